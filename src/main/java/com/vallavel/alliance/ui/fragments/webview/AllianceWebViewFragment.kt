/*
 * A web view fragment that reads a media type and a model type from its arguments and component,
 * then works out which URL to load. When a model type is set, URL building is handed to
 * AllianceWebViewFragmentUrlProvider in a coroutine; otherwise user and persona placeholders are
 * filled in here. Every direct load passes through checkTransformsAndLoad, which sends URLs
 * containing the configured identity domain through UrlInterceptor first. Partner events from the
 * bridge are mapped through the component's configuration into tracking actions, and screen views
 * are dispatched only for pages without a model type.
 */
package com.vallavel.alliance.ui.fragments.webview

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.vallavel.alliance.content.type.MediaType
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.UrlInterceptor
import com.vallavel.alliance.sys.providers.interfaces.Trackable
import com.vallavel.alliance.sys.redux.actions.EventTrackingAction
import com.vallavel.alliance.sys.redux.actions.ScreenViewedAnalyticsAction
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.ReflectionUtil
import com.vallavel.alliance.ui.fragments.webview.helpers.AllianceWebViewClient
import com.vallavel.alliance.ui.fragments.webview.topicdata.TrackPartnerEventTopicData
import com.vallavel.alliance.ui.fragments.webview.util.WebViewUtil
import com.vallavel.alliance.ui.views.ads.Ad
import java.util.Locale
import kotlinx.coroutines.launch
import no.renrolor.nativebridge.NativeBridgeWebView
import timber.log.Timber

