/*
 * Holds the endpoint settings the SDK reads at runtime and switches them between environment
 * profiles. The public static fields start out with production values. setEnvironment copies one
 * profile's values from a nested holder class into those fields, records the chosen SDK
 * environment, and then rebuilds the Retrofit client through RetrofitObject. The web environment
 * is tracked separately and setWebEnvironment only stores it. All state is static, so any code
 * that copied a field before a later setEnvironment call keeps the old value.
 */
package com.dranotix.tickets;

import android.content.Context;

import com.dranotix.tickets.network.retrofit.RetrofitObject;
import com.dranotix.tickets.ticketssdk.TicketsSDKSingleton;

import java.util.UUID;

public final class TmxGlobalConstants {

    //Localisation Endpoint
    public static String LOCALIZATIONS_ENDPOINT = "https://psdk.vendor.example";
    public static final String LOCALIZATIONS = "/localisation.json";
    /**
     * Generated once, when the class is loaded. Each process therefore gets a new random UUID,
     * which then stays fixed until the process ends; setEnvironment never changes it.
     */
    public static final String SESSION_ID_HOST_VALUE = UUID.randomUUID().toString();
    /**
     * Holds one %s placeholder that must be filled before use, for example
     * String.format(NEW_FORGET_PASSWORD_BASE_URL, value). The CA and old forgot-password URLs
     * below follow the same pattern.
     */
    public static String NEW_FORGET_PASSWORD_BASE_URL = "https://am.vendor.example/%s/interstitial-oauth-signup";
    public static String NEW_FORGET_PASSWORD_BASE_URL_CA = "https://am.vendor.example/%s/fr-ca/interstitial-oauth-signup";
    public static String OLD_FORGOT_PASSWORD_URL = "https://oss.vendor.example/aps/m/%s/EN/apimobile/#/forgot-password";
    public static final String FAN_WALLET_API_KEY = "presence.sdk";
    public static String TMX_BASE_URL = "https://app.vendor.example";
    public static String TMX_URL_CONFIG = "/tmx-prod/v1";
    public static final String TMX_EVENTTICKET_URL_PATH = "/events/securetickets";
    public static final String TMX_ALL_EVENTTICKET_URL_PATH = "/events/securetickets.json";
    public static final String TMX_GETTRANSFERS_URL_PATH = "/transfers.json";
    public static final String TMX_GET_MFA_TRANSFERS_URL_PATH = "/mfa/transfers.json";
    public static final String TMX_RESALE_PAYMENT_PATH = "/member/wallet";
    public static final String TMX_GETPOSTINGS_URL_PATH = "/postings/postings";
    public static final String GAMEDAY_URL = "https://mobileentry.vendor.example/?client_id=";
    public static String MODERN_ACCOUNTS_REDIRECT_SCHEME = "psdkprodscheme";
    /**
     * Both environments default to Production, so the getters return Production until a setter is
     * called.
     */
    private static TicketsSDKSingleton.SDKEnvironment sSDKEnvironment = TicketsSDKSingleton.SDKEnvironment.Production;
    private static TicketsSDKSingleton.WebEnvironment sWebEnvironment = TicketsSDKSingleton.WebEnvironment.Production;
    public static String HOST_AM_TICKETMASTER = "https://am.vendor.example/";
    public static final String TMX_EVENTLIST_URL_PATH = "/events.json";
    public static String HOST_AM_DOMAIN_COOKIE = ".vendor.example";
    public static String SPORTSXR_IDENTITY_URL = "https://web-identity.tickets-uk.example";

    public static TicketsSDKSingleton.SDKEnvironment getEnvironment() {
        return sSDKEnvironment;
    }

    public static TicketsSDKSingleton.WebEnvironment getWebEnvironment() {
        return sWebEnvironment;
    }

