package com.vallavel.alliance.sys.util

import android.content.Intent
import android.os.Bundle

object GeneralUtils {
    /**
     * The route's arguments: the intent's extras, each query parameter of its link as a string, and
     * the link itself as `route_url`.
     */
    fun generateArgsFromIntent(intent: Intent): Bundle {
        // Copies the extras, so the intent's own Bundle is not changed.
        val args = Bundle(intent.extras ?: Bundle())
        intent.data?.let { uri ->
            if (uri.isHierarchical) {
                // Query values override same-named extras; opaque links such as mailto: contribute
                // none.
                uri.queryParameterNames.forEach { args.putString(it, uri.getQueryParameter(it)) }
            }
            args.putString("route_url", uri.toString())
        }
        return args
    }
}
