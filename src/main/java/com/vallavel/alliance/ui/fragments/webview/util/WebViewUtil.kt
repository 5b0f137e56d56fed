/*
 * Reports web-view screens and bridge messages from web pages to the analytics layer by
 * dispatching actions to CoreModule.mainStore through dispatchMainThread. On the native side,
 * trackAllianceWebView and trackContentWebView pick either a content-viewed or a screen-viewed
 * action for a component and an optional content object. On the bridge side, each add function
 * puts lambdas into the generators of a NativeBridgeWebView connection, keyed by topic name. Each
 * lambda parses the incoming payload with the connection's objectMapper into a topic-specific In
 * type, dispatches an action, and then either calls send with an Out type or calls sendError with
 * InvalidDataForTopicHandler. Handlers must be added before the page sends these topics, and they
 * are added only when both the web view and its connection are non-null.
 */
package com.vallavel.alliance.ui.fragments.webview.util

import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.data.models.interfaces.IContent
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.redux.actions.ContentViewedAnalyticsAction
import com.vallavel.alliance.sys.redux.actions.GAPurchaseItemListAction
import com.vallavel.alliance.sys.redux.actions.ItemClickedAnalyticsAction
import com.vallavel.alliance.sys.redux.actions.MarketingCardClickAnalyticsAction
import com.vallavel.alliance.sys.redux.actions.MarketingCardViewedAnalyticsAction
import com.vallavel.alliance.sys.redux.actions.ScreenViewedAnalyticsAction
import com.vallavel.alliance.sys.redux.state.AppState
import com.vallavel.alliance.sys.redux.state.TrackingContentType
import com.vallavel.alliance.ui.fragments.webview.topicdata.ContentViewedTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.ListViewedEventIDsTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.ListViewedTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.MarketingCardClickedTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.MarketingCardViewedTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.ScreenViewedTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.TestTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.TrackClickTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.TrackPartnerEventTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.TrackScreenTopicData
import com.vallavel.alliance.ui.fragments.webview.topicdata.UpdateUserTopicData
import com.fasterxml.jackson.databind.JsonMappingException
import no.renrolor.nativebridge.NativeBridgeWebView
import no.renrolor.nativebridge.WebViewConnectionError

/**
 * Keeps no state of its own; each function reads CoreModule.mainStore at the moment it is called.
 */
object WebViewUtil {

    /**
     * Matching is exact and case-sensitive against four fixed keys, so "secure_webview" returns
     * true while "Secure_webview" or a key with padding returns false.
     */
    fun isWebViewFragment(key: String): Boolean {
        return listOf(
            "open_webview",
            "open_alliance_webview",
            "advanced_webview",
            "secure_webview"
        ).contains(key)
    }

    /**
     * Tracks a web view as viewed content when a content object is given,
     * otherwise as a screen view of the component.
     */
    fun trackAllianceWebView(
        component: Component?,
        contentObject: IContent?
    ) {
        // The elvis branch runs only when contentObject is null, because trackContentWebView
        // returns Unit, which is never null.
        contentObject?.run {
            trackContentWebView(component, this)
        } ?: dispatchMainThread(
            CoreModule.mainStore,
            ScreenViewedAnalyticsAction(
                contentId = null,
                componentName = component?.trackingName,
                contentLabel = null
            )
        )
    }

    fun trackContentWebView(component: Component?, contentObject: IContent) {
        // The type is derived for every content object, but only the Media branch passes it on.
        val contentType = TrackingContentType.from(contentObject)
        // Media content gets the full content-viewed action, carrying its labels, the component
        // and the object itself; any other IContent is reported as a screen view with only its id
        // and title.
        if (contentObject is Media) {
            dispatchMainThread(
                CoreModule.mainStore,
                ContentViewedAnalyticsAction(
                    contentId = contentObject.analyticsId,
                    screenContentId = component?.trackingName,
                    contentLabel = contentObject.analyticsTitle,
                    contentType = contentType,
                    screenName = component,
                    screenContentObject = contentObject,
                    screenLabel1 = contentObject.analyticsLabel1,
                    screenLabel2 = contentObject.analyticsLabel2
                )
            )
        } else {
            dispatchMainThread(
                CoreModule.mainStore,
                ScreenViewedAnalyticsAction(
                    contentId = contentObject.analyticsId,
                    contentLabel = contentObject.analyticsTitle,
                    componentName = component?.trackingName
                )
            )
        }
    }

