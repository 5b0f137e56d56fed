// Stand-in for the Rover SDK core (io.rover.sdk.core): service container, set-up and tracking mode.
package io.rover.sdk.core

import android.content.Context
import android.net.http.HttpResponseCache
import io.rover.sdk.core.events.EventQueueService
import io.rover.sdk.core.events.EventQueueServiceInterface
import io.rover.sdk.core.permissions.PermissionsNotifier
import io.rover.sdk.core.permissions.PermissionsNotifierInterface
import io.rover.sdk.core.privacy.PrivacyService
import java.io.File
import java.util.UUID

/** Registers services into the [Rover] container during [Rover.initialize]. */
fun interface Assembler {
    fun assemble(rover: Rover)
}

class Rover private constructor() {
    private val services = HashMap<Class<*>, Any>()

    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    fun <T : Any> resolve(type: Class<T>): T? = services[type]?.let(type::cast)

    companion object {
        @JvmStatic
        var failableShared: Rover? = null
            private set

        @JvmStatic
        fun initialize(vararg assemblers: Assembler) {
            failableShared = Rover().also { rover -> assemblers.forEach { it.assemble(rover) } }
        }

        @JvmStatic
        fun installSaneGlobalHttpCache(context: Context) {
            if (HttpResponseCache.getInstalled() == null) {
                HttpResponseCache.install(File(context.cacheDir, "rover-http"), 50L * 1024 * 1024)
            }
        }
    }
}

object Core {
    @JvmStatic
    fun setTrackingMode(rover: Rover, mode: PrivacyService.TrackingMode) {
        rover.resolve(PrivacyService::class.java)?.trackingMode = mode
    }
}

interface DeviceIdentificationInterface {
    val installationIdentifier: String
}

/** The core services: privacy, event queue, permissions and this installation's identifier. */
class CoreAssembler(private val context: Context) : Assembler {
    override fun assemble(rover: Rover) {
        rover.register(PrivacyService::class.java, PrivacyService())
        rover.register(EventQueueServiceInterface::class.java, EventQueueService())
        rover.register(PermissionsNotifierInterface::class.java, PermissionsNotifier())
        val prefs = context.getSharedPreferences("io.rover.core.device", Context.MODE_PRIVATE)
        val id = prefs.getString("installation-identifier", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("installation-identifier", it).apply() }
        rover.register(DeviceIdentificationInterface::class.java, object : DeviceIdentificationInterface {
            override val installationIdentifier = id
        })
    }
}
