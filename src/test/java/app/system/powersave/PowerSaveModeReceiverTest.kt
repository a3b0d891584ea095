/*
 * Checks how PowerSaveModeReceiver derives its state from a broadcast. An EXTRA_BLOCKED_STATE
 * extra is inverted; otherwise PowerManager's power-save mode is read, and a null context leaves
 * the state null.
 */
package app.system.powersave

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PowerSaveModeReceiverTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun blockedExtraIsInverted() {
        val receiver = PowerSaveModeReceiver(initialState = false)
        receiver.onReceive(context, Intent().putExtra(NotificationManager.EXTRA_BLOCKED_STATE, false))
        assertEquals(true, receiver.powerSaveModeState.value)
    }

    @Test
    fun withoutExtraTheBatterySaverStateIsRead() {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // The shadow PowerManager reports power-save mode as on, which the receiver reads when the
        // intent has no blocked extra.
        shadowOf(powerManager).setIsPowerSaveMode(true)
        val receiver = PowerSaveModeReceiver(initialState = false)
        receiver.onReceive(context, Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        assertEquals(true, receiver.powerSaveModeState.value)

        // Without a context there is no PowerManager to ask, so the value becomes null rather than
        // keeping true.
        receiver.onReceive(null, Intent())
        assertEquals(null, receiver.powerSaveModeState.value)
    }
}
