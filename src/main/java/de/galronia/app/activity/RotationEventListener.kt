package de.galronia.app.activity

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.abs

/**
 * Hears the accelerometer while the full-screen player shows: once the device has been held
 * sideways and is then turned upright again, [onTurnedUpright] runs (the player closes and hands
 * back its position). Used by PlayerFullscreenActivity.
 */
class RotationEventListener(private val onTurnedUpright: () -> Unit) : SensorEventListener {
    private var wasSideways = false

    override fun onSensorChanged(event: SensorEvent) {
        val sideways = abs(event.values[0]) > abs(event.values[1])
        if (sideways) {
            wasSideways = true
        } else if (wasSideways) {
            wasSideways = false
            onTurnedUpright()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }
}
