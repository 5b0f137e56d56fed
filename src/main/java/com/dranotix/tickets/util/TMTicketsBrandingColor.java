/*
 * Stores and reads app-wide brand, header and ticket colors as ARGB ints in one private
 * SharedPreferences file, and picks a color when nothing is stored. Each setter writes one key.
 * Each getter returns the stored value if that key exists, otherwise a color resource, and a
 * hard-coded literal only when the context is null. getBrandingOrTMColor uses a ConfigManager flag
 * to choose between the brand color and the fixed brand-blue resource. getHexBrandingColor turns
 * the brand color into an RGB hex string.
 */
package com.dranotix.tickets.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.ColorInt;

import com.dranotix.tickets.R;
import com.dranotix.tickets.login.ConfigManager;

public final class TMTicketsBrandingColor {

    private TMTicketsBrandingColor() {
    }

    private static final String TAG = "TMTicketsBrandingColor";

    /**
     * The three color keys share one preferences file but are independent, so setting one color
     * never changes what the others return.
     */
    private static final String CUSTOM_BRANDING_COLOR = "custom_branding_color";

    private static final String CUSTOM_HEADER_COLOR = "custom_header_color";

    private static final String CUSTOM_TICKET_COLOR = "custom_ticket_color";

    /**
     * Every getter and setter opens this same file name, so values written by one method are what
     * the matching getter reads back.
     */
    private static final String BRANDING_COLOR_FILE = "presence_sdk_branding_color_file";

    /**
     * A null context is logged and ignored, so nothing is stored and later reads keep returning
     * the resource default.
     */
    public static void setBrandingColor(Context context, @ColorInt int brandingColor) {
        if (context == null) {
            Log.e(TAG, "context is null.");
            return;
        }
        SharedPreferences shared = context.getSharedPreferences(BRANDING_COLOR_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(CUSTOM_BRANDING_COLOR, brandingColor);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getter called right after sees the new value.
        editor.apply();
    }

    @ColorInt
    public static int getBrandingColor(Context context) {
        // This literal is returned only when context is null, because every non-null path below
        // overwrites it.
        int brandingColor = 0xFF1F262D;
        if (context == null) {
            return brandingColor;
        }
        SharedPreferences shared = context.getSharedPreferences(BRANDING_COLOR_FILE, Context.MODE_PRIVATE);
        // contains() is checked first so a stored color, including 0, takes priority over the
        // resource, and the resource is used only when the key was never written.
        if (shared.contains(CUSTOM_BRANDING_COLOR)) {
            brandingColor = shared.getInt(CUSTOM_BRANDING_COLOR, 0xFF1F262D);
        } else {
            brandingColor = context.getResources().getColor(R.color.tickets_black_pearl);
        }
        return brandingColor;
    }

    @ColorInt
    public static int getHeaderColor(Context context) {
        int headerColor = 0xFF1F262D;
        if (context == null) {
            return headerColor;
        }
        SharedPreferences shared = context.getSharedPreferences(BRANDING_COLOR_FILE, Context.MODE_PRIVATE);
        if (shared.contains(CUSTOM_HEADER_COLOR)) {
            headerColor = shared.getInt(CUSTOM_HEADER_COLOR, 0xFF1F262D);
        } else {
            // As with the brand color, an unset header color falls back to the same black-pearl
            // resource.
            headerColor = context.getResources().getColor(R.color.tickets_black_pearl);
        }
        return headerColor;
    }

    public static void setHeaderColor(Context context, @ColorInt int headerColor) {
        if (context == null) {
            Log.e(TAG, "context is null.");
            return;
        }
        SharedPreferences shared = context.getSharedPreferences(BRANDING_COLOR_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(CUSTOM_HEADER_COLOR, headerColor);
        editor.apply();
    }

    @ColorInt
    public static int getTicketColor(Context context) {
        // The ticket color uses its own fallback literal and the brand-blue resource rather than
        // the black-pearl ones used for brand and header.
        int brandingColor = 0xFF026CDF;
        if (context == null) {
            return brandingColor;
        }
        SharedPreferences shared = context.getSharedPreferences(BRANDING_COLOR_FILE, Context.MODE_PRIVATE);
        if (shared.contains(CUSTOM_TICKET_COLOR)) {
            brandingColor = shared.getInt(CUSTOM_TICKET_COLOR, 0xFF026CDF);
        } else {
            brandingColor = context.getResources().getColor(R.color.tickets_tm_brand_blue);
        }
        return brandingColor;
    }

    @ColorInt
    public static int getTMBrandingColor(Context context) {
        // Ignores any stored color and always resolves the fixed brand-blue resource, or the same
        // literal when context is null.
        return context == null ? 0xFF026CDF : context.getResources().getColor(R.color.tickets_tm_brand_blue);
    }

    @ColorInt
    public static int getBrandingOrTMColor(Context context) {
        ConfigManager configManager = ConfigManager.getInstance(context);
        // When the flag is on, stored custom brand colors are bypassed entirely.
        return configManager.isTMBrandingButtonsEnabled() ? getTMBrandingColor(context) : getBrandingColor(context);
    }

    public static void setTicketColor(Context context, @ColorInt int ticketColor) {
        if (context == null) {
            Log.e(TAG, "context is null.");
            return;
        }
        SharedPreferences shared = context.getSharedPreferences(BRANDING_COLOR_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putInt(CUSTOM_TICKET_COLOR, ticketColor);
        editor.apply();
    }

    public static String getHexBrandingColor(Context context) {
        String colorHex = "";
        int brandingColor = getBrandingColor(context);
        // A stored color of exactly 0 produces an empty string rather than "#000000".
        if (brandingColor != 0) {
            // The mask drops the alpha byte so the result is always six hex digits, e.g.
            // 0xFF1F262D becomes 0x1F262D and formats as "#1F262D".
            int brandColor = brandingColor & 0x00FFFFFF;
            colorHex = String.format("#%06X", brandColor);
        }
        return colorHex;
    }

}
