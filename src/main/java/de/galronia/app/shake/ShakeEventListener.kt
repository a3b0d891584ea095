package de.galronia.app.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger2
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class ShakeEventListener : SensorEventListener {

    /**
     * When the user shakes the device, it adds much velocity to it and it changes its values, let
     * say +-15, +-16, +-1,234, +-0.12. Whatever it is, that values are storing in here.
     */
    private val linearAcceleration = arrayOf(0f, 0f, 0f)
    private val gravity = arrayOf(0f, 0f, 0f)

    private var previousX = 0f
    private var previousY = 0f
    private var previousZ = 0f

    /** Stores the timestamp of the previous sensor event.  */
    private var lastShakeTime: Long = 0
    private var eventTimestamp: Long = 0

    var scope: LifecycleCoroutineScope? = null
    private var shakeJob: Job? = null
    var shakeListener: (() -> Any?)? = null

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        when (event) {
            null -> {
                return
            }
            else -> {
                // Low-pass filter with alpha 0.8 keeps 80% of the old gravity. Starting from 0, a
                // steady 9.8 reading gives gravity 1.96 and linear acceleration 7.84 on the first
                // event.
                gravity[0] = alpha * gravity[0] + (1f - alpha) * event.values[0]
                gravity[1] = alpha * gravity[1] + (1f - alpha) * event.values[1]
                gravity[2] = alpha * gravity[2] + (1f - alpha) * event.values[2]

                linearAcceleration[0] = event.values[0] - gravity[0]
                linearAcceleration[1] = event.values[1] - gravity[1]
                linearAcceleration[2] = event.values[2] - gravity[2]

                eventTimestamp = event.timestamp

                // lastShakeTime is overwritten on every event, so this compares the gap between
                // consecutive events.
                if (eventTimestamp - lastShakeTime > SHAKE_COOLDOWN_MS) {
                    // A shake is a change above 22 on any single axis between two consecutive
                    // events, not the size of the acceleration itself.
                    if (abs(linearAcceleration[0] - previousX) > SHAKE_THRESHOLD ||
                        abs(linearAcceleration[1] - previousY) > SHAKE_THRESHOLD ||
                        abs(linearAcceleration[2] - previousZ) > SHAKE_THRESHOLD
                    ) {
                        // Without a scope nothing is dispatched, but the previous values below are
                        // still updated.
                        scope?.launch {
                            coroutineScope {
                                when {
                                    // While an earlier shake is still in its cooldown, this
                                    // coroutine only waits for it and dispatches nothing.
                                    shakeJob?.isActive == true -> shakeJob?.join()
                                    else -> {
                                        shakeJob = launch {
                                            Logger2.errorLogger.log("Shake detected")

                                            DEFAULT_STATE.let { shakeListener?.invoke() }
                                            delay(SHAKE_COOLDOWN_MS)
                                            // Cleared after the delay so the next shake starts a
                                            // new job.
                                            shakeJob = null
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Updated on every event, shake or not, so the next comparison is always against
                // the latest reading.
                previousX = linearAcceleration[0]
                previousY = linearAcceleration[1]
                previousZ = linearAcceleration[2]
                lastShakeTime = eventTimestamp
            }
        }
    }

    companion object {
        /**
         * Constants
         */
        private const val DEFAULT_STATE = 0

        /**
         * Minimum change of the linear acceleration between two sensor events that counts as a shake.
         */
        private const val SHAKE_THRESHOLD = 22f // m/s^2

        /**
         * Delay after a detected shake before another shake can be handled.
         */
        private val SHAKE_COOLDOWN_MS =
            TimeUnit.SECONDS.toMillis(3)

        /** Used to smoothen the raw values and remove any high frequency noise.  */
        private const val alpha = 0.8f
    }
}
