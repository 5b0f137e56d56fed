/*
 * Shows Android toasts from either a string resource or a literal message, choosing a long or
 * short duration. The four public methods all route into one private show method. The resource
 * overload resolves the string first, and the string overload silently does nothing for a null
 * context or a null or empty message.
 */
package com.dranotix.tickets.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

public class TmxToast {

    public static void showLong(@NonNull Context context, @StringRes int resourceId) {
        show(context, resourceId, true);
    }

    public static void showLong(@NonNull Context context, @Nullable String message) {
        show(context, message, true);
    }

    public static void showShort(@NonNull Context context, @StringRes int resourceId) {
        show(context, resourceId, false);
    }

    public static void showShort(@NonNull Context context, @Nullable String message) {
        show(context, message, false);
    }

    private static void show(@NonNull Context context, @StringRes int resourceId, boolean showLong) {
        // The resource id is resolved to text here, so the empty-message check in the string
        // overload also covers resources whose text is empty.
        show(context, context.getString(resourceId), showLong);
    }

    private static void show(@NonNull Context context, @Nullable String message, boolean showLong) {
        // Returning early means callers get no feedback when there is nothing to show, and no
        // toast is created.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // The boolean maps onto Toast's two built-in durations. Any finer-grained timing is not
        // available through this helper.
        int duration = showLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast.makeText(context, message, duration).show();
    }

    private static void showDebug(@NonNull Context context, @StringRes int resourceId, boolean showLong) {
    }

    private static void showDebug(@NonNull Context context, @Nullable String message, boolean showLong) {
    }
}
