/*
 * Turns a web locale tag into a WebLocaleType and builds either the https base host or a cookie
 * domain for that type. getWebLocale maps a tag string to the enum. getBaseHostUrl picks a host by
 * the environment from TmxGlobalConstants.getWebEnvironment(), may rewrite its prefix by
 * WebActionPrefix or locale, and may append a country suffix from addExtensionByGivenWebLocale.
 * The context is only read to ask CommonUtils.checkIfLnApp, and a null context counts as a failed
 * check.
 */
package com.dranotix.tickets.util.locale

import android.content.Context
import com.dranotix.tickets.TmxGlobalConstants
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton
import com.dranotix.tickets.util.CommonUtils
import java.util.Locale

private const val LIVENATION_BASE_HOST = "concerts.livenation"
/**
 * The leading dot lets "www" be prepended to form a full host, and it makes getBaseCookie return a
 * dot-prefixed domain.
 */
private const val TICKETMASTER_BASE_HOST = ".ticketmaster"

/**
 * java.util.Locale lowercases the language and uppercases the country, so Locale("en", "us")
 * equals Locale("en", "US") and prints as en_US.
 */
val US_LOCALES = listOf(Locale("en", "us"), Locale("en", "ca"), Locale("fr", "ca"), Locale("es", "us"))
val AU_LOCALES = listOf(Locale("en", "au"), Locale("en", "nz"))
val NZ_LOCALES = listOf(Locale("en", "nz"), Locale("en", "au"))
val UK_LOCALES = listOf(Locale("en", "gb"))
val IE_LOCALES = listOf(Locale("en", "ie"))
val MX_LOCALES = listOf(Locale("es", "mx"), Locale("en", "mx"))

val FR_LOCALES = listOf(Locale("fr", "ca"), Locale("en", "ca"))
val SV_LOCALES = listOf(Locale("sv", "se"))
val AT_LOCALES = listOf(Locale("de", "at"))
val PL_LOCALES = listOf(Locale("pl", "pl"))
val NO_LOCALES = listOf(Locale("no", "no"))
val FI_LOCALES = listOf(Locale("fi", "fi"))
val BE_LOCALES = listOf(Locale("nl", "be"))
val CZ_LOCALES = listOf(Locale("cs", "cz"))
val ZA_LOCALES = listOf(Locale("en", "za"))
val ES_LOCALES = listOf(Locale("es", "es"))
val DE_LOCALES = listOf(Locale("de", "de"))
val AE_LOCALES = listOf(Locale("en", "ae"))
val NL_LOCALES = listOf(Locale("nl", "nl"))
val CH_LOCALES = listOf(Locale("de", "ch"))
val DK_LOCALES = listOf(Locale("da", "dk"))

val FALLBACK_LOCALE = Locale("en", "us")

/**
 * Matching ignores case, so "EN-us" gives US. The tag must be exactly one of the hyphenated pairs
 * below, so "en_US", "en" or "en-CA" fall to NONE, which gets the same .com suffix as US.
 */
fun String.getWebLocale(): WebLocaleType {

    return when {
        equals("en-US", ignoreCase = true) -> WebLocaleType.US
        equals("en-AU", ignoreCase = true) -> WebLocaleType.AU
        equals("en-NZ", ignoreCase = true) -> WebLocaleType.NZ
        equals("en-GB", ignoreCase = true) -> WebLocaleType.UK
        equals("en-IE", ignoreCase = true) -> WebLocaleType.IE
        equals("es-MX", ignoreCase = true) -> WebLocaleType.MX
        equals("fr-CA", ignoreCase = true) -> WebLocaleType.FR
        equals("sv-se", ignoreCase = true) -> WebLocaleType.SV
        equals("de-at", ignoreCase = true) -> WebLocaleType.AT
        equals("pl-pl", ignoreCase = true) -> WebLocaleType.PL
        equals("no-no", ignoreCase = true) -> WebLocaleType.NO
        equals("fi-fi", ignoreCase = true) -> WebLocaleType.FI
        equals("nl-be", ignoreCase = true) -> WebLocaleType.BE
        equals("cs-cz", ignoreCase = true) -> WebLocaleType.CZ
        equals("en-za", ignoreCase = true) -> WebLocaleType.ZA
        equals("es-es", ignoreCase = true) -> WebLocaleType.ES
        equals("de-de", ignoreCase = true) -> WebLocaleType.DE
        equals("en-ae", ignoreCase = true) -> WebLocaleType.AE
        equals("nl-nl", ignoreCase = true) -> WebLocaleType.NL
        equals("de-ch", ignoreCase = true) -> WebLocaleType.CH
        equals("da-dk", ignoreCase = true) -> WebLocaleType.DK
        else -> WebLocaleType.NONE
    }
}

