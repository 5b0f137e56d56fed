/*
 * Wraps the navigation drawer pane. The layout's root is itself the NavigationView, so this
 * binding keeps that one view and exposes it again as root.
 */
package com.vallavel.alliance.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.navigation.NavigationView
import com.vallavel.alliance.core.R

/** View binding of `vw_navigation_component` (written by hand); [rightAligned] is its layout variable. */
class VwNavigationComponentBinding private constructor(val navDrawerPane: NavigationView) {
    val root: View get() = navDrawerPane

    /**
     * Starts as null and is only stored here; setting it changes no view.
     */
    var rightAligned: Boolean? = null

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VwNavigationComponentBinding {
            val view = inflater.inflate(R.layout.vw_navigation_component, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * The view is cast directly, so any view that is not a NavigationView throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): VwNavigationComponentBinding = VwNavigationComponentBinding(view as NavigationView)
    }
}
