package com.vallavel.alliance.ui.util

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout

import com.vallavel.alliance.core.R
import com.vallavel.alliance.core.databinding.ActivitySinglepaneDrawerBinding
import com.vallavel.alliance.core.databinding.VwNavigationComponentBinding
import com.vallavel.alliance.data.models.configuration.Menu
import com.vallavel.alliance.data.models.configuration.MenuTreeItem
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.RoutingProvider
import com.vallavel.alliance.sys.util.GeneralUtils
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.google.android.material.bottomnavigation.BottomNavigationView

import java.net.URISyntaxException

import timber.log.Timber

object NavigationDrawerHelper
{
    fun setupBottomNav(
        binding: ActivitySinglepaneDrawerBinding?,
        menu: Menu,
        currentUri: Uri? = null,
        moreButtonListener: MenuItem.OnMenuItemClickListener
    )
    {
        binding?.mainBottomNav?.apply {
            setBackgroundColor(ColorProvider.getColor("style_config.bottom_tab_nav_background_color"))
            visibility = View.VISIBLE
            itemIconTintList = getColorStateList()
            itemTextColor = getColorStateList()

            this.menu.clear()

            // Get the first (maxItemCount - 1) items from the menu
            val maxDisplayItems = maxItemCount - 1
            // Keeps one slot free for the "More" item, so at most maxItemCount - 1 configured
            // items are shown; with 5 slots and 8 items, items 0-3 are shown and "More" takes slot
            // 4. Fewer items than that are all shown.
            val menuItems = menu.menuItems.subList(0, maxDisplayItems.coerceAtMost(menu.menuItems.size))

            // Determine checkability for all menu items first
            menuItems.forEach { item ->
                item.isCheckable = isCheckable(item)
            }

            // Add menu items with proper checked state logic
            menuItems.forEachIndexed { index, item ->
                val checked = shouldCheckMenuItem(currentUri, item.deepLinkUri())

                // A configured id that doesn't parse as an Int falls back to 45000 + index, the
                // same range as the "More" id, so a numeric configured id in that range could
                // collide with it.
                val menuItemId = item.id.toIntOrNull() ?: (45000 + index)

                addBottomMenuItem(this, menuItemId, index, item.displayName, item.iconIdentifier, item.isCheckable, checked, item.deepLink) {
                    // Unchecks the tapped item before launching its link, so the selection is set
                    // later by updateBottomNav from the route that actually opens, not by the tap
                    // itself.
                    if (it.isCheckable)
                    {
                        it.isChecked = false
                    }
                    PackageUtils.safeLaunchUrl(context, item.deepLink)
                    // Returning true consumes the click, so the view's default selection handling
                    // doesn't check the item on top of this.
                    true
                }
            }

            // Add the "More" button as the last item
            addBottomMenuItem(this, 45000 + menuItems.size, menuItems.size, ResourceProvider.getString(R.string.bottom_tab_nav_more_label_android),
                "more_menu", true, false,
                onClickListener = moreButtonListener)

            // Re-apply the checkable state of each menu item after they have been added.
            for (i in 0 until this.menu.size()) {
                val item = this.menu.getItem(i)
                // Skip the last item (More button)
                if (i < this.menu.size() - 1) {
                    // For other menu items, use the checkable state determined above
                    item.isCheckable = menuItems.getOrNull(i)?.isCheckable ?: false
                }
            }
        }
    }

