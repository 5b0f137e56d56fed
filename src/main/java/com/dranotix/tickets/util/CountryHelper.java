/*
 * Works out the signed-in user's country for an event source and checks it against a given country
 * string. Country and region lists come from a raw JSON resource: its "regions" array is mapped
 * with Gson into payment-address model lists. decodeUserInfoCountry picks one extractor per
 * backend over the stored member info. For HOST the extractor yields a numeric id that must be
 * looked up in the "presence_sdk_countries" list, while ARCHTICS and MICROFLEX already hold a
 * string code. isCountryMatches turns an empty result into COUNTRY_ERROR, and every method is
 * static with no shared state.
 */
package com.dranotix.tickets.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dranotix.tickets.eventlist.EventSource;
import com.dranotix.tickets.login.TMLoginApi;
import com.dranotix.tickets.login.TmxAccountDetailsResponseBody;
import com.dranotix.tickets.login.UserInfoManager;
import com.dranotix.tickets.resale.TmxCreatePaymentRequestBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class CountryHelper {
    private static final String TAG = CountryHelper.class.getSimpleName();

    /**
     * Result codes returned by isCountryMatches; a negative value means the user's country could
     * not be found, not that it differs.
     */
    public static final int
            COUNTRY_ERROR     = -1,
            COUNTRY_NOMATCH   = 0,
            COUNTRY_MATCH     = 1;

    public static List<TmxCreatePaymentRequestBody.Address.Country> getCountriesFromRawFile(Context ctx,
             String rawFileName)
    {
        // getIdentifier returns 0 when no raw resource has that name, and openRawResource then
        // throws Resources.NotFoundException.
        int rawResId = ctx.getResources().getIdentifier(rawFileName, "raw", ctx.getPackageName());
        InputStream is = ctx.getResources().openRawResource(rawResId);
        //A parser for parsing a json object
        Gson json_parser = new Gson();
        JsonObject rawJson;
        // Closing the reader also closes the resource stream.
        try (InputStreamReader reader_rawJson = new InputStreamReader(is)) {
            // convert a json string representation to a json object
            rawJson = json_parser.fromJson(reader_rawJson, JsonObject.class);
        } catch (IOException e) {
            // Wraps the checked IOException in Gson's unchecked JsonIOException, so the method
            // needs no throws clause for a read or close failure.
            throw new JsonIOException(e);
        }
        // The list comes from the top-level "regions" key, the same key getRegionsFromRawFile
        // reads, so one file layout serves both element types.
        JsonArray countryArray= rawJson.getAsJsonArray("regions");

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Country
        // objects rather than generic maps.
        List<TmxCreatePaymentRequestBody.Address.Country> countryList = json_parser.fromJson(countryArray,
                new TypeToken<List<TmxCreatePaymentRequestBody.Address.Country>>(){}.getType());

        return countryList;
    }

    public static List<TmxCreatePaymentRequestBody.Address.Region> getRegionsFromRawFile(Context ctx,
             String rawFileName) throws Resources.NotFoundException
    {
        // Resolves and reads the resource the same way as getCountriesFromRawFile; only the target
        // element type differs.
        int rawResId = ctx.getResources().getIdentifier(rawFileName, "raw", ctx.getPackageName());
        InputStream is = ctx.getResources().openRawResource(rawResId);
        //A parser for parsing a json object
        Gson json_parser = new Gson();
        JsonObject rawJson;
        // Closing the reader also closes the resource stream.
        try (InputStreamReader reader_rawJson = new InputStreamReader(is)) {
            // convert a json string representation to a json object
            rawJson = json_parser.fromJson(reader_rawJson, JsonObject.class);
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
        JsonArray regionArray= rawJson.getAsJsonArray("regions");

        // Each element of the "regions" array is mapped to a Region here.
        List<TmxCreatePaymentRequestBody.Address.Region> countryList = json_parser.fromJson(regionArray,
                new TypeToken<List<TmxCreatePaymentRequestBody.Address.Region>>(){}.getType());

        return countryList;
    }

    /**
     * Returns "" whenever no country can be found, because each failing branch breaks out with rc
     * still empty; the caller treats "" as COUNTRY_ERROR.
     */
    private static String decodeUserInfoCountry(Context ctx, EventSource eventSource)
    {
        String rc = "";
        TMLoginApi.BackendName backendName;

        switch (eventSource) {
            case HOST:
                backendName = TMLoginApi.BackendName.HOST;
                int countryCode = getHostCountryCode(
                        UserInfoManager.getInstance(ctx).getMemberInfoFromStorage(backendName));

                // 0 is getHostCountryCode's value for a missing member record or country, so the
                // dictionary lookup is skipped.
                if (countryCode == 0) {
                    Log.e(TAG, "Country code is not specified in UserInfo (HOST)");
                    break;
                }

                List<TmxCreatePaymentRequestBody.Address.Country> countryList =
                        getCountriesFromRawFile(ctx, "presence_sdk_countries");
                TmxCreatePaymentRequestBody.Address.Country country = null;
                // An entry matches if either its mCC or its mId equals the numeric code, and the
                // first match in file order wins. For example, code 840 selects an entry whose mCC
                // is 840 even when its mId is different.
                for (TmxCreatePaymentRequestBody.Address.Country aCountry : countryList) {
                    if (aCountry.mCC == countryCode  ||  aCountry.mId == countryCode) {
                        country = aCountry;
                        break;
                    }
                }
                // Without a matching entry or an abbreviation there is no string to compare, so rc
                // stays empty.
                if (country == null || country.mCountryAbbrev == null) {
                    Log.e(TAG, "Country (" + countryCode + ") is not found in the dictionary list");
                    break;
                }
                rc = country.mCountryAbbrev;
                break;

            case ARCHTICS:
                backendName = TMLoginApi.BackendName.ARCHTICS;
                rc = getArchticsCountryCode(UserInfoManager.getInstance(ctx).getMemberInfoFromStorage(backendName));
                break;

            case MICROFLEX:
                backendName = TMLoginApi.BackendName.MICROFLEX;
                rc = getMfxCountryCode(UserInfoManager.getInstance(ctx).getMemberInfoFromStorage(backendName));
                break;

            default:
                // Keeps rc empty so that isCountryMatches reports COUNTRY_ERROR for any other
                // source.
                rc = ""; // this should never happen
                break;
        }
        return rc;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Extracts country information from UserInfo BLOB
    // Returns: 0   if the country is not available in UserInfo
    //          ###  - country code
    //////////////////////////////////////////////////////////////////////////////////////////
    private static int getHostCountryCode(UserInfoManager.MemberInfo hostInfo)
    {
        TmxAccountDetailsResponseBody.TmxHostMemberInfo.Country userInfoCountry =
                hostInfo != null ? hostInfo.getHostCountry() : null;

        // Both a null member record and a null country object give 0, the same value the HOST
        // branch checks for.
        int countryCode = userInfoCountry != null ? userInfoCountry.mId : 0;
        Log.d(TAG, "Country code from UserInfo(HOST)=" + countryCode);
        return countryCode;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Extracts country information from Archtics UserInfo BLOB
    // Returns: ""   if the country is not available in UserInfo
    //          ###  - country code
    //////////////////////////////////////////////////////////////////////////////////////////
    private static String getArchticsCountryCode(UserInfoManager.MemberInfo archticsInfo)
    {
        TmxAccountDetailsResponseBody.TmxArchticsMemberInfo.Country userInfoCountry =
                archticsInfo != null ? archticsInfo.getArchticsCountry() : null;

        // The log separates a missing country object from a country object that has no id; both
        // return "".
        if(userInfoCountry == null  || userInfoCountry.mCountryId == null) {
            Log.e(TAG, "Country code from Archtics UserInfo is null." +
                    "   Country=" + (userInfoCountry != null ? "OK" : "NULL"));
            return "";
        }

        String countryCode = userInfoCountry.mCountryId;
        Log.d(TAG, "Country code from UserInfo(ARCHTICS)=" + userInfoCountry.mCountryId);

        return countryCode;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // Extracts country information from Microflex UserInfo BLOB
    // Returns: ""   if the country is not available in UserInfo
    //          ###  - country code
    //////////////////////////////////////////////////////////////////////////////////////////
    private static String getMfxCountryCode(UserInfoManager.MemberInfo mfxInfo)
    {
        TmxAccountDetailsResponseBody.TmxMfxMemberInfo.Country userInfoCountry =
                mfxInfo != null ? mfxInfo.getMfxCountry() : null;

        // Same null handling as the Archtics extractor, but nothing is logged.
        if(userInfoCountry == null  || userInfoCountry.mCountryId == null)
            return "";

        return userInfoCountry.mCountryId;
    }

    /* Looks into UserInfo BLOB for a knowledge about the country.
       Then checks if specified country matches the country in UserInfo */
    /* Returns:
      1 - UserInfo country contains the specified country
      0 - UserInfo country does not contain the specified country
      -1 - could not determine UserInfo country

     */
    public static int isCountryMatches(Context ctx, String scrollTextCountry,
                                EventSource eventSource) {
        String userInfoCountry = decodeUserInfoCountry(ctx, eventSource);

        // TextUtils.isEmpty treats null and "" the same way, so any failure inside
        // decodeUserInfoCountry ends here.
        if (TextUtils.isEmpty(userInfoCountry))
            return COUNTRY_ERROR;

        // This is a substring test, not an equality test. With a user country of "US", the
        // argument "U" gives COUNTRY_MATCH, and an empty argument matches any non-empty user
        // country.
        return userInfoCountry.contains(scrollTextCountry) ? COUNTRY_MATCH : COUNTRY_NOMATCH;
    }
}
