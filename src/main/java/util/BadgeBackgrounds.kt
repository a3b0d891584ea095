package util

import android.content.Context
import android.os.PowerManager

/** Reads the battery saver state (used by PowerSaveModeReceiver). */
object BadgeBackgrounds {
    fun isPowerSaveMode(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode ?: false
}
