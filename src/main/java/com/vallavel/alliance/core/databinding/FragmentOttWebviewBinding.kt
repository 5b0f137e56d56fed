/*
 * Inflates the OTT web view fragment layout and keeps its root and the web view found by id.
 */
package com.vallavel.alliance.core.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vallavel.alliance.core.R
import com.vallavel.alliance.ui.views.widgets.AllianceNativeBridgeWebView

/** View binding of layout `fragment_ott_webview` (hand-written). */
class FragmentOttWebviewBinding private constructor(val root: View, val webview: AllianceNativeBridgeWebView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOttWebviewBinding {
            // Inflating against the parent without attaching gives the root layout params from
            // that parent. The root joins the parent only when asked, and a null parent skips the
            // add.
            val root = inflater.inflate(R.layout.fragment_ott_webview, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentOttWebviewBinding(root, root.findViewById(R.id.webview)!!)
        }
    }
}
