package com.dranotix.tickets.customui

import android.content.Context
import android.view.ViewGroup
import com.dranotix.tickets.R
import com.dranotix.tickets.util.DateUtil

/** Banners for failed refreshes, and the last-update times they mention. */
object ErrorBannerHelper {
    enum class ErrorType { NO_CONNECTION, SERVER_ERROR }

    private fun prefs(context: Context) = context.getSharedPreferences("tickets_last_updates", Context.MODE_PRIVATE)

    /** When the data under this key was last updated, in epoch milliseconds; 0 for never. */
    @JvmStatic
    fun getLastUpdate(context: Context?, key: String) = prefs(context!!).getLong(key, 0)

    @JvmStatic
    fun setLastUpdate(context: Context, key: String) = prefs(context).edit().putLong(key, System.currentTimeMillis()).apply()

    /**
     * A banner saying what failed (a repeated server failure says it still fails), with the status
     * code, how long ago the data was updated, and a retry button; null while one is already shown.
     */
    @JvmStatic
    fun makeErrorBanner(
        parent: ViewGroup, errorType: ErrorType, statusCode: Int, lastUpdate: Long, repeated: Boolean,
        callback: () -> Unit, vShift: Int
    ): TmxSnackbar? {
        if (TmxSnackbar.isShownIn(parent)) return null
        val context = parent.context
        val title = context.getString(
            when {
                errorType == ErrorType.NO_CONNECTION -> R.string.tickets_banner_offline
                repeated -> R.string.tickets_banner_server_error_repeated
                else -> R.string.tickets_banner_server_error
            }
        )
        val info = if (lastUpdate > 0) {
            context.getString(R.string.tickets_banner_last_updated, DateUtil.makeIntervalTimeText(context, System.currentTimeMillis() - lastUpdate))
        } else ""
        return TmxSnackbar.make(parent, title, info, statusCode.toDouble(), TmxSnackbar.ButtonType.RETRY, vShift)
            .setAction(callback)
    }
}
