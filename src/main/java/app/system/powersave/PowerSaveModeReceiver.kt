/*
 * Broadcast receiver that keeps a nullable power-save state in a StateFlow, starting from the
 * constructor value. Each broadcast replaces the state with the inverted blocked-state extra when
 * the intent carries it. Otherwise the state comes from BadgeBackgrounds.isPowerSaveMode, or null
 * when there is no context.
 */
package app.system.powersave

import android.app.NotificationManager.EXTRA_BLOCKED_STATE
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.flow.MutableStateFlow
import util.BadgeBackgrounds

class PowerSaveModeReceiver(initialState: Boolean) : BroadcastReceiver() {
    val powerSaveModeState = MutableStateFlow<Boolean?>(initialState)

    override fun onReceive(context: Context?, intent: Intent?) {
        // Use the blocked state carried by the broadcast, otherwise query it from the context.
        val blockedIntent = intent?.takeIf { it.hasExtra(EXTRA_BLOCKED_STATE) }
        // An extra of true, meaning blocked, is stored as false. The default true is used only
        // when the extra exists but getBooleanExtra cannot read it as a boolean.
        val state = blockedIntent?.getBooleanExtra(EXTRA_BLOCKED_STATE, true)?.not()
            ?: context?.let { BadgeBackgrounds.isPowerSaveMode(it) }
        powerSaveModeState.value = state
    }
}