    /**
     * The hostEnv argument only matters for the Production and Preprod cases, because only they
     * assign baseUrl. For example, Preprod with UK sets TMX_BASE_URL to the vendor-uk host while
     * taking every other value from PreprodEnv. Passing a null env throws NullPointerException at
     * the switch, before any field is changed or the client is rebuilt.
     */
    public static void setEnvironment(TicketsSDKSingleton.SDKEnvironment env, TicketsSDKSingleton.HostEnvironment hostEnv, Context context) {

        // Starts from the production host and swaps in the UK host only when hostEnv is UK; every
        // other host environment keeps the default.
        String baseUrl = ProductionEnv.TMX_BASE_URL;
        if (hostEnv == TicketsSDKSingleton.HostEnvironment.UK) {
            baseUrl = ProductionEnv.HOSTNAME_UK_BASE_URL;
        }
        // A case that does not assign a field leaves that field with whatever value it already
        // had. QA and TEST leave HOST_AM_TICKETMASTER and HOST_AM_DOMAIN_COOKIE unchanged, and
        // TEST also leaves MODERN_ACCOUNTS_REDIRECT_SCHEME unchanged. So moving from Staging to QA
        // keeps the stg1-am host, while starting fresh in QA keeps the production host.
        switch (env) {
            case Production:
                sSDKEnvironment = TicketsSDKSingleton.SDKEnvironment.Production;
                TmxGlobalConstants.TMX_BASE_URL = baseUrl;
                TmxGlobalConstants.TMX_URL_CONFIG = ProductionEnv.TMX_URL_CONFIG;
                NEW_FORGET_PASSWORD_BASE_URL = ProductionEnv.NEW_FORGET_PASSWORD_BASE_URL;
                NEW_FORGET_PASSWORD_BASE_URL_CA = ProductionEnv.NEW_FORGET_PASSWORD_BASE_URL_CA;
                OLD_FORGOT_PASSWORD_URL = ProductionEnv.OLD_FORGOT_PASSWORD_URL;
                MODERN_ACCOUNTS_REDIRECT_SCHEME = ProductionEnv.MODERN_ACCOUNTS_REDIRECT_SCHEME;
                LOCALIZATIONS_ENDPOINT = ProductionEnv.LOCALIZATIONS_ENDPOINT;
                HOST_AM_TICKETMASTER = ProductionEnv.HOST_AM_TICKETMASTER;
                HOST_AM_DOMAIN_COOKIE = ProductionEnv.HOST_AM_DOMAIN_COOKIE;
                SPORTSXR_IDENTITY_URL = ProductionEnv.SPORTSXR_IDENTITY_URL;
                break;
            case QA:
                sSDKEnvironment = TicketsSDKSingleton.SDKEnvironment.QA;
                TMX_BASE_URL = QAEnv.TMX_BASE_URL;
                TMX_URL_CONFIG = QAEnv.TMX_URL_CONFIG;
                NEW_FORGET_PASSWORD_BASE_URL = QAEnv.NEW_FORGET_PASSWORD_BASE_URL;
                NEW_FORGET_PASSWORD_BASE_URL_CA = QAEnv.NEW_FORGET_PASSWORD_BASE_URL_CA;
                OLD_FORGOT_PASSWORD_URL = QAEnv.OLD_FORGOT_PASSWORD_URL;
                MODERN_ACCOUNTS_REDIRECT_SCHEME = QAEnv.MODERN_ACCOUNTS_REDIRECT_SCHEME;
                LOCALIZATIONS_ENDPOINT = QAEnv.LOCALIZATIONS_ENDPOINT;
                // QA has no identity URL of its own and takes the preprod one.
                SPORTSXR_IDENTITY_URL = PreprodEnv.SPORTSXR_IDENTITY_URL;
                break;
            case Staging:
                sSDKEnvironment = TicketsSDKSingleton.SDKEnvironment.Staging;
                TMX_BASE_URL = StagingEnv.TMX_BASE_URL;
                TMX_URL_CONFIG = StagingEnv.TMX_URL_CONFIG;
                NEW_FORGET_PASSWORD_BASE_URL = StagingEnv.NEW_FORGET_PASSWORD_BASE_URL;
                NEW_FORGET_PASSWORD_BASE_URL_CA = StagingEnv.NEW_FORGET_PASSWORD_BASE_URL_CA;
                OLD_FORGOT_PASSWORD_URL = StagingEnv.OLD_FORGOT_PASSWORD_URL;
                MODERN_ACCOUNTS_REDIRECT_SCHEME = StagingEnv.MODERN_ACCOUNTS_REDIRECT_SCHEME;
                LOCALIZATIONS_ENDPOINT = StagingEnv.LOCALIZATIONS_ENDPOINT;
                HOST_AM_TICKETMASTER = StagingEnv.HOST_AM_TICKETMASTER;
                HOST_AM_DOMAIN_COOKIE = StagingEnv.HOST_AM_DOMAIN_COOKIE;
                // Staging takes the production identity URL, because StagingEnv defines none.
                SPORTSXR_IDENTITY_URL = ProductionEnv.SPORTSXR_IDENTITY_URL;
                break;
            case Preprod:
                sSDKEnvironment = TicketsSDKSingleton.SDKEnvironment.Preprod;
                // Uses baseUrl rather than a PreprodEnv constant, so the UK host choice applies to
                // Preprod as well.
                TMX_BASE_URL = baseUrl;
                TMX_URL_CONFIG = PreprodEnv.TMX_URL_CONFIG;
                NEW_FORGET_PASSWORD_BASE_URL = PreprodEnv.NEW_FORGET_PASSWORD_BASE_URL;
                NEW_FORGET_PASSWORD_BASE_URL_CA = PreprodEnv.NEW_FORGET_PASSWORD_BASE_URL_CA;
                OLD_FORGOT_PASSWORD_URL = PreprodEnv.OLD_FORGOT_PASSWORD_URL;
                MODERN_ACCOUNTS_REDIRECT_SCHEME = PreprodEnv.MODERN_ACCOUNTS_REDIRECT_SCHEME;
                LOCALIZATIONS_ENDPOINT = PreprodEnv.LOCALIZATIONS_ENDPOINT;
                HOST_AM_TICKETMASTER = PreprodEnv.HOST_AM_TICKETMASTER;
                HOST_AM_DOMAIN_COOKIE = PreprodEnv.HOST_AM_DOMAIN_COOKIE;
                SPORTSXR_IDENTITY_URL = PreprodEnv.SPORTSXR_IDENTITY_URL;
                break;
            // TEST points the API base and the localisation endpoint at localhost:8080 over plain
            // http.
            case TEST:
                sSDKEnvironment = TicketsSDKSingleton.SDKEnvironment.TEST;
                TMX_BASE_URL = TestEnv.TMX_BASE_URL;
                TMX_URL_CONFIG = TestEnv.TMX_URL_CONFIG;
                NEW_FORGET_PASSWORD_BASE_URL = TestEnv.NEW_FORGET_PASSWORD_BASE_URL;
                NEW_FORGET_PASSWORD_BASE_URL_CA = TestEnv.NEW_FORGET_PASSWORD_BASE_URL_CA;
                OLD_FORGOT_PASSWORD_URL = TestEnv.OLD_FORGOT_PASSWORD_URL;
                LOCALIZATIONS_ENDPOINT = TestEnv.LOCALIZATIONS_ENDPOINT;
                SPORTSXR_IDENTITY_URL = PreprodEnv.SPORTSXR_IDENTITY_URL;
                break;
            // An unlisted value changes none of the fields, but the client below is still rebuilt.
            default:
                break;
        }
        // Runs after the switch so that whatever build reads from these fields sees the values
        // just assigned. It runs on every call that gets past the switch, including the default
        // branch.
        RetrofitObject.INSTANCE.build(context);
    }

