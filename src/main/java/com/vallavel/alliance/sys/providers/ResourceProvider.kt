package com.vallavel.alliance.sys.providers

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.vallavel.alliance.sys.bootstrap.CoreModule

/** App resources without a context at hand, also looked up by name from configuration. */
object ResourceProvider {
    /**
     * Read on every call, so any use before CoreModule.init throws.
     */
    private val context get() = CoreModule.appContext

    /**
     * An unknown id throws, unlike the by-name lookups below, which give null.
     */
    fun getString(resId: Int): String = context.getString(resId)

    /** The string resource named [name], or null when the app has none. */
    fun getString(name: String): String? =
        context.resources.getIdentifier(name, "string", context.packageName).takeIf { it != 0 }?.let { context.getString(it) }

    /** The drawable resource named [name], or null when the app has none. */
    fun getDrawable(name: String): Drawable? =
        context.resources.getIdentifier(name, "drawable", context.packageName).takeIf { it != 0 }
            ?.let { ContextCompat.getDrawable(context, it) }
}
