package util

import android.content.Context
import android.os.PowerManager

/** Written from its caller (PowerSaveModeReceiver): reads the battery saver state. */
object BadgeBackgrounds {
    fun isPowerSaveMode(context: Context): Boolean =
        (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode ?: false
}
