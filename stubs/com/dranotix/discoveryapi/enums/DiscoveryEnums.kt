// Stand-in for the maker's discovery models SDK (com.dranotix.discoveryapi): its enums.
package com.dranotix.discoveryapi.enums

enum class TMEnvironment { Production }

enum class TMMarketDomain { US }
