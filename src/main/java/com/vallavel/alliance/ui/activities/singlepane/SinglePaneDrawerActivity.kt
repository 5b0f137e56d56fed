/*
 * On create it inflates its binding, builds the drawer and bottom navigation from the current
 * persona's menu, then routes the launch intent. onNewIntent routes later links in the same
 * instance. route splits links by host: other hosts go to ProviderManager.handleDeepLink, and the
 * activity finishes if it shows no fragment. Web-view hosts get a new fragment unless it is being
 * restored, and always an updated toolbar and bottom-nav selection.
 */
package com.vallavel.alliance.ui.activities.singlepane

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.vallavel.alliance.components.ott.ui.fragments.OTTWebviewFragment
import com.vallavel.alliance.core.R
import com.vallavel.alliance.core.databinding.ActivitySinglepaneDrawerBinding
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Menu
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.RoutingProvider
import com.vallavel.alliance.sys.util.GeneralUtils
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.vallavel.alliance.ui.fragments.webview.AllianceWebViewFragment
import com.vallavel.alliance.ui.fragments.webview.util.WebViewUtil
import com.vallavel.alliance.ui.util.NavigationDrawerHelper

/**
 * Receives the app's own links. Web-view routes show here, with the persona's bottom navigation and
 * drawer; any other route goes to the provider registered for its host.
 */
class SinglePaneDrawerActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySinglepaneDrawerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySinglepaneDrawerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.title = title
        val menu = AppPersonaProvider.getCurrentPersona().menu
        setupDrawer(menu)
        // The listener given to the bottom nav opens the drawer and returns true to consume the
        // click.
        NavigationDrawerHelper.setupBottomNav(binding, menu, intent.data, MenuItem.OnMenuItemClickListener {
            openDrawer()
            true
        })
        // On recreation (savedInstanceState present) the fragment manager restores the fragment,
        // so only the toolbar and bottom nav are updated.
        route(intent, savedInstanceState == null)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the link being handled now.
        setIntent(intent)
        route(intent, true)
    }

    private fun openDrawer() = binding.root.openDrawer(binding.navigationComponent.navDrawerPane)

    /** The drawer lists the whole menu. */
    private fun setupDrawer(menu: Menu) {
        val nav = binding.navigationComponent
        nav.rightAligned = menu.rightAligned
        // Each item's id and order are its list index, so the drawer keeps the menu's order.
        menu.menuItems.forEachIndexed { index, item ->
            nav.navDrawerPane.menu.add(0, index, index, item.displayName).apply {
                icon = ResourceProvider.getDrawable(item.iconIdentifier)
                setOnMenuItemClickListener {
                    binding.root.closeDrawer(nav.navDrawerPane)
                    // Drawer items open their deep link as a new VIEW intent, which for the app's
                    // own scheme is limited to this package.
                    PackageUtils.safeLaunchUrl(this@SinglePaneDrawerActivity, item.deepLink)
                    true
                }
            }
        }
    }

    private fun route(intent: Intent, showFragment: Boolean) {
        // Without a data URI there is nothing to show, so the activity closes.
        val uri = intent.data ?: return finish()
        val host = uri.host.orEmpty()
        val args = GeneralUtils.generateArgsFromIntent(intent)
        if (!WebViewUtil.isWebViewFragment(host)) {
            ProviderManager.handleDeepLink(this, uri, args)
            // Opened only to pass the link on: nothing of its own to show.
            if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) finish()
            return
        }
        if (showFragment) showWebView(args)
        updateToolbar(RoutingProvider.getInstance().shouldActivityHaveBackButton(uri, host, args))
        NavigationDrawerHelper.updateBottomNav(args, binding.mainBottomNav)
    }

    private fun showWebView(args: Bundle) {
        // A component whose webview_type configuration is "ott" gets the OTT fragment. Any other
        // value, or no component, gets the standard one.
        val fragment = if (ComponentProvider.componentForRoute(args)?.getStringConfiguration("webview_type") == "ott") {
            OTTWebviewFragment.create(args)
        } else {
            AllianceWebViewFragment.create(args)
        }
        // commitNow runs the replace at once, so the fragment is in the container before this
        // method returns.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
    }

    /** Sub pages get a back arrow; tabs get the drawer button, which a right-aligned drawer drops. */
    private fun updateToolbar(hasBackButton: Boolean) {
        if (hasBackButton) {
            binding.toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
            binding.toolbar.setNavigationOnClickListener { finish() }
        } else {
            binding.toolbar.setNavigationIcon(R.drawable.more_menu)
            binding.toolbar.setNavigationOnClickListener { openDrawer() }
            NavigationDrawerHelper.setupNavigationDrawerForRightNav(binding.toolbar, binding.navigationComponent)
        }
    }
}
