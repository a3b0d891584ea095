package broadcast

import android.content.Context
import android.content.Intent

/**
 * Sends a broadcast to this app's own receivers only (the picture-in-picture activity registers
 * its "pip_dismiss" receiver not exported). Used by PlayerFullscreenActivity.
 */
fun Context.dispatchBroadcast(intent: Intent) {
    sendBroadcast(intent.setPackage(packageName))
}
