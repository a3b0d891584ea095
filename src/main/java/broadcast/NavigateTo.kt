package broadcast

import android.content.Context
import android.content.Intent

/** Sends a navigation request to this app's own receivers (MainActivity's player receivers). */
fun Context.navigateTo(intent: Intent) {
    sendBroadcast(intent.setPackage(packageName))
}