    /**
     * Only records the value; it changes no URLs and does not rebuild the client.
     */
    public static void setWebEnvironment(TicketsSDKSingleton.WebEnvironment webEnv) {
        sWebEnvironment = webEnv;
    }

    /**
     * Always returns the production AM host, whatever environment is active. HOST_AM_TICKETMASTER,
     * by contrast, can hold the staging or preprod host after setEnvironment.
     */
    public static String getHostAmTicketmasterProdEndpoint() {
        return ProductionEnv.HOST_AM_TICKETMASTER;
    }

    //Based on types of environments, necessary API endpoints will be provided.
    static final class ProductionEnv {
        /**
         * Read only by the Production case of setEnvironment and by
         * getHostAmTicketmasterProdEndpoint. These values match the initial values of the outer
         * fields.
         */
        static final String TMX_BASE_URL = "https://app.vendor.example";
        /**
         * Used as baseUrl only when setEnvironment receives the UK host environment.
         */
        static final String HOSTNAME_UK_BASE_URL = "https://app.vendor-uk.example";
        static final String TMX_URL_CONFIG = "/tmx-prod/v1";
        static final String NEW_FORGET_PASSWORD_BASE_URL = "https://am.vendor.example/%s/interstitial-oauth-signup";
        static final String NEW_FORGET_PASSWORD_BASE_URL_CA = "https://am.vendor.example/%s/fr-ca/interstitial-oauth-signup";
        static final String OLD_FORGOT_PASSWORD_URL = "https://oss.vendor.example/aps/m/%s/EN/apimobile/#/forgot-password";
        static final String MODERN_ACCOUNTS_REDIRECT_SCHEME = "psdkprodscheme";
        static final String LOCALIZATIONS_ENDPOINT = "https://psdk.vendor.example";
        static final String HOST_AM_TICKETMASTER = "https://am.vendor.example/";
        static final String HOST_AM_DOMAIN_COOKIE = ".vendor.example";
        static final String SPORTSXR_IDENTITY_URL = "https://web-identity.tickets-uk.example";
    }

