package com.dranotix.tickets.util

import android.content.Context
import com.dranotix.tickets.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    /** A time span in its largest whole unit, at least one second: "1 second", "5 minutes", "2 hours", "3 days". */
    @JvmStatic
    fun makeIntervalTimeText(context: Context?, millis: Long): String {
        // Integer division truncates. Anything under one second, negative included, shows as 1
        // second. Example: 119 999 ms gives 119 s, which shows as "1 minute".
        val seconds = maxOf(millis / 1000, 1)
        val (plural, count) = when {
            seconds < 60 -> R.plurals.tickets_interval_seconds to seconds
            seconds < 3600 -> R.plurals.tickets_interval_minutes to seconds / 60
            seconds < 86400 -> R.plurals.tickets_interval_hours to seconds / 3600
            else -> R.plurals.tickets_interval_days to seconds / 86400
        }
        // The count is passed twice: once to choose the plural form, once as the format argument.
        // context must not be null.
        return context!!.resources.getQuantityString(plural, count.toInt(), count.toInt())
    }

    /** An ISO 8601 time (e.g. 2030-05-01T19:30:00Z); null when unreadable. */
    @JvmStatic
    fun parseIsoDate(isoDate: String): Date? = try {
        // A new formatter on each call, as SimpleDateFormat is not thread-safe. Seconds are
        // required, and fractional seconds make the parse fail.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US).parse(isoDate)
    } catch (e: ParseException) {
        null
    }

    /** An ISO 8601 time (e.g. 2030-05-01T19:30:00Z) as a medium date with short time in the app's locale; "" for none or unreadable. */
    @JvmStatic
    fun getFormattedDate(context: Context?, isoDate: String?): String {
        if (isoDate == null) return ""
        // Uses the first locale of the configuration, or the device default when there is no
        // context.
        val locale = context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()
        val date = parseIsoDate(isoDate) ?: return ""
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale).format(date)
    }
}
