package com.dranotix.tickets.resale;

import com.google.gson.annotations.SerializedName;

/** Payment request of a resale; holds the address country and region entries of the raw lists. */
public class TmxCreatePaymentRequestBody {

    public static class Address {

        /** Entry of presence_sdk_countries: numeric id, calling code and ISO abbreviation. */
        public static class Country {
            /**
             * Numeric id, the same kind of id as the host member's country id.
             */
            @SerializedName("id") public int mId;
            @SerializedName("cc") public int mCC;
            @SerializedName("abbrev") public String mCountryAbbrev;
        }

        public static class Region {
            /**
             * A region is carried by name only.
             */
            @SerializedName("name") public String mName;
        }
    }
}
