/*
 * Groups fixed strings, mostly configuration field names, lookup keys, deeplink hosts, preference
 * names and logging or tracking labels, under nested objects inside one Components object. The
 * objects hold no state and run no code. Each nested object only narrows the path a caller writes,
 * such as Components.AXS.Configurations.CLIENT_ID. Every entry is a const val, so the compiler
 * copies its literal into each place that reads it, and a changed value reaches a caller only when
 * that caller is recompiled. Every entry is a String except the three Int values in
 * Privacy.ConsentStatus.
 */
package com.vallavel.alliance.constants

/**
 * The same text often appears under several groups, such as "url", "api_key" or
 * "available_ad_slots", so searching by value finds many constants. Change the constant the caller
 * actually references, and keep in mind that equal strings from different groups compare equal,
 * because String equality in Kotlin looks only at content.
 */
object Components {
    /**
     * Its four top-level strings are all different. USER_DATA_KEY has the same text as
     * AppConfig.Values.AXS, so the two match each other in any equality check.
     */
    object AXS {
        const val NAME = "AXS"
        const val DEEPLINK = "axs_launch"
        const val LOOKUP_KEY = "axs_config"
        const val USER_DATA_KEY = "axs"

        /**
         * These field names carry no prefix. Xenial uses "xenial_client_id" and
         * "xenial_client_secret" for its version of the same pair, and
         * SeatGeek.Configurations.CLIENT_ID has exactly the same text as CLIENT_ID here.
         */
        object Configurations {
            const val CLIENT_ID = "client_id"
            const val CLIENT_SECRET = "client_secret"
            const val MARKET_ENABLED = "mobile_id_market_place_enabled"
            const val OFFLINE_ID = "show_offline_mobile_id"
        }

        object Logging {
            /**
             * These parameter names are camelCase, while the matching Configurations keys are
             * snake_case. MARKET and MARKET_ENABLED both name the marketplace flag, but their
             * strings differ, so one cannot stand in for the other.
             */
            object Params {
                const val MARKET = "isAXSMobileIdMarketPlaceEnabled"
                const val OFFLINE = "isShowOfflineMobileId"
                const val CONFIGS = "configurations"
            }
            object Values {
                const val SERVICE = "AXS"
            }
        }

        /**
         * Action values are lowercase words with no separators ("accountinfo", not
         * "account_info"). A case-sensitive equals check against an incoming action therefore
         * needs exactly this spelling. ACTION has the same text as VenueNext.Actions.ACTION.
         */
        object Actions {
            const val ACTION = "action"
            const val MANAGE = "manage"
            const val ACCOUNT = "accountinfo"
            const val BARCODE = "barcode"
            const val SIGNIN = "signin"
            const val SIGNUP = "signup"
        }
    }

    object AccountCenter {
        const val LOOKUP_KEY = "account_center_config"

        object Configurations {
            const val DEEPLINK = "on_tap_deep_link"

            const val LINE1_LOGGED_IN_DELIMITER = "top_line_logged_in_delimiter"
            const val LINE1_LOGGED_IN_MESSAGE_PART1 = "top_line_logged_in_message_part_1"
            const val LINE1_LOGGED_IN_MESSAGE_PART2 = "top_line_logged_in_message_part_2"
            const val LINE1_LOGGED_OUT_MESSAGE = "top_line_logged_out_message"
            const val LINE1_NOAUTH_MESSAGE = "top_line_default_message"

            const val LINE2_LOGGED_IN_MESSAGE = "bottom_line_logged_in_message"
            const val LINE2_LOGGED_OUT_MESSAGE = "bottom_line_logged_out_message"
            const val LINE2_NOAUTH_MESSAGE = "bottom_line_default_message"

            const val LOGGED_IN_LOYALTY_MESSAGE = "logged_in_loyalty_message"
            const val LOGGED_OUT_LOYALTY_MESSAGE = "logged_out_loyalty_message"
            const val LOGGED_OUT_NAME_MESSAGE = "logged_out_name_message"
        }
    }

    object AdConfig {
        const val LOOKUP_KEY = "ad_config"

        /**
         * AVAILABLE_AD_SLOTS has the same text as LiveAudio.Configurations.AD_SLOTS and
         * Media.Audio.Configurations.AD_SLOTS.
         */
        object Configurations {
            const val AD_UNIT_PATH = "ad_unit_path"
            const val AVAILABLE_AD_SLOTS = "available_ad_slots"
            const val BANNER_SIZE = "banner_size"
            const val SHOW_INLINE_ADS = "show_inline_ads"
            const val SHOW_INTERSTITIAL = "show_interstitial"
        }

        object Values {
            /**
             * A one-character String, not a Char. Kotlin's String.split with a String delimiter
             * treats it literally, so "top|mid".split(AD_DELIMITER) gives ["top", "mid"]. A Regex
             * built from "|" would instead read the pipe as alternation and match the empty
             * string.
             */
            const val AD_DELIMITER = "|"
        }
    }

    /**
     * Adobe has only a deeplink string here. The Adobe tracking field names sit in
     * SharedConfigurations.ADOBE_TRACK_JSON and Media.Configurations.MEDIA_JSON.
     */
    object Adobe {
        const val DEEPLINK = "adobe_checker"
    }

    object AdvancedWebView {
        const val LOOKUP_KEY = "advanced_webview"

        /**
         * URL is the plain "url" shared with Fannex, Gigya, Lava, Rover and SecureWebView. Names
         * that read like flags are still String keys, and the type of the value stored under each
         * one is not set here.
         */
        object Configurations {
            const val URL = "url"
            const val HEADER_PARAMS = "header_params"
            const val SHOW_BROWSER_BAR = "show_browser_bar"
            const val DISABLE_PULL_TO_REFRESH = "disable_pull_to_refresh"
            const val SHOW_IN_MODAL = "show_in_modal"
            const val FORCE_CLICKS = "force_clicks_out_of_app"
        }
    }

    object AllianceWebView {
        /**
         * "open_alliance_webview" is a different string from PartnerWebView.LOOKUP_KEY
         * ("open_webview"), so the two groups never match each other.
         */
        const val LOOKUP_KEY = "open_alliance_webview"

        object Configurations {
            const val WEB_LINK = "web_link"
            const val MODEL_TYPE = "model_type"
            const val ID = "id"
        }
    }

    object AppConfig {
        const val LOOKUP_KEY = "app_config"