    /**
     * Defines no identity URL, so the Staging case falls back to ProductionEnv for that field. Its
     * API base and config path are the same as QA's host and production's path.
     */
    static final class StagingEnv {
        static final String TMX_BASE_URL = "https://api-test.vendor.example";
        static final String TMX_URL_CONFIG = "/tmx-prod/v1";
        static final String NEW_FORGET_PASSWORD_BASE_URL = "https://am.vendor.example/%s/interstitial-oauth-signup";
        static final String NEW_FORGET_PASSWORD_BASE_URL_CA = "https://am.vendor.example/%s/fr-ca/interstitial-oauth-signup";
        static final String OLD_FORGOT_PASSWORD_URL = "https://oss.vendor.example/aps/m/%s/EN/apimobile/#/forgot-password";
        static final String MODERN_ACCOUNTS_REDIRECT_SCHEME = "psdkprodscheme";
        static final String LOCALIZATIONS_ENDPOINT = "https://psdk-dev.vendor.example";
        static final String HOST_AM_TICKETMASTER = "https://stg1-am.vendor.example/";
        static final String HOST_AM_DOMAIN_COOKIE = ".vendor.example";
    }

    /**
     * The forgot-password URLs in this profile are fixed strings with no %s, while the old
     * forgot-password URL keeps one placeholder.
     */
    static final class PreprodEnv {
        static final String TMX_BASE_URL = "https://app.vendor.example";
        static final String HOSTNAME_UK_BASE_URL = "https://app.vendor-uk.example";
        static final String TMX_URL_CONFIG = "/tmx-preprod/v1";
        static final String NEW_FORGET_PASSWORD_BASE_URL = "https://stg1-am.vendor.example/genesis/interstitial-oauth-signup";
        static final String NEW_FORGET_PASSWORD_BASE_URL_CA = "https://stg1-am.vendor.example/genesis/interstitial-oauth-signup";
        static final String OLD_FORGOT_PASSWORD_URL = "https://stg1.acctmgr.preprod-aws.example/aps/%s";
        static final String MODERN_ACCOUNTS_REDIRECT_SCHEME = "psdkpreprodscheme";
        static final String LOCALIZATIONS_ENDPOINT = "https://psdk-dev.vendor.example";
        static final String HOST_AM_TICKETMASTER = "https://am.preprod.vendor-net.example/";
        static final String HOST_AM_DOMAIN_COOKIE = ".vendor-net.example";
        static final String SPORTSXR_IDENTITY_URL = "https://web-identity.uat.tickets-uk.example";
    }

    /**
     * Defines no AM host or cookie domain, so after switching to QA those two fields keep their
     * previous values.
     */
    static final class QAEnv {
        static final String TMX_BASE_URL = "https://api-test.vendor.example";
        static final String TMX_URL_CONFIG = "/tmx-preprod/v1";
        static final String NEW_FORGET_PASSWORD_BASE_URL = "https://qa.nonprod.vendor-io.example/unitas/interstitial-oauth-signup";
        static final String NEW_FORGET_PASSWORD_BASE_URL_CA = "https://qa.nonprod.vendor-io.example/unitas/interstitial-oauth-signup";
        static final String OLD_FORGOT_PASSWORD_URL = "https://qa1.acctmgr.nonprod-aws.example/aps/%s";
        static final String MODERN_ACCOUNTS_REDIRECT_SCHEME = "psdkqascheme";
        static final String LOCALIZATIONS_ENDPOINT = "https://psdk-dev.vendor.example";
    }

    /**
     * Has no redirect scheme, AM host, cookie domain or identity URL of its own; the TEST case
     * fills only the identity URL, from PreprodEnv, and leaves the other three unchanged.
     */
    static final class TestEnv {
        static final String TMX_BASE_URL = "http://localhost:8080";
        static final String TMX_URL_CONFIG = "/tmx-preprod/v1";
        static final String NEW_FORGET_PASSWORD_BASE_URL = "https://stg1-am.vendor.example/genesis/interstitial-oauth-signup";
        static final String NEW_FORGET_PASSWORD_BASE_URL_CA = "https://stg1-am.vendor.example/genesis/interstitial-oauth-signup";
        static final String OLD_FORGOT_PASSWORD_URL = "https://stg1.acctmgr.preprod-aws.example/aps/%s";
        static final String LOCALIZATIONS_ENDPOINT = "http://localhost:8080";
    }
}
