// Stand-in for the maker's sign-in SDK (com.dranotix.authenticationsdk): keeps, in the app's
// preferences, only the token and member that its stand-in login screen (TMLoginActivity) returns.
package com.dranotix.authenticationsdk

import android.content.Context
import androidx.compose.material.Colors

class TMAuthentication private constructor(
    context: Context,
    val configuration: Configuration?,
    val colors: ColorTheme?
) {
    private val prefs = prefs(context)

    fun getToken(source: AuthSource): String? = prefs.getString(source.name, null)

    /** The member that signed in, or no data when there is no session. */
    fun fetchUserDetails(): DataResult<TMMemberInfo> {
        val id = prefs.getString(MEMBER_ID, null)
        if (id == null || getToken(AuthSource.ARCHTICS) == null) return DataResult(null)
        val member = TMMemberInfo.Member(
            id, prefs.getString(FIRST_NAME, null), prefs.getString(LAST_NAME, null), prefs.getString(EMAIL, null)
        )
        return DataResult(TMMemberInfo(archticsMember = member))
    }

    fun logout() = prefs.edit().clear().apply()

    /** Settings of a client whose API key is set; the SDK gives none without a key. */
    data class Configuration(
        val apiKey: String,
        val clientName: String,
        val environment: TMXDeploymentEnvironment,
        val region: TMXDeploymentRegion
    )

    class ColorTheme(val lightColors: Colors, val darkColors: Colors)

    class Builder {
        private var apiKey = ""
        private var clientName = ""
        private var environment = TMXDeploymentEnvironment.Production
        private var region = TMXDeploymentRegion.US
        private var colors: ColorTheme? = null

        fun apiKey(value: String) = apply { apiKey = value }
        fun clientName(value: String) = apply { clientName = value }
        fun environment(value: TMXDeploymentEnvironment) = apply { environment = value }
        fun region(value: TMXDeploymentRegion) = apply { region = value }
        fun colors(value: ColorTheme) = apply { colors = value }

        fun build(context: Context) = TMAuthentication(
            context.applicationContext,
            if (apiKey.isBlank()) null else Configuration(apiKey, clientName, environment, region),
            colors
        )
    }

    internal companion object {
        const val MEMBER_ID = "member_id"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val EMAIL = "email"
        fun prefs(context: Context) = context.getSharedPreferences("tm_authentication", Context.MODE_PRIVATE)
    }
}
