package com.dranotix.tickets.login;

import com.google.gson.annotations.SerializedName;

/** Member info of a backend account, as the account details API returns it. */
public class TmxAccountDetailsResponseBody {

    /**
     * The host backend gives the country id as a number, while Archtics and Microflex give a
     * string. The three Country types are not interchangeable.
     */
    public static class TmxHostMemberInfo {
        @SerializedName("country") public Country mCountry;

        public static class Country {
            /** Numeric country id, matched against presence_sdk_countries. */
            @SerializedName("id") public int mId;
        }
    }

    public static class TmxArchticsMemberInfo {
        @SerializedName("country") public Country mCountry;

        public static class Country {
            @SerializedName("id") public String mCountryId;
        }
    }

    public static class TmxMfxMemberInfo {
        @SerializedName("country") public Country mCountry;

        public static class Country {
            @SerializedName("id") public String mCountryId;
        }
    }
}