    // Each handler parses the topic's JSON payload; payloads that cannot be mapped are reported back as an error.
    fun addTrackingHandlers(webview: NativeBridgeWebView?) {
        // A null web view or a null connection skips registration silently, and each block below
        // repeats this check on its own.
        webview?.connection?.run {
            generators["test"] = { receive ->
                try {
                    // The parsed value is dropped, so this only checks that the payload maps. Only
                    // JsonMappingException is caught here and below; Jackson's JsonParseException
                    // for malformed JSON is a sibling type and is not handled by these catch
                    // clauses.
                    objectMapper.readValue(receive, TestTopicData.In::class.java)
                    // The reply is a fixed message whatever the payload holds.
                    send("test", TestTopicData.Out("Hey I am passing this back to you!"))
                } catch (e: JsonMappingException) {
                    sendError("test", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("test")))
                }
            }
        }

        webview?.connection?.run {
            generators["screenView"] = { receive ->
                try {
                    val input = objectMapper.readValue(receive, ScreenViewedTopicData.In::class.java)
                    // Fields are copied straight from the payload: analytics_id becomes contentId,
                    // name becomes componentName and analytics_title becomes contentLabel.
                    dispatchMainThread(
                        CoreModule.mainStore,
                        ScreenViewedAnalyticsAction(
                            contentId = input.analytics_id,
                            componentName = input.name,
                            contentLabel = input.analytics_title
                        )
                    )
                    // The success reply is sent under "screenViewed", while the handler key and
                    // any error use "screenView", so the page must listen for both names.
                    send("screenViewed", ScreenViewedTopicData.Out())
                } catch (e: JsonMappingException) {
                    sendError("screenView", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("screenView")))
                }
            }
        }

        webview?.connection?.run {
            generators["trackClick"] = { receive ->
                try {
                    val input = objectMapper.readValue(receive, TrackClickTopicData.In::class.java)
                    // A click named "marketing_tile" leads to no dispatch, no send and no
                    // sendError, so the page gets no answer at all for that name.
                    if (input.name != "marketing_tile") {
                        dispatchMainThread(
                            CoreModule.mainStore,
                            ItemClickedAnalyticsAction(
                                tileName = input.name
                            )
                        )
                        // The reply is sent only on the non-marketing path, after the action has
                        // been queued.
                        send("trackClick", TrackClickTopicData.Out())
                    }
                } catch (e: JsonMappingException) {
                    sendError("trackClick", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("trackClick")))
                }
            }
        }

        webview?.connection?.run {
            generators["contentView"] = { receive ->
                try {
                    val input = objectMapper.readValue(receive, ContentViewedTopicData.In::class.java)
                    // TrackingContentType.valueOf throws IllegalArgumentException for an unknown
                    // name, which is reported back like invalid data. A null content_type skips
                    // the dispatch but still replies.
                    val contentType = input.content_type?.let { TrackingContentType.valueOf(it) }
                    contentType?.let {
                        dispatchMainThread(
                            CoreModule.mainStore,
                            ContentViewedAnalyticsAction(
                                contentId = input.analytics_id,
                                contentType = it,
                                contentLabel = input.analytics_title,
                                screenContentId = input.name
                            )
                        )
                    }
                    // The reply topic is "contentViewed", which differs from the handler key
                    // "contentView", and it is sent whether or not an action was dispatched.
                    send("contentViewed", ContentViewedTopicData.Out())
                } catch (e: JsonMappingException) {
                    sendError("contentView", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("contentView")))
                } catch (e: IllegalArgumentException) {
                    sendError("contentView", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("contentView")))
                }
            }
        }

        webview?.connection?.run {
            generators["marketingCardViewed"] = { receive ->
                try {
                    val input = objectMapper.readValue(receive, MarketingCardViewedTopicData.In::class.java)
                    // Unlike the clicked handler, this one adds screenName, which it takes from
                    // the app's current component and not from the payload. The cast assumes the
                    // store state is AppState; any other type throws ClassCastException, which is
                    // not caught here.
                    dispatchMainThread(
                        CoreModule.mainStore,
                        MarketingCardViewedAnalyticsAction(
                            contentLabel = input.marketing_card_analytics_title,
                            contentId = input.marketing_card_analytics_id,
                            screenName = (CoreModule.mainStore.state as AppState).viewState?.currentComponent?.trackingName,
                            screenContentId = input.marketing_card_group_analytics_id,
                            screenContentLabel = input.marketing_card_group_analytics_title,
                            screenLabel1 = input.marketing_card_code,
                            screenPosition = input.marketing_card_group_position,
                            screenLabel2 = input.marketing_card_order,
                            screenProperties = input.marketing_card_group_analytics_card_size
                        )
                    )
                    send("marketingCardViewed", MarketingCardViewedTopicData.Out())
                } catch (e: JsonMappingException) {
                    sendError("marketingCardViewed", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("marketingCardViewed")))
                }
            }
        }

        webview?.connection?.run {
            generators["marketingCardClicked"] = { receive ->
                try {
                    val input = objectMapper.readValue(receive, MarketingCardClickedTopicData.In::class.java)
                    // The card's title and id go into the Down fields, and no screen name is
                    // attached, so the current component is not read here.
                    dispatchMainThread(
                        CoreModule.mainStore,
                        MarketingCardClickAnalyticsAction(
                            contentLabelDown = input.marketing_card_analytics_title,
                            contentIdDown = input.marketing_card_analytics_id,
                            screenContentLabel = input.marketing_card_group_analytics_title,
                            screenContentId = input.marketing_card_group_analytics_id,
                            screenLabel1 = input.marketing_card_code,
                            screenPosition = input.marketing_card_group_position,
                            screenLabel2 = input.marketing_card_order,
                            screenProperties = input.marketing_card_group_analytics_card_size
                        )
                    )
                    send("marketingCardClicked", MarketingCardClickedTopicData.Out())
                } catch (e: JsonMappingException) {
                    sendError("marketingCardClicked", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("marketingCardClicked")))
                }
            }
        }

        webview?.connection?.run {
            generators["trackScreen"] = { receive ->
                try {
                    val input = objectMapper.readValue(receive, TrackScreenTopicData.In::class.java)
                    // A content_type that names no TrackingContentType throws
                    // IllegalArgumentException, which is reported back like invalid data. Only a
                    // null content_type falls through to the screen-view branch.
                    val contentType = input.content_type?.let { TrackingContentType.valueOf(it) }
                    // A non-null content type takes priority over event_type. For example,
                    // content_type "X" with event_type "marketing_tile" still dispatches
                    // content-viewed, provided X names a TrackingContentType. Only when
                    // content_type is null does "marketing_tile" suppress the dispatch.
                    if (contentType != null) {
                        dispatchMainThread(
                            CoreModule.mainStore,
                            ContentViewedAnalyticsAction(
                                contentId = input.analytics_id,
                                contentType = contentType,
                                contentLabel = input.analytics_title,
                                screenContentId = input.name
                            )
                        )
                    } else if (input.event_type != "marketing_tile") {
                        dispatchMainThread(
                            CoreModule.mainStore,
                            ScreenViewedAnalyticsAction(
                                contentId = input.analytics_id,
                                contentLabel = input.analytics_title,
                                componentName = input.name
                            )
                        )
                    }
                    // Unlike trackClick, this reply is sent on every path that does not throw,
                    // including a marketing_tile event that dispatched nothing.
                    send("trackScreen", TrackScreenTopicData.Out())
                } catch (e: JsonMappingException) {
                    sendError("trackScreen", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("trackScreen")))
                } catch (e: IllegalArgumentException) {
                    sendError("trackScreen", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("trackScreen")))
                }
            }
        }

        webview?.connection?.run {
            generators["updateUser"] = { receive ->
                try {
                    // The payload is parsed only to check that it maps to UpdateUserTopicData.In,
                    // and its fields are not used.
                    objectMapper.readValue(receive, UpdateUserTopicData.In::class.java)
                    // The property is read and becomes the lambda's last expression. Nothing is
                    // sent back on success, and only a mapping failure produces a reply.
                    SSOProvider.userandTags
                } catch (e: JsonMappingException) {
                    sendError("updateUser", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("updateUser")))
                }
            }
        }

        webview?.connection?.run {
            generators["trackListViewed"] = { receive ->
                try {
                    val input = objectMapper.readValue(receive, ListViewedTopicData.In::class.java)
                    // A null items list stays null and is still dispatched. Each present entry has
                    // its id, name and category copied into a GAItem in the same order.
                    val gaItems = input.items?.map { data ->
                        GAItem(
                            item_id = data.item_id,
                            item_name = data.item_name,
                            item_category = data.item_category
                        )
                    }
                    dispatchMainThread(
                        CoreModule.mainStore,
                        GAPurchaseItemListAction(
                            item_list_id = input.item_list_id,
                            item_list_name = input.item_list_name,
                            items = gaItems
                        )
                    )
                    // The reply goes out after the dispatch has been queued on the main thread,
                    // not after the store has handled it.
                    send("trackListViewed", ListViewedTopicData.Out())
                } catch (e: JsonMappingException) {
                    sendError("trackListViewed", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("trackListViewed")))
                }
            }
        }

        webview?.connection?.run {
            generators["trackListViewedEventIds"] = { receive ->
                try {
                    val input = objectMapper.readValue(receive, ListViewedEventIDsTopicData.In::class.java)
                    // A null ids list skips the dispatch but the reply below is still sent. Null
                    // and empty strings are dropped, so ["a", "", null, "b"] gives two GAItems,
                    // and a list that holds only blanks dispatches an empty items list.
                    input.ids?.let { ids ->
                        val gaItems = ids.filterNot { it.isNullOrEmpty() }.map {
                            GAItem(
                                item_id = it,
                                item_name = null,
                                item_category = null
                            )
                        }
                        // The list id is a fixed literal and the list name is null, so every
                        // event-id list is reported under the same list whatever page sent it.
                        dispatchMainThread(
                            CoreModule.mainStore,
                            GAPurchaseItemListAction(
                                item_list_id = "ticketmaster",
                                item_list_name = null,
                                items = gaItems
                            )
                        )
                    }
                    // The reply reuses ListViewedTopicData.Out and not a type of its own, under
                    // this handler's own topic name.
                    send("trackListViewedEventIds", ListViewedTopicData.Out())
                } catch (e: JsonMappingException) {
                    sendError("trackListViewedEventIds", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("trackListViewedEventIds")))
                }
            }
        }
    }

    /**
     * Unlike the fixed handlers above, what happens for this topic is chosen by the caller through
     * the callback, and the connection keeps only the most recent assignment for this key.
     */
    fun addTrackingPartnerEventHandler(webview: NativeBridgeWebView?, callback: (TrackPartnerEventTopicData.In) -> Unit) {
        webview?.connection?.run {
            generators["trackPartnerEvent"] = { receive ->
                try {
                    val input = objectMapper.readValue(receive, TrackPartnerEventTopicData.In::class.java)
                    // The callback runs on the bridge's calling thread, before the reply. Any
                    // exception it throws other than JsonMappingException leaves the generator
                    // without a send or a sendError.
                    callback(input)
                    // The success reply is sent only after the callback returns normally.
                    send("trackPartnerEvent", TrackPartnerEventTopicData.Out())
                } catch (e: JsonMappingException) {
                    sendError("trackPartnerEvent", mutableListOf(WebViewConnectionError.InvalidDataForTopicHandler("trackPartnerEvent")))
                }
            }
        }
    }
}