        /**
         * The splash keys all start with "animation_splash_", which keeps them apart from
         * LottieAnimation's keys such as "animation_json" and "animation_background_color".
         * ONBOARD_FLOW has the same text as Pitch.ONBOARD_FLOW.
         */
        object Configurations {
            const val AUTH_PROVIDER = "auth_provider"
            const val MAIN_MENU_TYPE = "main_menu_type"
            const val ONBOARD_FLOW = "onboarding_flow"
            const val ANIMATION_SPLASH_JSON = "animation_splash_json"
            const val ANIMATION_BG_COLOR = "animation_splash_background_color"
            const val ANIMATION_SPLASH_ANALYTICS_LABEL = "animation_splash_analytics_label"
            const val PUSH_PROVIDER = "push_provider"
        }

        /**
         * Only some names use the "preference_app_" prefix. The rest are bare phrases such as
         * "selected_persona_id" or "force_update_last_checked", so the prefix cannot be used to
         * find every entry in this group.
         */
        object Preferences {
            const val CURRENT_PERSONA = "selected_persona_id"
            const val FAVORITE_PERSONA = "favorite_persona_id"
            const val ENABLE_DEBUG_TIMESTAMP = "preference_app_enable_debug_timestamp"
            const val ENABLE_DEBUG = "preference_app_enable_debug"
            const val DEBUG_LOGGING_VERBOSITY = "preference_app_debug_verbosity"
            const val LANGUAGE = "preference_app_language"
            const val PUSH_PROVIDER_LANGUAGE = "preference_app_push_provider_language"
            const val LAST_UPDATED = "app_release_last_updated_epoch"
            const val FORCE_RELOAD = "force_reload_bad_data"
            const val FORCE_RELOAD_LANGUAGE = "force_reload_language_data"
            const val FORCE_UPDATE = "force_update_last_checked"
        }

        /**
         * Several values equal strings elsewhere. CLEENG equals OTT.USER_DATA_KEY, GIGYA equals
         * Gigya.USER_DATA_KEY, AXS equals AXS.USER_DATA_KEY, ROVER equals Rover.USER_DATA_KEY,
         * SEATGEEK equals SeatGeek.USER_DATA_KEY, TICKETMASTER equals Ticketmaster.USER_DATA_KEY
         * and SFMC equals SFMC.Tracking.PARTNER_TAG. If you change one string of such a pair,
         * change the other to keep them equal.
         */
        object Values {
            const val FOOTER = "footer"
            const val CLEENG = "cleeng"
            const val GIGYA = "gigya"
            const val AXS = "axs"
            const val NONE = "none"
            const val ROVER = "rover"
            const val SFMC = "sfmc"
            const val FIREBASE = "firebase"
            const val SEATGEEK = "seatgeek"
            const val TICKETMASTER = "ticketmaster"
        }
    }

    object Content {

        /**
         * DEEPLINK has the same text as Person.Configurations.DEEPLINK. MAX_ROWS has the same text
         * as Media.Configurations.MAX_ROWS.
         */
        object Configurations {
            const val DEEPLINK = "on_tap_deeplink"
            const val MAX_ROWS = "max_rows"
        }
    }

    object CueAudio {
        const val NAME = "Cue Audio"
        const val DEEPLINK = "cue_audio_launcher"
        const val LOOKUP_KEY = "cue_audio_init"

        object Configurations {
            /**
             * "api_key" is also Gigya.Configurations.API_KEY and IGotIt.Configurations.KEY.
             */
            const val KEY = "api_key"
        }
    }

    object FanCatch {
        object Logging {
            /**
             * ROUTING_ACTIVITY and PROVIDER are source file names kept as plain literals, so
             * renaming those files does not change them. TAG and Services.Fancatch hold the same
             * text.
             */
            object Values {
                const val ROUTING_ACTIVITY = "FanCatchRoutingActivity.kt"
                const val PROVIDER = "FanCatchProvider.kt"
                const val TAG = "Fancatch"
                object Services {
                    const val Fancatch = "Fancatch"
                }
            }
            object Params {
                const val TOKEN = "fancatch_token"
                const val LINK = "fancatch_link"
                /**
                 * UTM_NOT_FOUND contains a space and reads as a message, unlike the snake_case
                 * TOKEN and LINK names next to it.
                 */
                const val UTM_NOT_FOUND = "not found"
            }
        }
    }

    object FanMaker {
        const val NAME = "FanMaker"
        const val DEEPLINK = "fanmaker_launch"
        const val LOOKUP_KEY = "fanmaker_config"

        object Configurations {
            /**
             * KEY is "sdk_key", the same text as Privacy.Logging.Params.SDK_KEY.
             */
            const val KEY = "sdk_key"
            const val COLOR = "background_color"
        }
    }

    object Fannex {
        const val NAME = "Fannex"
        const val DEEPLINK = "fannex_launch"
        const val LOOKUP_KEY = "fannex_config"

        /**
         * The constant names do not match their values. KEY holds "customer_id", so go by the
         * value when matching incoming data.
         */
        object Configurations {
            const val URL = "url"
            const val USER = "user"
            const val KEY = "customer_id"
            const val PASSWORD = "password"
        }
    }

    object FavoritePersona {
        const val LOOKUP_KEY = "favorite_persona_selector"

        /**
         * MESSAGE has the same text as Pitch.Configurations.MESSAGE. The persona id itself is held
         * under AppConfig.Preferences.FAVORITE_PERSONA ("favorite_persona_id"), which is a
         * separate string from USER_CHOSE_FAVORITE.
         */
        object Configurations {
            const val MESSAGE = "message"
            const val GROUPINGS = "persona_grouping_json"
        }

        object Preferences {
            const val USER_CHOSE_FAVORITE = "has_user_chosen_favorite_persona"
        }
    }

    object Firebase {
        /**
         * LOOKUP_KEY is snake_case, while DEBUG_LOOKUP_KEY is camelCase, like
         * RemoteConfig.DEBUG_LOOKUP_KEY and Settings.SDK_INFO_LOOKUP_KEY.
         */
        object Auth {
            const val LOOKUP_KEY = "firebase_init"
            const val DEBUG_LOOKUP_KEY = "firestoreInfo"

            object Configurations {
                const val SEND_DATA = "send_user_data_to_oracle"
            }
        }

        object Crashlytics {
            /**
             * These three custom key names are snake_case strings of their own. They share no text
             * with the persona preference or deeplink constants.
             */
            object CustomKeys {
                const val PERSONA = "current_persona"
                const val RELEASE = "release_id"
                const val LAST_DEEPLINK = "last_deeplink"
            }
        }

        object RemoteConfig {
            const val DEBUG_LOOKUP_KEY = "remoteConfigInfo"
        }
    }

