/*
 * Reads the id from Rover on each call. It returns null when Rover or its device identification
 * service is unavailable.
 */
package com.vallavel.alliance.sdks.rover.providers

import com.vallavel.alliance.sys.providers.interfaces.UserAttributeProvider
import io.rover.sdk.core.DeviceIdentificationInterface
import io.rover.sdk.core.Rover

/** The device's UUID is Rover's installation identifier. */
class RoverUserAttributeProvider : UserAttributeProvider {
    override fun getUUID(): String? =
        Rover.failableShared?.resolve(DeviceIdentificationInterface::class.java)?.installationIdentifier
}
