/*
 * Builds the single-pane drawer binding by finding the toolbar, the bottom navigation and the
 * navigation pane by id, and wraps the pane in its own binding. Inflation goes through bind, so
 * both entry points check the same views.
 */
package com.vallavel.alliance.core.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.vallavel.alliance.core.R

/** View binding of `activity_singlepane_drawer` (written by hand; no generator here). */
class ActivitySinglepaneDrawerBinding private constructor(
    val root: DrawerLayout,
    val toolbar: Toolbar,
    val mainBottomNav: BottomNavigationView,
    val navigationComponent: VwNavigationComponentBinding
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySinglepaneDrawerBinding =
            bind(inflater.inflate(R.layout.activity_singlepane_drawer, null, false))

        /**
         * Throws if the root is not a DrawerLayout or if any of the three ids is missing, so no
         * partial binding is returned.
         */
        @JvmStatic
        fun bind(view: View): ActivitySinglepaneDrawerBinding = ActivitySinglepaneDrawerBinding(
            view as DrawerLayout,
            ViewCompat.requireViewById<Toolbar>(view, R.id.toolbar),
            ViewCompat.requireViewById<BottomNavigationView>(view, R.id.main_bottom_nav),
            VwNavigationComponentBinding.bind(ViewCompat.requireViewById<View>(view, R.id.nav_drawer_pane))
        )
    }
}