    object FirebaseMessaging {
        const val NAME = "Firebase Messaging"
        /**
         * DEBUG is hyphenated, like Rover.ROVER_DEBUG, OTT.LookupKeys.DEBUG,
         * Ticketmaster.LookupKeys.DEBUG and several Settings debug keys. Params.LINK has the same
         * text as SharedValues.Logging.Params.LINK and LiveAudio.Configurations.WEBVIEW_URL.
         */
        const val DEBUG = "firebase-messaging-debug"
        const val DEEPLINK = "messaging_inbox"

        object Params {
            const val LINK = "link"
        }
    }

    object GamePlayer {
        /**
         * There are three separate lookup keys here. WEBLINK_LOOKUP_KEY
         * ("nfl_game_player_second_screen") shares no text with Configurations.WEBLINK
         * ("second_screen_deeplink").
         */
        const val LOOKUP_KEY = "game_player"
        const val DETAIL_LOOKUP_KEY = "game_player_detail"
        const val WEBLINK_LOOKUP_KEY = "nfl_game_player_second_screen"

        /**
         * DETAIL_LOOKUP_LEY holds "second_screen_lookup_key"; use the constant under the name it
         * has. URL_OVERRIDE and PRE_GAME_URL are two different field names, and each is read
         * separately.
         */
        object Configurations {
            const val HOST = "host"
            const val YAHOO_LINK = "yahoo_link"
            const val PRE_GAME_URL = "pre_game_url"
            const val URL_OVERRIDE = "live_game_player_url_override"
            const val WEBLINK = "second_screen_deeplink"
            const val DETAIL_LOOKUP_LEY = "second_screen_lookup_key"
            const val CONVIVA_KEY = "conviva_config_customer_key"
            const val CONVIVA_URL = "conviva_config_gateway_url"
        }

        object Preferences {
            const val ENABLE_LOGS = "preference_gameplayer_enable_debug_logs"
        }
    }

    object Gigya {
        const val NAME = "Gigya"
        const val LOOKUP_KEY = "gigya_config"
        const val USER_DATA_KEY = "gigya"

        object Configurations {
            const val API_KEY = "api_key"
            const val API_DOMAIN = "api_domain"
            const val API_CNAME = "api_cname"
            const val URL = "url"
        }

        /**
         * Every Gigya lookup key starts with "gigya_". In OTT.LookupKeys, some keys carry
         * "cleeng_" and others, such as "logout" and "subscribe_pitch", do not.
         */
        object LookupKeys {
            const val LOGIN = "gigya_login"
            const val ACCOUNT = "gigya_your_account"
            const val DELETE_ACCOUNT = "gigya_delete_account"
            const val SIGNUP = "gigya_sign_up"
            const val LOADACCOUNT = "gigya_load_account"
        }
    }

    object HlsrCarnival {
        const val NAME = "HLSR Carnival"
        const val DEEPLINK = "hlsr_carnival_launch"
        const val LOOKUP_KEY = "hlsr_carnival_config"
    }

    object IGotIt {
        const val NAME = "I Got It"
        /**
         * ANALYTICS_IDENTIFIER is "igi", the same text as Privacy.SDKKeys.IGI, while NAME is the
         * display form "I Got It".
         */
        const val ANALYTICS_IDENTIFIER = "igi"
        const val DEEPLINK = "i_got_it_launch"
        const val LOOKUP_KEY = "i_got_it_init"

        object Configurations {
            const val KEY = "api_key"
            const val DOMAIN = "sub_domain"
            const val USE_SANDBOX = "use_sandbox"
        }
    }

    object Inbox {
        const val LOOKUP_KEY = "inbox"
    }

    /**
     * Lava has two deeplinks, one for the inbox and one for the pass. Tracking.PARTNER_NAME equals
     * Privacy.SDKKeys.LAVA, and Tracking.INBOX is capitalised "Inbox", the same as
     * SFMC.Tracking.INBOX.
     */
    object Lava {
        const val NAME = "Lava SDK"
        const val INBOX_DEEPLINK = "lava_inbox"
        const val PASS_DEEPLINK = "lava_pass_launch"
        const val LOOKUP_KEY = "lava_config"

        object Configurations {
            const val URL = "url"
        }
        object Logging {
            object Services {
                const val LAVA_ANALYTICS = "Lava_Analytics"
            }
        }

        object Tracking {
            const val PARTNER_NAME = "lava"
            const val INBOX = "Inbox"
        }
    }

    object LiveAudio {
        const val LOOKUP_KEY = "live_audio_player"

        /**
         * WEBVIEW_URL holds "link", not "url". IMAGE_URL holds "default_image". As elsewhere, the
         * constant name does not predict the stored text.
         */
        object Configurations {
            const val IMAGE_URL = "default_image"
            const val TITLE = "audio_stream_title"
            const val AUDIO_STREAM_URL = "audio_stream_url"
            const val AD_SLOTS = "available_ad_slots"
            const val WEBVIEW_URL = "link"
        }
    }

    object LottieAnimation {
        const val LOOKUP_KEY = "lottie_repeatable_screen"

        object Configurations {
            const val DEEPLINK = "animation_continuation_deeplink"
            const val BACKGROUND_COLOR = "animation_background_color"
            const val ANIMATION_JSON = "animation_json"
        }
    }

    /**
     * Media groups its keys by content type (Audio, Video, photo, news, persona home), plus shared
     * Configurations and Preferences. MEDIA_JSON ("adobe_media_tracking_json_v2") is a different
     * field from SharedConfigurations.ADOBE_TRACK_JSON ("adobe_tracking_json_v2").
     */
    object Media {
        object Audio {
            const val AUDIO_DETAIL = "audio_detail"
            const val AUDIO_LISTING = "audio_listing"

            object Configurations {
                const val AD_SLOTS = "available_ad_slots"
                /**
                 * SHARE_DEEPLINK has the same text as Share.Configurations.DEEPLINK.
                 */
                const val SHARE_DEEPLINK = "on_share_deeplink"
            }
        }

        object Configurations {
            const val MAX_ROWS = "max_rows"
            const val MEDIA_JSON = "adobe_media_tracking_json_v2"
            const val FILTER_BY_KEY = "media_tag"
        }

        object GalleryPhotoDetail {
            const val PHOTO_DETAIL = "gallery_photo_detail"
        }

        object News {
            const val NFL_NEWS_DETAIL = "nfl_news_detail"
        }

        object PersonaHome {
            const val LOOKUP_KEY = "persona_home"
        }

