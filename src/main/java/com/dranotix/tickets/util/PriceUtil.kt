package com.dranotix.tickets.util

import com.dranotix.tickets.event_tickets.TmxEventTicketsResponseBody
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/** Currency code of the first breakdown line that has one. */
fun List<TmxEventTicketsResponseBody.BreakdownPrice>.getCurrencyFromPriceBreakdown(): String? =
    firstOrNull { !it.currency.isNullOrEmpty() }?.currency

/**
 * Formats [price] in this currency code for the default locale, e.g. "USD" and "12.5" give
 * "$12.50" in en-US; gives [default] when the code or the price cannot be read.
 */
fun String?.getFormattedPriceWithCurrencyByLocale(price: String, default: String): String {
    val code = this ?: return default
    // An unknown currency code and a price that is not a number both throw
    // IllegalArgumentException (NumberFormatException is one), so both give default.
    return try {
        NumberFormat.getCurrencyInstance(Locale.getDefault())
            .apply { currency = Currency.getInstance(code) }
            .format(price.toDouble())
    } catch (e: IllegalArgumentException) {
        default
    }
}
