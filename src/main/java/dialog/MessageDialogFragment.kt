package dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A message with a title and one confirm button, used by the forgotten-password
 * screen: confirming runs [onConfirmBlock], dismissing it otherwise runs [onCancelBlock].
 */
class MessageDialogFragment : DialogFragment() {
    @StringRes var titleResId: Int = 0
    @StringRes var messageResId: Int = 0
    @StringRes var confirmButtonResId: Int = android.R.string.ok
    var onConfirmBlock: () -> Unit = {}
    var onCancelBlock: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(titleResId)
            .setMessage(messageResId)
            .setPositiveButton(confirmButtonResId) { _, _ -> onConfirmBlock() }
            .create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelBlock()
    }
}