        object Preferences {
            const val CORRELATOR = "pref_vast_correlator"
        }

        object Video {
            const val VIDEO_DETAIL = "video_detail"

            object Configurations {
                const val CAST_ENABLED = "enable_chromecast"
                const val DVR_DISABLED = "disable_dvr"
            }
        }
    }

    object Menu {
        const val LOOKUP_KEY = "persona_menu"

        /**
         * The account-center keys here ("account_center_...") belong to the menu group. They are
         * separate from AccountCenter.Configurations, whose keys use "top_line_" and
         * "bottom_line_" names instead.
         */
        object Configurations {
            const val MENU_BACKGROUND_COLOR = "list_background_color"
            const val MENU_TEXT_COLOR = "list_text_color"
            const val PERSONA_SELECTOR_BACKGROUND_COLOR = "persona_selector_background"
            const val PERSONA_SELECTOR_INNER_BORDER = "persona_selector_inner_border"
            const val PERSONA_SELECTOR_OUTER_BORDER = "persona_selector_outer_border"
            const val HIGHLIGHT_COLOR = "account_center_highlight_color"
            const val ACCOUNT_CENTER_IMAGE_URL = "account_center_image_url"
            const val ACCOUNT_CENTER_HEADING_FIRST = "account_center_heading_first"
            const val ACCOUNT_CENTER_HEADING_SECOND = "account_center_heading_second"
            const val ACCOUNT_CENTER_BACKGROUND_COLOR = "account_center_background"
            const val ACCOUNT_CENTER_BORDER_COLOR = "account_center_border"
            const val FOOTER_IMAGE = "footer_image_url"
            const val FOOTER_BACKGROUND_COLOR = "footer_background"
            const val FOOTER_BORDER_COLOR = "footer_border"
            const val FOOTER_DEEPLINK = "footer_deep_link"
        }
    }

    /**
     * The object is named OTT, but NAME is "Cleeng SDK", and USER_DATA_KEY is "cleeng", equal to
     * AppConfig.Values.CLEENG.
     */
    object OTT {
        const val NAME = "Cleeng SDK"
        const val LOOKUP_KEY = "cleeng_config"
        const val USER_DATA_KEY = "cleeng"

        object Configurations {
            const val RECEIPT_ADDITIONAL_PARAM = "capi_send_reciept_additional_query_param"
            const val SUPPORT_DEEPLINK = "contact_support_deeplink"
            const val PRIMARY_BUTTON_TEXT = "primary_button_text"
        }

        /**
         * SUBSCRIBE_PITCH has the same text as Pitch.LookupKeys.OTT_PITCH. DEBUG and FORCE_TOKEN
         * use hyphens, while the other keys use underscores.
         */
        object LookupKeys {
            const val LOGIN = "cleeng_login"
            const val ACCOUNT = "cleeng_your_account"
            const val SUBSCRIBE_PITCH = "subscribe_pitch"
            const val SIGNUP = "cleeng_sign_up"
            const val FORGOT_PASSWORD = "cleeng_reset_password"
            const val PURCHASE_HANDSHAKE = "purchase_handshake"
            const val CHECK_ENTITLED = "check_contents_entitled"
            const val SUBSCRIPTIONS = "cleeng_your_subscriptions"
            const val LOGOUT = "logout"
            const val RECOVERY = "disaster_recovery"
            const val DEBUG = "cleeng-info"
            const val FORCE_TOKEN = "invalid-alliance-token"
        }
        object Preferences {
            const val UPDATE_TAGS_AT = "update_tags_at"
        }
        object Values {
            /**
             * LANGAUGE_CODE holds "language_code"; reference it by the name it has.
             */
            const val LANGAUGE_CODE = "language_code"
        }
    }

    object OneTrust {
        const val NAME = "OneTrust"
        const val LOOKUP_KEY = "onetrust_config"

        /**
         * ONETRUST_SETTINGS and ONETRUST_DEBUG are both different from LOOKUP_KEY. NAME "OneTrust"
         * has the same text as Privacy.Logging.Values.ONETRUST_SERVICE.
         */
        object LookupKeys {
            const val ONETRUST_SETTINGS = "onetrust_preferences"
            const val ONETRUST_DEBUG = "onetrust_debug"
        }
    }

    object PartnerWebView {
        const val LOOKUP_KEY = "open_webview"
    }

    object Person {

        object Configurations {
            const val PERSON_TYPE = "person_type"
            const val DEEPLINK = "on_tap_deeplink"
        }
    }

    object Pitch {
        const val ONBOARD_FLOW = "onboarding_flow"

        /**
         * Some entries are fragments and others are whole keys. Some whole keys equal fragments
         * joined with an underscore: SKIP_BUTTON_PREFIX + "_" + BUTTON_TEXT_POSTFIX gives
         * "skip_button_text", which is exactly SKIP_BUTTON_TEXT, and BACKGROUND_IMAGE + "_" +
         * BUTTON_COLOR_POSTFIX gives "background_color", which is BACKGROUND_COLOR. Keep such
         * pairs equal if either side changes.
         */
        object Configurations {
            const val DEFAULT_BUTTON_PREFIX = "default_button"
            const val PRIMARY_BUTTON_PREFIX = "primary_button"
            const val SECONDARY_BUTTON_PREFIX = "secondary_button"
            const val SKIP_BUTTON_PREFIX = "skip_button"
            const val BACKGROUND_IMAGE = "background"
            const val FOREGROUND_IMAGE = "foreground"
            const val BUTTON_COLOR_POSTFIX = "color"
            const val BUTTON_TEXT_POSTFIX = "text"
            /**
             * Despite its name, BUTTON_TEXT_COLOR_POSTFIX is "border_text_color", so a key built
             * from it ends in "_border_text_color".
             */
            const val BUTTON_TEXT_COLOR_POSTFIX = "border_text_color"
            const val BACKGROUND_COLOR = "background_color"
            const val FOREGROUND_TEXT_COLOR = "foreground_text_color"
            const val PERSONA_OVERRIDE = "marketing_campaign_persona_lookup_key_override"
            const val MESSAGE = "message"
            const val MESSAGE_TEXT_COLOR = "message_text_color"
            const val SHOW_CLOSE_BUTTON = "show_close_button"
            const val PRIVACY_POLICY_DEEPLINK = "privacy_policy_on_tap_deeplink"
            const val SKIP_BUTTON_TEXT = "skip_button_text"
            const val TERMS_LINK_TEXT = "terms_of_service_link_text"
            /**
             * TERMS_OF_SERVICE_DEEPLINK ("link_to_terms_of_service") and TERMS_DEEPLINK
             * ("terms_of_service_on_tap_deeplink") are two distinct fields, and neither can stand
             * in for the other.
             */
            const val TERMS_OF_SERVICE_DEEPLINK = "link_to_terms_of_service"
            const val TERMS_TEXT = "terms_of_service_text"
            const val TERMS_DEEPLINK = "terms_of_service_on_tap_deeplink"
            const val FAILURE_TEXT = "failure_text"
            const val RESTORE_LINK_TEXT = "restore_link_text"
            const val RESTORE_LINK_DEEPLINK = "restore_link_deep_link"
            const val PRIMARY_BUTTON_DEEPLINK = "primary_button_deep_link"
            const val SECONDARY_BUTTON_DEEPLINK = "secondary_button_deep_link"
        }

