package com.dranotix.tickets.util.locale

/** Market of a web locale tag; NONE for tags with no market of their own. */
enum class WebLocaleType { US, AU, NZ, UK, IE, MX, FR, SV, AT, PL, NO, FI, BE, CZ, ZA, ES, DE, AE, NL, CH, DK, NONE }

/** Kind of web page a host is built for: account orders ("my"), account manager ("am") or others ("www"). */
enum class WebActionPrefix { OTHERS, ORDERS, IOMEDIA }
