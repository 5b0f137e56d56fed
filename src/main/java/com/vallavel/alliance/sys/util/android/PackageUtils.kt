package com.vallavel.alliance.sys.util.android

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.PackageInfoCompat
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.util.PreferenceUtil
import timber.log.Timber

object PackageUtils {
    private const val VERSION_KEY = "installed_version_code"

    /**
     * A Long, so a version code using the high 32 bits still compares correctly.
     */
    fun getAppVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    /** Saves the installed version code; true when it differs from the saved one (or none was saved). */
    fun checkAndSaveVersion(context: Context): Boolean {
        val current = getAppVersionCode(context)
        // -1 means never saved, so the first run after install also reports a change.
        if (PreferenceUtil.getLong(VERSION_KEY, -1) == current) return false
        // Saved before returning, so only the first call after an update returns true.
        PreferenceUtil.put(VERSION_KEY, current)
        return true
    }

    /** The app is too old for its configuration: a dialog that only leads to the store page. */
    fun showUpdateDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.update_required_title)
            .setMessage(R.string.update_required_message)
            .setCancelable(false)
            .setPositiveButton(R.string.update_required_button) { _, _ ->
                safeLaunchUrl(activity, "market://details?id=${activity.packageName}")
            }
            .show()
    }

    /** Opens [url] (an app route or any link) with a VIEW intent. */
    fun safeLaunchUrl(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        val uri = UriProvider.parseUri(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The app's own links stay inside the app.
        if (uri.scheme == UriProvider.SCHEME) intent.setPackage(context.packageName)
        safeLaunchIntent(context, intent)
    }

    /** Starts [intent]; a missing handler is logged instead of crashing. */
    fun safeLaunchIntent(context: Context, intent: Intent) {
        // Starting from a non-Activity context needs NEW_TASK, or startActivity throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Only a missing handler is caught; other exceptions from startActivity still
            // propagate.
            Timber.w(e, "No activity for %s", intent.data)
        }
    }
}

/**
 * Shorthands for calling these from any Context.
 */
fun Context.safeLaunchUrl(url: String?) = PackageUtils.safeLaunchUrl(this, url)

fun Context.safeLaunchIntent(intent: Intent) = PackageUtils.safeLaunchIntent(this, intent)