        /**
         * OTT_PITCH equals OTT.LookupKeys.SUBSCRIBE_PITCH. OTT_ONBOARDING_PITCH is
         * "onboarding_ott", not a variant of ONBOARDING_PITCH's text.
         */
        object LookupKeys {
            const val ONBOARDING_PITCH = "onboarding_pitch"
            const val OTT_ONBOARDING_PITCH = "onboarding_ott"
            const val OTT_PITCH = "subscribe_pitch"
            const val SSO_PITCH = "sso_pitch"
            const val GET_STARTED_ONETRUST = "get_started_setup_one_trust"
            const val LOYALTY_SETUP = "loyalty_setup"
            const val NOTIFICATIONS_SETUP = "notification_setup"
            const val LOCATION_SETUP = "location_setup"
            const val TERMS = "onboarding_terms"
        }

        /**
         * The names follow two patterns: three start with "has_user_seen_" and SEEN_INTRO_SCREENS
         * starts with "user_seen_". SEEN_APP_INTRO runs "appintro" together, so use each full
         * value as written.
         */
        object Preferences {
            const val SEEN_ONBOARDING_PITCH = "has_user_seen_onboarding_pitch"
            const val SEEN_LOYALTY_SETUP = "has_user_seen_loyalty_setup"
            const val SEEN_APP_INTRO = "has_user_seen_appintro"
            const val SEEN_INTRO_SCREENS = "user_seen_intro_screens"
        }
    }

    object Privacy {
        /**
         * These identifiers are compared as exact strings. The upper-case letter and the leading
         * zeros are part of each value, so "C0001" and "C1" never match.
         */
        object Categories {
            const val STRICTLY_NECESSARY = "C0001"
            const val PERFORMANCE = "C0002"
            const val FUNCTIONAL = "C0003"
            const val TARGETING = "C0004"
            const val SOCIAL = "C0005"
        }

        object Logging {
            object Values {
                const val PRIVACY_FILE = "AlliancePrivacyUtil.kt"

                const val ONETRUST_FILE = "OneTrustProvider.kt"
                const val ONETRUST_SERVICE = "OneTrust"

                const val CONSENT_UPDATED = "Consent Updated"
            }
            object Params {
                const val GUID = "guid"
                const val SDK_KEY = "sdk_key"
            }
        }

        object ConsentStatus {
            /**
             * There are three distinct Int values, and NOT_COLLECTED is the only negative one. Any
             * other integer matches none of them. Among these three, status > REVOKED holds only
             * for CONSENTED, since 1 > 0 while 0 > 0 and -1 > 0 are both false.
             */
            const val CONSENTED = 1
            const val REVOKED = 0
            const val NOT_COLLECTED = -1
        }

        /**
         * All values are lowercase and some equal other constants. IGI equals
         * IGotIt.ANALYTICS_IDENTIFIER, LAVA equals Lava.Tracking.PARTNER_NAME, and ROVER equals
         * Rover.USER_DATA_KEY, Rover.Tracking.PARTNER_NAME and AppConfig.Values.ROVER. ZAPPAR
         * "zappar" differs from every Zappar group string.
         */
        object SDKKeys {
            const val ADOBE = "adobe"
            const val CUE = "cue"
            const val ZAPPAR = "zappar"
            const val GOOGLE_ADS = "google_ads"
            const val STORYTELLER = "storyteller"
            const val FIRESTORE = "firestore"
            const val FIREBASE_ANALYTICS = "firebase_analytics"
            const val FIREBASE_AUTH = "firebase_auth"
            const val FANMAKER = "fanmaker"
            const val IGI = "igi"
            const val LAVA = "lava"
            const val VENUENEXT = "venuenext"
            const val RUSHSPORTS = "rushsports"
            const val ROVER = "rover"
            const val SENTRY = "sentry"
        }
    }

    object Review {
        const val LOOKUP_KEY = "review"
    }

    object Roster {
        /**
         * SORT_BY names one key ("sort_by_key"), while GROUP_BY is the plural "group_by_keys". The
         * Sort object lists the candidate field values, with JERSEY stored as "jersey_number".
         */
        object Configurations {
            const val SORT_BY = "sort_by_key"
            const val GROUP_BY = "group_by_keys"
        }

        object Sort {
            const val NAME = "name"
            const val FIRST_NAME = "first_name"
            const val LAST_NAME = "last_name"
            const val POSITION = "position"
            const val JERSEY = "jersey_number"
        }
    }

    /**
     * This group holds constants for two SDKs: the Rover names and deeplinks, and the Judo ones
     * under the JUDO_ prefix. ROVER_DEBUG is hyphenated, and ROVER_MODAL_DEEPLINK and
     * ROVER_DEEPLINK are separate from DEEPLINK.
     */
    object Rover {
        const val NAME = "Rover SDK"
        const val DEEPLINK = "rover_inbox"
        const val LOOKUP_KEY = "rover_init"
        const val USER_DATA_KEY = "rover"
        const val ROVER_DEBUG = "rover-judo-debug"
        const val ROVER_DEEPLINK = "rover_deeplink_launcher"
        const val ROVER_MODAL_DEEPLINK = "rover_modal"

        const val JUDO_NAME = "Judo SDK"
        const val JUDO_DEEPLINK = "rover_clips"
        const val JUDO_SCREEN = "judo_repeatable_screen"

        object Configurations {
            const val DEEPLINK = "deep_link"
            const val URL = "url"
        }

        object Logging {
            object Services {
                const val JUDO = "Judo"
                const val ROVER_ANALYTICS = "Rover_Analytics"
            }
        }

