/*
 * Compares the magnitudes of the first two sensor axis values. When x outweighs y, it sets the
 * activity's wasPipDismissed flag. Once that flag is set, a reading where y is at least as large
 * requests full sensor rotation. The flag is never cleared here.
 */
package app.player2

import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import de.galronia.app.activity.PlayerFullscreenActivity
import kotlin.math.abs

class OrientationSensorListener(
    private val activity: PlayerFullscreenActivity
) : SensorEventListener {

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        val absX = abs(event.values[0])
        val absY = abs(event.values[1])
        if (absX > absY) {
            activity.wasPipDismissed = true
        } else if (activity.wasPipDismissed) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
    }
}
