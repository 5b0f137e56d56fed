package com.vallavel.alliance.data.models.interfaces

/** Content the app shows and reports to analytics. */
interface IContent {
    /**
     * Nullable here, though Media always supplies an id.
     */
    val analyticsId: String?
    val analyticsTitle: String?
}