        /**
         * PARTNER_NAME equals USER_DATA_KEY and Privacy.SDKKeys.ROVER. SITE_SECTION uses a hyphen,
         * unlike the other tracking values.
         */
        object Tracking {
            const val PARTNER_NAME = "rover"
            const val EXPERIENCE = "experience"
            const val SITE_SECTION = "judo-rover"
            const val SCREEN = "screen"
        }
    }

    object RushSports {
        const val NAME = "Rush Sports"
        const val LOOKUP_KEY = "rush_sports_config"
        const val DEEPLINK = "rush_sports_launch"

        /**
         * TEAM_NAME is the only configuration field here. LOOKUP_KEY and DEEPLINK are distinct
         * strings.
         */
        object Configurations {
            const val TEAM_NAME = "team_name"
        }
    }

    object SFMC {
        const val NAME = "Sales Force Marketing Cloud"
        const val LOOKUP_KEY = "sales_force_marketing_cloud"
        const val DEBUG = "sfmc_info"
        const val DEEPLINK = "sfmc_inbox"

        object Logging {
            /**
             * The service labels are capitalised and underscore-joined, and SFMC is the bare
             * prefix shared by the others. Values.FILE_ANALYTICS has no ".kt" suffix, unlike the
             * file names in FanCatch and Privacy logging.
             */
            object Services {

                const val SFMC_NOTIFICATION = "SFMC_Notification"
                const val SFMC = "SFMC"
                const val SFMC_ANALYTICS = "SFMC_Analytics"
                const val SFMC_PUSH_NOTIFICATION = "SFMC_Push_Notification"
                const val SFMC_IN_APP_MESSAGE = "SFMC_In_App_Message"
            }
            object Values {
                const val FILE_ANALYTICS = "SFMCAnalyticsProvider"
            }
        }

        object Tracking {
            const val PARTNER_TAG = "sfmc"
            const val INBOX = "Inbox"
        }
    }

    object Schedule {

        /**
         * There are eight colour keys here: default, live, home and away, each with a background
         * and a text key. The live pair has no home or away variant.
         */
        object Configurations {
            const val GROUP_BY = "group_games_by"
            const val FILTER_BY = "filter_games_by"
            const val TICKETS_DEEPLINK = "on_tap_ticket_deeplink"
            const val LABEL = "label"
            const val SECONDARY_LABEL = "secondary_label"
            const val LABEL_PAST = "post_game_label"
            const val ACTION_ICON = "action_icon_android"
            const val PIN_KEY_GAME = "pin_key_game"
            const val HOUR_OFFSET = "key_game_hour_offset"
            const val KEY_GAME_HANDLING = "key_game_handling"
            const val NEXT_GAME_TEXT = "next_up_text"
            const val LIVE_GAME_TEXT = "live_game_text"
            const val LAST_GAME_TEXT = "last_game_text"
            const val DEFAULT_HEADER_BG = "default_header_background_color"
            const val LIVE_HEADER_BG = "next_live_header_background_color"
            const val HOME_HEADER_BG = "label_home_background_color"
            const val AWAY_HEADER_BG = "label_away_background_color"
            const val DEFAULT_HEADER_TEXT = "default_header_text_color"
            const val LIVE_HEADER_TEXT = "next_live_header_text_color"
            const val HOME_HEADER_TEXT = "label_home_text_color"
            const val AWAY_HEADER_TEXT = "label_away_text_color"
            const val TAB_BY = "tab_by"
            const val SHOW_LOCATION_LABEL = "show_location_label"
            const val HIDE_PRE_SEASON = "hide_pre_season"
        }

        object LookupKeys {
            const val TEAM_SCHEDULE = "team_schedule"
            const val LEAGUE_SCHEDULE = "league_schedule"
        }

        /**
         * ColorMapKey uses camelCase names and has ten entries. The two extra entries come from
         * splitting the live background and the live text into home and away (LIVE_BG_HOME,
         * LIVE_BG_AWAY, LIVE_TEXT_HOME, LIVE_TEXT_AWAY), which Configurations does not do.
         */
        object ColorMapKey {
            const val DEFAULT_BG = "defaultBg"
            const val DEFAULT_TEXT = "defaultText"
            const val HOME_BG = "homeBg"
            const val AWAY_BG = "awayBg"
            const val HOME_TEXT = "homeText"
            const val AWAY_TEXT = "awayText"
            const val LIVE_BG_HOME = "nextLiveBgHome"
            const val LIVE_BG_AWAY = "nextLiveBgAway"
            const val LIVE_TEXT_HOME = "nextLiveTextHome"
            const val LIVE_TEXT_AWAY = "nextLiveTextAway"
        }

        /**
         * These option strings sit in one flat list, and this object does not say which
         * configuration each option belongs to. NONE has the same text as AppConfig.Values.NONE,
         * and PRESEASON is "pre_season", without the "hide_" of HIDE_PRE_SEASON.
         */
        object ConfigurationValue {
            const val PIN_TO_TOP = "pin_to_top"
            const val SCROLL_TO_GAME = "scroll_to_game"
            const val NONE = "none"
            const val TEAM = "team"
            const val LEAGUE = "league"
            const val PRESEASON = "pre_season"
            const val TICKETS = "tickets"
            const val SEASONTYPE = "season_type"
            const val WEEK = "week"
            const val MONTH = "month"
            const val DAY = "day"

        }
    }

    object SeatGeek {
        const val NAME = "SeakGeek"
        const val DEEPLINK = "seatgeek_launcher"
        const val LOOKUP_KEY = "seatgeek_config"
        /**
         * USER_DATA_KEY equals AppConfig.Values.SEATGEEK.
         */
        const val USER_DATA_KEY = "seatgeek"

        object Configurations {
            const val CLIENT_ID = "client_id"
            const val REDIRECT_URI = "redirect_uri"
            const val INSTANCE_NAME = "instance_name"
        }
    }

    object SecureWebView {
        const val LOOKUP_KEY = "secure_webview"

        object Configurations {
            const val URL = "url"
        }
    }

    object SentryLogger {
        /**
         * The tag names are camelCase, unlike most keys in this object.
         */
        object Tags {
            const val INSTALLATION_ID = "installationId"
            const val SUBSCRIBER_ID = "subscriberId"
        }
    }

    object Settings {
        const val LOOKUP_KEY = "settings"

        /**
         * The debug-related keys mix styles: "debug" and "_" are bare, "sdkInfo" and
         * "userDataMapsDebug" are camelCase, and several of the entries below are hyphenated. Each
         * must be matched exactly.
         */
        const val DEBUG_LOOKUP_KEY = "debug"
        const val DEBUG_INFO = "_"
        const val SDK_INFO_LOOKUP_KEY = "sdkInfo"
        const val USER_MAP_LOOKUP_KEY = "userDataMapsDebug"

