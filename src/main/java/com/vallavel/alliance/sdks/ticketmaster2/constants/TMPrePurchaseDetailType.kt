package com.vallavel.alliance.sdks.ticketmaster2.constants

/** Which pre-purchase page to show. */
enum class TMPrePurchaseDetailType { ATTRACTION, VENUE }
