// Stand-in for the Rover SDK's permissions notifier (io.rover.sdk.core.permissions).
package io.rover.sdk.core.permissions

interface PermissionsNotifierInterface {
    fun permissionGranted(permissionId: String)
}

/** Keeps the Android permissions the app reported as granted. */
class PermissionsNotifier : PermissionsNotifierInterface {
    val granted = LinkedHashSet<String>()

    override fun permissionGranted(permissionId: String) {
        granted.add(permissionId)
    }
}