fun getBaseHostUrl(context: Context?, webActionPrefix: WebActionPrefix = WebActionPrefix.OTHERS, webLocaleType: WebLocaleType): String {
    // Staging and QA return fixed hosts whatever the locale; the three Preprod cases choose a
    // whole host per locale instead of appending a suffix.
    return "https://" + when (TmxGlobalConstants.getWebEnvironment()) {
        TicketsSDKSingleton.WebEnvironment.Staging -> "www1.stage.dranotix.com"
        TicketsSDKSingleton.WebEnvironment.Preprod -> getPreprodBaseHostByGivenWebLocale(webLocaleType)
        TicketsSDKSingleton.WebEnvironment.Preprod2 -> getPreprod2BaseHostByGivenWebLocale(webLocaleType)
        TicketsSDKSingleton.WebEnvironment.Preprod3 -> getPreprod3BaseHostByGivenWebLocale(
            webLocaleType,
            context
        )
        TicketsSDKSingleton.WebEnvironment.QA -> "www1-int.ticketmaster.net"
        TicketsSDKSingleton.WebEnvironment.Alpha -> "alpha.ticketmaster".addExtensionByGivenWebLocale(
            webLocaleType
        )
        TicketsSDKSingleton.WebEnvironment.Beta -> "beta.ticketmaster".addExtensionByGivenWebLocale(
            webLocaleType
        )
        TicketsSDKSingleton.WebEnvironment.AppDemo -> "app.demo.ticketmaster"
            .modifyPrefixByGivenWebLocale(webLocaleType)
            .addExtensionByGivenWebLocale(webLocaleType)
        else -> {
            getProdBaseHost(context, webActionPrefix)
                .addExtensionByGivenWebLocale(webLocaleType)
        }
    }
}

/**
 * For UK this gives the dot-prefixed base host plus .co.uk; under standard cookie domain matching,
 * a leading-dot domain also covers its subdomains.
 */
fun getBaseCookie(webLocaleType: WebLocaleType): String {
    return TICKETMASTER_BASE_HOST
        .addExtensionByGivenWebLocale(webLocaleType)
}

private fun getProdBaseHost(context: Context?, webActionPrefix: WebActionPrefix): String {
    // When the check passes, the prefix rewrite is skipped, so ORDERS and IOMEDIA leave this host
    // unchanged.
    return if (context != null && CommonUtils.checkIfLnApp(context)) LIVENATION_BASE_HOST
    else "www$TICKETMASTER_BASE_HOST".changePrefixByGivenWebAction(webActionPrefix)
}

private fun getPreprodBaseHostByGivenWebLocale(webLocaleType: WebLocaleType): String {

    return when (webLocaleType) {
        // Only FR gets its own preprod host; every other locale, NONE included, shares one.
        WebLocaleType.FR -> "ca-new2.tmol.co"
        else -> "beta.tmol.co"
    }
}

private fun getPreprod2BaseHostByGivenWebLocale(webLocaleType: WebLocaleType): String {

    return when (webLocaleType) {
        WebLocaleType.FR -> "ca-new2.tmol.co"
        else -> "beta2.tmol.co"
    }
}

private fun getPreprod3BaseHostByGivenWebLocale(webLocaleType: WebLocaleType, context: Context?): String {

    return when (webLocaleType) {
        WebLocaleType.FR -> "my.tmca.preprod.ticketmaster.net"
        else -> if (context != null && CommonUtils.checkIfLnApp(context)) "my.lnus.preprod.ticketmaster.net"
        else "my.tmus.preprod.ticketmaster.net"
    }
}

private fun String.addExtensionByGivenWebLocale(webLocaleType: WebLocaleType): String {
    // The when has no else, so adding a WebLocaleType value will not compile until it gets a
    // suffix here.
    return this + when (webLocaleType) {
        WebLocaleType.FR -> ".ca"
        WebLocaleType.UK -> ".co.uk"
        WebLocaleType.IE -> ".ie"
        WebLocaleType.NZ -> ".co.nz"
        WebLocaleType.AU -> ".com.au"
        WebLocaleType.MX -> ".com.mx"
        WebLocaleType.SV -> ".se"
        WebLocaleType.AT -> ".at"
        WebLocaleType.PL -> ".pl"
        WebLocaleType.NO -> ".no"
        WebLocaleType.FI -> ".fi"
        WebLocaleType.BE -> ".be"
        WebLocaleType.CZ -> ".cz"
        WebLocaleType.ZA -> ".co.za"
        WebLocaleType.ES -> ".es"
        WebLocaleType.DE -> ".de"
        WebLocaleType.AE -> ".ae"
        WebLocaleType.NL -> ".nl"
        WebLocaleType.CH -> ".ch"
        WebLocaleType.DK -> ".dk"
        WebLocaleType.NONE, WebLocaleType.US -> ".com"
    }
}

private fun String.changePrefixByGivenWebAction(webActionPrefix: WebActionPrefix): String {

    return when (webActionPrefix) {
        // replace swaps every "www", and the prod host holds it exactly once, at the start.
        WebActionPrefix.ORDERS -> this.replace("www", "my")
        WebActionPrefix.IOMEDIA -> this.replace("www", "am")
        else -> this
    }
}

private fun String.modifyPrefixByGivenWebLocale(webLocaleType: WebLocaleType): String {

    return when (webLocaleType) {
        // Only UK rewrites demo to alpha, so AppDemo with UK yields the app.alpha host followed by
        // .co.uk.
        WebLocaleType.UK -> this.replace("demo", "alpha")
        else -> this
    }
}
