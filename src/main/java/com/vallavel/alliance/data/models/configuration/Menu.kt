/*
 * Holds the configured menu tree, in which each item keeps a deep link string that it parses into
 * a Uri when asked.
 */
package com.vallavel.alliance.data.models.configuration

import android.net.Uri
import com.fasterxml.jackson.annotation.JsonIgnore
import com.vallavel.alliance.sys.providers.UriProvider

/** The persona's navigation menu; [rightAligned] puts the drawer on the right. */
data class Menu(
    val menuItems: List<MenuTreeItem> = emptyList(),
    val rightAligned: Boolean = false
)

data class MenuTreeItem(
    val id: String = "",
    val displayName: String = "",
    val iconIdentifier: String = "",
    val deepLink: String = ""
) {
    /**
     * Ignored by JSON, so it is true after reading until code sets it.
     */
    @JsonIgnore
    var isCheckable: Boolean = true

    fun deepLinkUri(): Uri = UriProvider.parseUri(deepLink)
}