        const val ADVANCED_LOOKUP_KEY = "advanced-settings"
        const val DEBUG_TOOLS = "debug_tools"
        const val LOGGING_DEBUG = "logging-debug"
        const val HIVEMIND_DEBUG = "hivemind-debug"
        const val FORCE_TEST_CRASH = "testException"

        object Configurations {
            const val PRIVACY_POLICY_URL = "privacy_policy_url"
            const val TOS_URL = "terms_of_service_url"
            const val NOTIFICATION_CHANNEL_GROUPS = "user_notification_channel_groups"
        }

        /**
         * Cells one and two each have a logged-in and a logged-out pair of text and deeplink keys.
         * Cell three has a single pair with no login state, so it does not vary with sign-in.
         */
        object AccountConfigurations {
            const val SHOW_ACCOUNT = "show_account_actions"
            const val CELL_ONE_LOGGED_IN_TEXT = "cell_one_logged_in_text"
            const val CELL_ONE_LOGGED_IN_DEEPLINK = "cell_one_logged_in_on_tap_deeplink"
            const val CELL_TWO_LOGGED_IN_TEXT = "cell_two_logged_in_text"
            const val CELL_TWO_LOGGED_IN_DEEPLINK = "cell_two_logged_in_on_tap_deeplink"
            const val CELL_THREE_TEXT = "cell_three_text"
            const val CELL_THREE_DEEPLINK = "cell_three_on_tap_deeplink"
            const val CELL_ONE_LOGGED_OUT_TEXT = "cell_one_logged_out_text"
            const val CELL_ONE_LOGGED_OUT_DEEPLINK = "cell_one_logged_out_on_tap_deeplink"
            const val CELL_TWO_LOGGED_OUT_TEXT = "cell_two_logged_out_text"
            const val CELL_TWO_LOGGED_OUT_DEEPLINK = "cell_two_logged_out_on_tap_deeplink"
        }

        object Values {
            const val NOTIFICATION_FILTER = "preference_notification_channel"
            const val BASIC_PASSWORD = "<BASIC_PASSWORD>"
            const val ADVANCED_PASSWORD = "<ADVANCED_PASSWORD>"
        }

        object Preferences {
            const val DEVELOPMENT_MODE = "preference_development_mode"
            const val ADVANCED_DEVELOPMENT_MODE = "preference_advanced_development_mode"
            const val LOGGING_ENABLED = "preference_logging_enabled"
            const val NOTIFICATIONS_ENABLED = "preference_notifications_enabled"
        }
    }

    object Share {
        /**
         * MEDIA_SHARE is not the same string as PhotoDetail.SHARE_HOST, and the two never match.
         */
        const val MEDIA_SHARE = "media_share"

        object Configurations {
            const val DEEPLINK = "on_share_deeplink"
        }

        object PhotoDetail {
            const val SHARE_HOST = "photo_share"
            /**
             * The "$SHARE_HOST" part is expanded when the code is compiled, so the host in this
             * string always follows SHARE_HOST. The brace placeholders such as {Photo.imageUrl}
             * have no leading "$", so Kotlin leaves them as literal text inside the constant.
             */
            const val SHARE_URL = "alliance-new-sandbox://$SHARE_HOST?content_type=photo&analytics_title={Photo.analytics_title}&analytics_id={Photo.analytics_id}&share_url={Photo.imageUrl}&image_url={Photo.imageUrl}&click_tracking_name=Share"
        }
    }

    object SharedConfigurations {
        /**
         * These field names are not tied to one component. ADOBE_TRACK_JSON differs from
         * Media.Configurations.MEDIA_JSON in its "media_" part.
         */
        const val PARTNER_TAG = "partner_tag"
        const val ADOBE_TRACK_JSON = "adobe_tracking_json_v2"
        const val INBOUND_ANALYTICS_MAPPING = "inbound_analytics_mapping"
        const val OUTBOUND_ANALYTICS_MAPPING = "outbound_analytics_mapping"
    }

    object SharedValues {
        const val EMPTY = ""

        object Logging {
            object Params {
                const val ROUTE = "deeplink_route"
                const val NAME = "name"
                const val RESPONSE = "response"
                const val PARAMS = "params"
                const val EVENT_PARAMETERS = "event_parameters"
                const val TOKEN = "token"
                const val LINK = "link"
                const val ERROR = "error"
            }
            object Values {
                /**
                 * These values are display labels, some of which contain spaces, such as "App
                 * Open" and "Consent Updated" in Privacy. RESUME, CREATE and PAUSE are the literal
                 * text of the Android lifecycle callback names.
                 */
                const val ANALYTICS = "Analytics"
                const val IN_APP_MESSAGE = "In_App_Message"
                const val PUSH_NOTIFICATION = "Push_Notification"
                const val NOTIFICATION = "Notification"
                const val OPEN = "App Open"
                const val INIT = "Init"
                const val RESUME  = "onResume"
                const val CREATE  = "onCreate"
                const val PAUSE  = "onPause"
            }
        }
    }

    /**
     * NAME is "StoryTeller", while Logging.Values.SERVICE is "Storyteller". Since String equality
     * is case-sensitive, the two never compare equal.
     */
    object Storyteller {
        const val NAME = "StoryTeller"
        const val DEEPLINK = "storyteller_launch"
        const val LOOKUP_KEY = "story_teller_init"

        /**
         * The setup keys carry a "story_teller_" prefix. STORY_ID, CLIP_ID, COLLECTION_ID,
         * CATEGORY_ID and SCREEN_KEY are bare and name content to open.
         */
        object Configurations {
            const val KEY = "story_teller_api_key"
            const val DOMAIN = "story_teller_associated_domain"
            const val STORY_ID = "story_id"
            const val CLIP_ID = "clip_id"
            const val COLLECTION_ID = "collection_id"
            const val CATEGORY_ID = "category_id"
            const val SCREEN_KEY = "screen_key"
        }

        object Logging {
            object Params {
                const val ATTRIBUTES = "user_attributes"
            }
            object Values {
                const val SERVICE = "Storyteller"
            }
        }

        /**
         * The first four keys end in "_modal", and the last three are for content embedded in a
         * screen.
         */
        object LookupKeys {
            const val STORY = "storyteller_single_story_modal"
            const val CLIP = "storyteller_single_clip_modal"
            const val COLLECTION = "storyteller_clip_collection_modal"
            const val CATEGORY = "storyteller_category_modal"
            const val EMBEDDED_STORY = "storyteller_repeatable_story"
            const val EMBEDDED_CLIPS = "storyteller_embedded_clips"
            const val EMBEDDED_SCREEN = "storyteller_embedded_screen"
        }
    }

