package com.vallavel.alliance.sys.providers

import android.content.Context
import android.graphics.Color
import com.vallavel.alliance.data.AppPersonaProvider

/** The persona's colors by key (e.g. `style_config.primary_color`); unknown or bad values give black. */
object ColorProvider {
    /**
     * For example, "#FF0000" gives red and "red" also parses, while an unparsable value gives
     * black instead of throwing.
     */
    fun getColor(key: String): Int =
        AppPersonaProvider.getCurrentPersona().colors[key]
            ?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.BLACK

    /**
     * The context is not read; the result equals getColor(key).
     */
    fun getColor(context: Context, key: String): Int = getColor(key)
}