open class AllianceWebViewFragment : BaseWebviewFragment(),
  Trackable
{

  override fun getLayoutId(): Int {
    return com.vallavel.alliance.core.R.layout.fragment_webview_alliance
  }

  protected var mContentObject: IContent? = null

  protected var mModelType: String? = null

  protected var mMediaType: MediaType? = null


  // An unrecognised media type name resolves to UNKNOWN__ and is stored as null, so later code
  // sees either a known type or null. A missing argument leaves the field unchanged.
  override fun handleArguments() {
    super.handleArguments()
    arguments?.getString("mediaType")?.let {
      mMediaType = MediaType.safeValueOf(it)

      if (mMediaType == MediaType.UNKNOWN__) {
        mMediaType = null
      }
    }
  }

  override fun setupExtras() {
    // The safe cast yields null instead of throwing when mWebView is not a NativeBridgeWebView.
    WebViewUtil.addTrackingHandlers(
      webview = mWebView as? NativeBridgeWebView
    )

    WebViewUtil.addTrackingPartnerEventHandler(
      webview = mWebView as? NativeBridgeWebView
    ) {
      trackPartnerEvent(trackPartnerEventTopicData = it)
    }
  }

  // Returns null when the given component has no "ad_unit_path" or when no ad slot can be derived.
  // The slot and tracking name come from mWebviewComponent, not from adConfigComponent.
  open override fun loadAdDetails(adConfigComponent: Component): Ad? {
    val adUnitPath: String = adConfigComponent.getStringConfiguration("ad_unit_path") ?: return null

    return Ad.getAdSlotFromComponent(mWebviewComponent)?.let {
        Ad.generateAd(
          key = adUnitPath,
          adSlotType = it,
          trackingName = mWebviewComponent?.trackingName,
          representedId = arguments?.getString("id", null),
          footerBackgroundKey = "ad_config.footer_ad_background"
        )
    }
  }

  override fun addAdditionalQueryToUri(url: String): Uri {
    return addAdditionalQueryToUri(uri = Uri.parse(url))
  }

  // The base class's query parameters are applied first, then the current language code is added
  // to that result. The String overload parses its input and delegates here.
  override fun addAdditionalQueryToUri(uri: Uri): Uri {
    val newUri = super.addAdditionalQueryToUri(uri = uri)

    return UriProvider.addLanguageCodeParam(
      uri = newUri,
      currentLanguage = LanguageProvider.currentLanguage
    )
  }

  override fun setupWebViewClient() {
    mWebView?.also {
      it.webViewClient = object : AllianceWebViewClient(
        forceClicksOutOfApp = mForceClicksOutOfApp,
        shouldShowNavigation = mShouldShowNavigation,
        allianceViewPager = mParentViewPager
      ) {
        // Marks the initial URL as loaded whenever any page finishes loading.
        override fun onPageFinished(view: WebView?, url: String?) {
          setHasLoadedInitialUrl(true)
        }
      }
    }
  }

  override fun handleUrlLoad(url: String) {
    url(url = url)
  }

  // With a model type, the URL is produced asynchronously in lifecycleScope and this method
  // returns before anything loads, so mInitialUrl is not set on this path. The coroutine is
  // cancelled if the fragment's lifecycle is destroyed first.
  override fun url(url: String) {
    val modelType = mModelType
    if (modelType != null) {

      lifecycleScope.launch {
        AllianceWebViewFragmentUrlProvider.getUrlForContent(
          modelType = modelType,
          fragment = this@AllianceWebViewFragment,
          url = url,
        )
      }
      return
    }

    // Placeholders in the URL are resolved against the current user and persona. The result is
    // stored as mInitialUrl before loading.
    mInitialUrl = ReflectionUtil.resolveParametersInString(
      string = url,
      keyData = mutableMapOf(
        "user" to UserProvider.user,
        "persona" to AppPersonaProvider.getCurrentPersona()
      )
    )
    checkTransformsAndLoad(url = mInitialUrl)
  }

  override fun checkTransformsAndLoad(url: String) {
    val interceptedUrl = ResourceProvider.getString("ADOBE_IDENTITY_DOMAIN")
    // If the resource is null or empty, or the URL does not contain it, the URL goes straight to
    // the base load.
    if (!interceptedUrl.isNullOrEmpty() &&
      !url.isNullOrEmpty() &&
      url.contains(interceptedUrl)) {
      UrlInterceptor.transform(input = url) { url ->
        this.mWebView?.post {
          // super.url calls the base class load and bypasses this class's url override, so the
          // transformed URL is not resolved or intercepted a second time.
          super.url(url = url)
        }
      }
    } else {
      super.url(url = url)
    }
  }

  override fun loadComponentForWebView() {
    super.loadComponentForWebView()

    // The model type is lowercased with Locale.ROOT so that matching does not depend on the device
    // locale; for example, "Article" becomes "article".
    mWebviewComponent?.getStringConfigurationOrNull("model_type")?.also {
      mModelType = it.lowercase(Locale.ROOT)
    }

    // A component web link replaces any initial URL that the base method set.
    mWebviewComponent?.webLink?.also {
      mInitialUrl = it
    }
  }

  override fun trackViewed() {
    // Nothing is dispatched when the fragment has child fragments or the component has no tracking
    // name. mHasTracked is set only after a dispatch.
    if (mHasChildrenFragments) {
      return
    }

    mWebviewComponent?.trackingName ?: return

    // Only pages without a model type are tracked here
    if (!mModelType.isNullOrEmpty()) {
      return
    }

    val action = ScreenViewedAnalyticsAction(
      trackingName = mWebviewComponent?.trackingName,
      component = mWebviewComponent,
    )
    CoreModule.mainStore.dispatchMainThread(action)

    mHasTracked = true
  }

  private fun trackPartnerEvent(
    trackPartnerEventTopicData: TrackPartnerEventTopicData.In
  ) {
    if (mWebviewComponent == null) {
      Timber.d("trackPartnerEvent: component not set")
      return
    }

    Timber.d("trackPartnerEvent: bridge analytics event: ${trackPartnerEventTopicData.event_name}, partner: ${trackPartnerEventTopicData.partner_name}")

    val modelInboundAnalytics = mWebviewComponent?.getJsonConfiguration("inbound_analytics_mapping")

    // evaluate maps the bridge event name and parameters through this mapping. A null result drops
    // the event without tracking it.
    val model = evaluate(
      trackPartnerEventTopicData.event_name,
      trackPartnerEventTopicData.parameters,
      modelInboundAnalytics
    )
    model ?: return

    fireTracking(
      EventTrackingAction(
        eventName = model.event,
        tag = mWebviewComponent?.getStringConfiguration("partner_tag"),
        extras = model.parameters,
      )
    )
  }

  companion object {
    /**
     * The arguments, an empty bundle by default, are attached before the fragment is used, so
     * handleArguments can read them.
     */
    @JvmStatic
    fun create(args: Bundle = bundleOf()) : AllianceWebViewFragment {
      val fragment = AllianceWebViewFragment()
      fragment.arguments = args
      return fragment
    }
  }
}
