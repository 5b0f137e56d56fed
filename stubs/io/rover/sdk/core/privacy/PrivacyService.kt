// Stand-in for the Rover SDK's privacy service (io.rover.sdk.core.privacy): the tracking mode.
package io.rover.sdk.core.privacy

class PrivacyService {
    enum class TrackingMode { Default, Anonymized }

    var trackingMode: TrackingMode = TrackingMode.Default
}
