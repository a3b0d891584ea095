package app.analytics.amplitude

import M5.c_2
import analytics.AmplitudeBasePlugin
import com.amplitude.android.Amplitude
import com.amplitude.id.IdentityUpdateType

/**
 * Writes a changed device id into Amplitude's identity, keeping the current user id.
 */
class AmplitudeDeviceIdSetter(private val amplitude: Amplitude) : AmplitudeBasePlugin() {
    override fun setDeviceId(deviceId: String) {
        val identityManager = amplitude.f().a
        val userId = identityManager.a().a
        // The user id is read from the current identity first, so this update changes only the
        // device id.
        identityManager.b(c_2(userId, deviceId), IdentityUpdateType.Updated)
    }
}