    private fun addBottomMenuItem(bottomNavigationView: BottomNavigationView?, id : Int, position: Int, display : String, iconIdentifier: String, checkable : Boolean = true, checked : Boolean = false, link : String? = null, onClickListener: MenuItem.OnMenuItemClickListener) {
        val icon = ResourceProvider.getDrawable(iconIdentifier)
        val bottomNavMenuItem = bottomNavigationView?.menu?.add(android.view.Menu.NONE, id, position, display)?.apply {
            this.icon = icon
            this.setOnMenuItemClickListener(onClickListener)
            this.isChecked = checked
            this.isCheckable = checkable
        }

        // The intent only carries the link and its parsed args, so updateBottomNav can later
        // compare routes against the data and extras of each menu item.
        link?.let {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                // The parsed query arguments go into the extras so getComponentKeyForLookup can
                // read lookup keys and group_uuid from the stored intent.
                intent.putExtras(GeneralUtils.generateArgsFromIntent(intent))
                bottomNavMenuItem?.intent = intent
            } catch (exception: URISyntaxException) {
                Timber.v("Unable to set uri to bottom nav menu item")
            } catch (exception: NullPointerException) {
                Timber.v("Unable to set uri to bottom nav menu item due to null uri")
            }
        }
    }

    fun setupNavigationDrawerForRightNav(
        toolbar: Toolbar?,
        navigationComponentBinding: VwNavigationComponentBinding?
    ) {
        navigationComponentBinding?.let {
            if (it.rightAligned == true) {
                val lp = it.navDrawerPane.layoutParams
                if (lp is DrawerLayout.LayoutParams) {
                    lp.gravity = Gravity.RIGHT
                    toolbar?.navigationIcon = null
                }
            }
        }
    }

    // Checks at most one item: an exact deep link match first, then a matching component lookup
    // key, and otherwise the last item, which is the "More" button when built by setupBottomNav.
    fun updateBottomNav(extras: Bundle?, bottomNavigationView: BottomNavigationView) {
        // Extract the triggering URI string and extra parameters from the bundle
        extras ?: return

        val uriString = extras.getString("route_url")
        // Create a Uri object from the URI string
        val triggeringUri = try {
            uriString?.let { Uri.parse(it) }
        } catch (e: URISyntaxException) {
            null
        }
        // The whole bundle is passed on, so the lookup keys come from the route's extras, not from
        // the query string of route_url.
        // Use getCombinedComponentLookupKey for Alliance WebView and Advanced WebView
        val triggeringComponentLookupKey = getComponentKeyForLookup(triggeringUri, extras)

        for (i in 0 until bottomNavigationView.menu.size()) {
            val menuItem = bottomNavigationView.menu.getItem(i)
            val menuItemDeepLink = menuItem.intent?.data
            val menuItemExtras = menuItem.intent?.extras ?: bundleOf()

            // Use getCombinedComponentLookupKey for stored deep links as well
            val menuItemLookupKey = getComponentKeyForLookup(menuItemDeepLink, menuItemExtras)

            // An empty menu never enters the loop, so nothing is checked. A null triggeringUri
            // stringifies to "null", which no non-null deep link equals.
            if (menuItemDeepLink != null && menuItemDeepLink.toString() == triggeringUri.toString()) {
                // The triggering URI matches the deep link of this menu item
                menuItem.isChecked = true
                break // Exit the loop since a match has been found
            } else if (triggeringComponentLookupKey != null && triggeringComponentLookupKey == menuItemLookupKey) {
                // The triggering component lookup key matches the lookup key of this menu item
                menuItem.isChecked = true
                break // Exit the loop since a match has been found
            } else if (i == bottomNavigationView.menu.size() - 1) {
                // If this is the last menu item and we haven't found a match, check it anyway (to avoid no items checked at all)
                menuItem.isChecked = true
                break // Exit the loop as we're setting this item to checked by default
            }
        }
    }

    // Web view hosts are told apart by their component key, and open_webview by its link, since
    // many items share the same host; other hosts use the host itself as the key.
    private fun getComponentKeyForLookup(uri: Uri?, extraParams: Bundle): String? {
        return uri?.let {
            when (it.host) {
                "open_alliance_webview" -> {
                    getCombinedComponentLookupKey(extraParams)
                }
                "open_webview" -> {
                    extraParams.getString("link")
                }
                "advanced_webview" -> {
                    getCombinedComponentLookupKey(extraParams)
                }
                "judo_repeatable_screen" -> {
                    getCombinedComponentLookupKey(extraParams, "judo_repeatable_screen")
                }
                else -> {
                    it.host
                }
            }

        }
    }

    // With a group_uuid the key becomes "<componentKey>-<group_uuid>", e.g. "news-abc". A null
    // componentKey then gives "null-abc".
    fun getCombinedComponentLookupKey(extraParams: Bundle, overrideComponentKey: String? = null): String? {
        // The override wins, then component_uri_lookup_key, then component_lookup_key.
        val componentKey = overrideComponentKey ?: extraParams.getString("component_uri_lookup_key") ?: extraParams.getString("component_lookup_key")
        val groupUUID = extraParams.getString("group_uuid")

        return groupUUID?.let {
            return "$componentKey-$it"
        } ?: return componentKey
    }


    // A helper function to generate ColorStateList based on checked and unchecked states
    private fun getColorStateList(): ColorStateList {
        // State lists match the first state that fits, so checked comes before pressed and
        // unchecked; each color in the array below lines up with the state at the same index.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled)
        )

        // Access your custom colors for various states
        val checkedColor = ColorProvider.getColor("style_config.bottom_tab_nav_active_foreground_color")
        val uncheckedColor = ColorProvider.getColor("style_config.bottom_tab_nav_inactive_foreground_color")

        val colors = intArrayOf(
            checkedColor,    // Color for checked state
            checkedColor,
            uncheckedColor,  // Color for unchecked state
            uncheckedColor
        )

        return ColorStateList(states, colors)
    }

    // Checks whether a menu item should be checked based on the current URI
    fun shouldCheckMenuItem(uri: Uri?, menuUri: Uri): Boolean {
        // With no current route nothing is checked.
        if (uri == null) return false

        if (uri.host == menuUri.host) {
            // Special handling for web views
            if (uri.host == "open_alliance_webview" ||
                uri.host == "advanced_webview") {

                val lookupKey = uri.getQueryParameter("component_lookup_key")
                // Two web view links with the same host only count as the same tab when both carry
                // the same non-null component_lookup_key.
                return lookupKey != null && lookupKey == menuUri.getQueryParameter("component_lookup_key")
            }
            // For other hosts, the same host alone is enough and the query is not compared.
            return true
        }
        return false
    }

    /**
     * Don't make destination tabs checkable, only sub pages navigated to on purpose should be checkable.
     **/
    private fun isCheckable(item: MenuTreeItem): Boolean {
        try
        {
            val deepLink = item.deepLinkUri()
            val deepLinkUrlHost = deepLink.host ?: ""
            val params = bundleOf()
            for (key in deepLink.queryParameterNames) {
                params.putString(key, deepLink.getQueryParameter(key))
            }
            // Checkable only when no provider handles the host and the route would not show a back
            // button.
            return !ProviderManager.canProviderHandleDeepLink(
                deepLinkUrlHost
            ) &&
                    !RoutingProvider
                        .getInstance()
                        .shouldActivityHaveBackButton(deepLink, deepLinkUrlHost, params)
        }
        catch (e: URISyntaxException)
        {
            // A link that can't be parsed counts as checkable.
            return true
        }
    }
}
