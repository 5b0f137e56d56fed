package com.vallavel.alliance.ui.fragments.webview

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.vallavel.alliance.core.R
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.interfaces.Trackable
import com.vallavel.alliance.sys.redux.Action
import com.vallavel.alliance.ui.views.ads.Ad
import org.json.JSONObject

/**
 * A screen showing a component's web page: the component comes from the arguments' lookup key, the
 * page from the `url` argument or the component. The ad of the `ad_config` component shows in its
 * slot, and a [Trackable] screen reports its view once. After the first page has finished loading,
 * a re-created view goes back to the page it showed instead of loading the initial one again.
 */
abstract class BaseWebviewFragment : Fragment() {
    protected var mWebView: WebView? = null
    var mWebviewComponent: Component? = null
        protected set
    protected var mInitialUrl: String = ""
    protected var mForceClicksOutOfApp = false
    protected var mShouldShowNavigation = true
    protected var mParentViewPager: ViewPager2? = null
    protected var mHasChildrenFragments = false
    protected var mHasTracked = false
    /**
     * Set through setHasLoadedInitialUrl; until then a re-created view loads mInitialUrl again.
     */
    private var mHasLoadedInitialUrl = false
    /**
     * Saved in onDestroyView and read in onViewCreated; it outlives the view but is not put in the
     * instance state.
     */
    private var mWebViewState: Bundle? = null

    /** A partner event mapped to an app event with its parameters. */
    data class InboundAnalyticsEvent(val event: String, val parameters: Map<String, Any>?)

    abstract fun getLayoutId(): Int
    abstract fun setupWebViewClient()
    abstract fun setupExtras()
    abstract fun loadAdDetails(adConfigComponent: Component): Ad?
    abstract fun addAdditionalQueryToUri(url: String): Uri
    abstract fun handleUrlLoad(url: String)
    abstract fun checkTransformsAndLoad(url: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleArguments runs first, so overrides of loadComponentForWebView see mInitialUrl
        // already set.
        handleArguments()
        loadComponentForWebView()
    }

    open fun handleArguments() {
        arguments?.getString("url")?.let { mInitialUrl = it }
    }

    open fun loadComponentForWebView() {
        mWebviewComponent = ComponentProvider.componentForRoute(arguments)
        // Any value other than "true" (case ignored), and a missing setting, means false.
        mForceClicksOutOfApp = mWebviewComponent?.getStringConfiguration("force_clicks_out_of_app").toBoolean()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView = view.findViewById(R.id.webview)
        // Nearest ViewPager2 ancestor, or null when the page is not inside one.
        mParentViewPager = generateSequence(view.parent) { it.parent }.filterIsInstance<ViewPager2>().firstOrNull()
        // Client and extras are set up before any load, so the first page already uses them.
        setupWebViewClient()
        setupExtras()
        ComponentProvider.component("ad_config")?.let { loadAdDetails(it) }?.let { ad ->
            val slot = if (ad.adSlotType == Ad.AdSlotType.TOP) R.id.webview_ad_top else R.id.webview_ad_bottom
            // The layout must contain both ad slots; the !! throws otherwise.
            view.findViewById<ViewGroup>(slot)!!.addView(ad.createView(view.context))
        }
        val state = mWebViewState
        // Restores only when the first load finished and a state was saved; otherwise loads
        // mInitialUrl, even when empty.
        if (mHasLoadedInitialUrl && state != null) mWebView?.restoreState(state) else handleUrlLoad(mInitialUrl)
    }

    override fun onResume() {
        super.onResume()
        // Reports again on every resume until mHasTracked is true.
        if (!mHasTracked) (this as? Trackable)?.trackViewed()
    }

    override fun onDestroyView() {
        // Saved before the reference is dropped, since the WebView is unusable after this.
        mWebViewState = Bundle().also { mWebView?.saveState(it) }
        mWebView = null
        super.onDestroyView()
    }

    /** Every page gets the user's tags. */
    open fun addAdditionalQueryToUri(uri: Uri): Uri = UriProvider.addUserTagsParam(uri)

    open fun url(url: String) {
        // A String argument selects the subclass's abstract overload of addAdditionalQueryToUri,
        // not the Uri one above.
        mWebView?.loadUrl(addAdditionalQueryToUri(url).toString())
    }

    fun setHasLoadedInitialUrl(loaded: Boolean) {
        mHasLoadedInitialUrl = loaded
    }

    /**
     * Maps a partner event through [mapping] (`{"<partner event>": {"event": "<app event>",
     * "parameters": {"<app name>": "<partner name>"}}}`); without a parameter mapping all partner
     * parameters are kept. Null when the mapping names no app event for it.
     */
    fun evaluate(eventName: String, parameters: Map<String, Any>?, mapping: JSONObject?): InboundAnalyticsEvent? {
        val entry = mapping?.optJSONObject(eventName) ?: return null
        // A missing or empty "event" drops the event.
        val event = entry.optString("event").ifEmpty { return null }
        // Without a parameter mapping the partner parameters pass through unchanged, null
        // included.
        val names = entry.optJSONObject("parameters") ?: return InboundAnalyticsEvent(event, parameters)
        // E.g. {"price": "p"} with parameters {p: 5, q: 1} gives {price: 5}; unmapped and missing
        // parameters are dropped.
        val mapped = names.keys().asSequence().mapNotNull { key ->
            parameters?.get(names.getString(key))?.let { key to it }
        }.toMap()
        return InboundAnalyticsEvent(event, mapped)
    }

    fun fireTracking(action: Action) = CoreModule.mainStore.dispatchMainThread(action)
}
