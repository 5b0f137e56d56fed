/*
 * Turns a link's arguments or a Uri into an intent for JudoExperienceActivity, with a flag that
 * says whether to present it modally, and launches that intent through
 * PackageUtils.safeLaunchIntent.
 */
package com.vallavel.alliance.sdks.judo.providers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vallavel.alliance.constants.Components.Rover.Configurations
import com.vallavel.alliance.constants.Components.Rover.Logging.Services
import com.vallavel.alliance.sdks.judo.ui.JudoExperienceActivity
import com.vallavel.alliance.sys.util.android.PackageUtils
import timber.log.Timber

/** Opens Judo experiences from a link's `url` (or `deep_link`) argument or an associated-domain link. */
class JudoProvider(context: Context) {
    /**
     * Only the application context is kept, so the provider does not hold the context it was built
     * with.
     */
    private val appContext = context.applicationContext

    fun launchJudo(context: Context, args: Bundle) = launch(context, args, false)

    fun launchJudoWithModal(context: Context, args: Bundle) = launch(context, args, true)

    /**
     * Experiences opened from a Uri are never modal.
     */
    fun launchJudoWithUri(context: Context, uri: Uri) = start(context, uri, false)

    private fun launch(context: Context, args: Bundle, modal: Boolean) {
        // The url argument wins over the deep link. An empty url does not fall back to the deep
        // link; it is logged and dropped by the check below.
        val url = args.getString(Configurations.URL) ?: args.getString(Configurations.DEEPLINK)
        if (url.isNullOrEmpty()) {
            Timber.tag(Services.JUDO).w("No experience url in %s", args)
            return
        }
        start(context, Uri.parse(url), modal)
    }

    private fun start(context: Context, uri: Uri, modal: Boolean) {
        PackageUtils.safeLaunchIntent(
            context,
            Intent(appContext, JudoExperienceActivity::class.java).setData(uri)
                .putExtra(JudoExperienceActivity.EXTRA_MODAL, modal)
        )
    }
}
