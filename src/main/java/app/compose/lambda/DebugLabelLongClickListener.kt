/*
 * Long-click handler that copies the text of a debug info view to the system clipboard under a
 * label chosen by the view's id, then shows a confirmation message naming that label. When no
 * clipboard service is available or no clip is built, a fixed error message is shown instead.
 */
package app.compose.lambda

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import clipboard.ClipboardEvents
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R
import de.galronia.app.debug.DebugInformationDialogFragment
import messages.FragmentMessages

/** Copies the text of a debug info value to the clipboard, labelled after the view. */
class DebugLabelLongClickListener(
    val fragment: DebugInformationDialogFragment,
    val label: MaterialTextView,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val clipboard = fragment.requireContext()
            .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboard == null) {
            FragmentMessages.getDefaultInstance(2132017549, fragment)
        } else {
            // Only these five view ids have a label; a long click on any other view throws
            // IllegalArgumentException.
            val labelResId = when (label.id) {
                R.id.customer_id_label -> 2132017547
                R.id.app_version_label -> 2132017541
                R.id.appsflyer_uid_label -> 2132017548
                R.id.firebase_id_label -> 2132017544
                R.id.session_id_label -> 2132017545
                else -> throw IllegalArgumentException("This view has no label")
            }
            val labelText = fragment.getString(labelResId)
            val clip = ClipData.newPlainText(
                labelText,
                label.text.toString(),
            )
            if (clip != null) {
                clipboard.setPrimaryClip(clip)
                ClipboardEvents.notifyCopied(fragment.requireContext())
                FragmentMessages.showMessage(fragment, fragment.getString(2132017543, labelText))
            } else {
                FragmentMessages.getDefaultInstance(2132017549, fragment)
            }
        }
        // Returns true whenever no exception is thrown, so the long click counts as handled even
        // after an error message.
        return true
    }
}
