/*
 * Builds its screen in code as one padded TextView. The text is the rover_debug_info string
 * formatted with four values read once at creation, and nothing refreshes it later.
 */
package com.vallavel.alliance.sdks.judo.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.vallavel.alliance.R
import com.vallavel.alliance.sys.bootstrap.CoreModule
import io.rover.experiences.BuildConfig
import io.rover.sdk.core.DeviceIdentificationInterface
import io.rover.sdk.core.Rover
import io.rover.sdk.core.privacy.PrivacyService

/** Rover/Judo debug facts: SDK version, installation id, tracking mode, Judo domain. */
class JudoDebugScreenActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // failableShared is null when Rover is not set up. The installation id and the tracking
        // mode are then passed to the format as null.
        val rover = Rover.failableShared
        setContentView(TextView(this).apply {
            setPadding(32, 32, 32, 32)
            text = getString(
                R.string.rover_debug_info,
                BuildConfig.VERSION_NAME,
                rover?.resolve(DeviceIdentificationInterface::class.java)?.installationIdentifier,
                rover?.resolve(PrivacyService::class.java)?.trackingMode,
                CoreModule.env.roverParameters.judoAssociatedDomain
            )
        })
    }
}
