package com.vallavel.alliance.sys.providers

import java.util.Locale

/** The language the app shows content in: the device's. */
object LanguageProvider {
    /**
     * Read on each access, so a locale change shows at once; for example, "en" for en-US.
     */
    val currentLanguage: String
        get() = Locale.getDefault().language
}
