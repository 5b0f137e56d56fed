package com.vallavel.alliance.ui.fragments.webview.helpers

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewpager2.widget.ViewPager2
import com.vallavel.alliance.sys.util.android.PackageUtils

/**
 * Web links stay in the web view unless clicks are forced out of the app or the view shows no
 * page navigation; then, like every non-web link (app deep links, tel:, mailto:), they are handed
 * to the system. A page that finished loading inside a pager makes the pager measure it again.
 */
open class AllianceWebViewClient(
    private val forceClicksOutOfApp: Boolean,
    private val shouldShowNavigation: Boolean,
    private val allianceViewPager: ViewPager2?
) : WebViewClient() {

    /**
     * Returning false lets the web view load the URL itself. Returning true means the click was
     * handled here and the current page stays.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Only http and https count as web links. Any other scheme, or a URL without one, always
        // goes to the system.
        val isWebLink = request.url.scheme == "http" || request.url.scheme == "https"
        if (isWebLink && shouldShowNavigation && !forceClicksOutOfApp) return false
        PackageUtils.safeLaunchIntent(view.context, Intent(Intent.ACTION_VIEW, request.url))
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Without a pager, only the default handling runs.
        allianceViewPager?.requestLayout()
    }
}
