/*
 * Builds a system share chooser for plain text, with an optional title. When a receiver class is
 * given, the chooser also gets an IntentSender from a broadcast PendingIntent for that class. The
 * returned Intent is the chooser wrapping the SEND intent, not the SEND intent itself.
 */
package app.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import kotlin.reflect.KClass

class ShareIntentFactory(private val context: Context) {

    fun createShareIntent(
        textToShare: String,
        title: String? = null,
        targetReceiver: KClass<*>? = null
    ): Intent {
        // Carries the text, plus the title only when one is given.
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, textToShare)
            if (title != null) putExtra(Intent.EXTRA_TITLE, title)
        }

        // With a receiver class, the chooser reports the picked target through a broadcast
        // that it fills in, so it is mutable; request code 0 makes repeated calls update one PendingIntent.
        val pendingIntentSender: IntentSender? = targetReceiver?.let {
            val intent = Intent(context, it.java)
            PendingIntent.getBroadcast(
                context,
                0,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                } else {
                    PendingIntent.FLAG_UPDATE_CURRENT
                }
            ).intentSender
        }

        // Read back from the extras, so it is null when no title was set and the chooser then
        // shows none.
        val chooserTitle = sendIntent.extras?.getString(Intent.EXTRA_TITLE)

        // The three-argument createChooser, which takes the callback sender, is used only when a
        // receiver class is given.
        return if (pendingIntentSender == null) {
            Intent.createChooser(sendIntent, chooserTitle)
        } else {
            Intent.createChooser(sendIntent, chooserTitle, pendingIntentSender)
        }
    }
}