    object StyleConfig {
        const val LOOKUP_KEY = "style_config"

        object Configurations {
            const val TOP_BAR_ICON = "top_bar_icon"
        }
    }

    /**
     * There are two display names, IGNITE_NAME and RETAIL_NAME. ANALYTICS_IDENTIFIER has the same
     * text as USER_DATA_KEY and AppConfig.Values.TICKETMASTER, while PERSONA_CONFIG_LOOKUP_KEY is
     * separate from LOOKUP_KEY.
     */
    object Ticketmaster {
        const val LOOKUP_KEY = "ticketmaster_ignite_config"
        const val USER_DATA_KEY = "ticketmaster"
        const val PERSONA_CONFIG_LOOKUP_KEY = "ticketmaster_ignite_persona_config"
        const val IGNITE_NAME = "TM Ignite Auth"
        const val RETAIL_NAME = "TM Ignite Retail"
        const val ANALYTICS_IDENTIFIER = "ticketmaster"

        object Preferences {
            /**
             * These preference values are capitalised, "Shared_Pref_Psdk_" prefixed strings,
             * unlike the lowercase preference names elsewhere in this object.
             */
            const val AUTOLOGOUT_FILE = "Shared_Pref_Psdk_Upgrade_Logout"
            const val AUTOLOGOUT_FLAG = "Shared_Pref_Psdk_Autologout_Flag"
            const val INSTANCE_PREF = "Shared_Pref_Psdk_Saved_Instance"
        }

        object Configurations {
            const val KEY = "consumer_api_key"
            const val NAME = "display_name"
            const val PRIMARY_COLOR = "branding_color"
            const val EVENT_ID = "event_id"
            const val ATTRACTION_ID = "attraction_id"
            const val VENUE_ID = "venue_id"
            const val WALLET_DEEPLINK = "wallet_deeplink"
            const val MODULES = "pre_built_ticket_modules"
            const val CONCESSION_DEEPLINK = "concession_deeplink"
            const val SHOW_CALENDAR = "show_calendar_toolbar_button"
            const val SHOW_SHARE = "show_share_toolbar_button"
            const val SHOW_FAVORITE = "show_favorite_toolbar_button"
            const val SHOW_INFO = "show_info_toolbar_button"
            const val SHOW_NFL_BRANDING = "show_nfl_branding"
            const val CAME_FROM = "came_from"
            const val SHOW_RESALE_SOFT = "show_resale_soft_landing"
            const val SHOW_RESALE_BANNER = "show_resale_message_banner"
        }

        /**
         * The two legacy keys lack the "ignite" part found in the others, and DEBUG is hyphenated.
         */
        object LookupKeys {
            const val ATTRACTION_DETAIL = "ticketmaster_ignite_attraction_detail"
            const val EVENT_DETAIL = "ticketmaster_ignite_event_detail"
            const val TICKET_DETAIL = "ticketmaster_ignite_ticket_detail"
            const val VENUE_DETAIL = "ticketmaster_ignite_venue_detail"
            const val MANAGE = "ticketmaster_ignite_manage_tickets"
            const val PURCHASE_LEGACY = "ticketmaster_purchase_tickets"
            const val MANAGE_LEGACY = "ticketmaster_manage_tickets"
            const val DEBUG = "tm-ignite-debug"
        }

        /**
         * The five module values are lowercase snake_case and are listed under
         * Configurations.MODULES ("pre_built_ticket_modules").
         */
        object Modules {
            const val DIRECTIONS = "directions"
            const val CONCESSIONS = "concessions"
            const val SEAT_UPGRADES = "seat_upgrades"
            const val MORE_TICKETS = "more_tickets"
            const val INVOICES = "invoices"
        }
    }

    object VenueNext {
        const val NAME = "VenueNext SDK"
        const val DEEPLINK = "venue_next_launch"
        /**
         * DEEPLINK and DEEPLINK_VN are two different deeplink strings for the same group.
         * BundleParams.VN_HOST is a third, separate string.
         */
        const val DEEPLINK_VN = "vn"
        const val LOOKUP_KEY = "venue_next_config"

        object Configurations {
            const val KEY = "initialize_key"
            const val ORGANIZATION = "organization_key"
            const val PRIMARY_COLOR = "primary_color"
            const val ACCENT_COLOR = "accent_color"
            /**
             * PROVIDER and LOGIN_PROVIDER hold the same text, so either one reads the same field.
             */
            const val PROVIDER = "login_provider"
            const val LOGIN_PROVIDER = "login_provider"
            const val ENCODED_KEY = "encoded_key"
        }

        object Actions {
            const val ACTION = "action"
            const val DRINKS = "drinks"
            const val WALLET = "wallet"
            const val FNB = "fnb"
            const val MERCHANDISE = "merchandise"
            /**
             * SCAN is "scanandpay", with no separators.
             */
            const val SCAN = "scanandpay"
            const val ORDERS = "orders"
            const val EXPERIENCE = "experience"
        }

        object BundleParams {
            const val VN_HOST = "vn_use_new_routing"
        }
    }

    object Xenial {
        const val NAME = "Xenial"
        const val DEEPLINK = "xenial_feature"
        const val LOOKUP_KEY = "xenial_config"

        object Configurations {
            /**
             * Every key here carries a "xenial_" prefix, so these never equal AXS's unprefixed
             * "client_id" and "client_secret".
             */
            const val CLIENT_ID = "xenial_client_id"
            const val CLIENT_SECRET = "xenial_client_secret"
            const val GRANT_TYPE = "xenial_grant_type"
            const val BASE_URL = "xenial_base_url"
        }
    }

    object Youbora {
        const val LOOKUP_KEY = "youbora_config"

        object Configurations {
            /**
             * INCLUDE_YOUBORA and ACCOUNT_CODE are the only configuration fields; LOOKUP_KEY
             * selects the group.
             */
            const val INCLUDE_YOUBORA = "include_youbora_sdk"
            const val ACCOUNT_CODE = "account_code"
        }
    }

    /**
     * Zappar has no Configurations object, only a name, a deeplink and a lookup key.
     * Privacy.SDKKeys.ZAPPAR is a different string from all three.
     */
    object Zappar {
        const val NAME = "Zappar"
        const val DEEPLINK = "zappar_launch"
        const val LOOKUP_KEY = "zappar_init"
    }
}
