package databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import de.galronia.app.R
import de.galronia.app.common.operationstatus.model.OperationStatusUiModel

/**
 * The views of the reset password sheet (fragment_reset_password): the new password and its
 * confirmation, the button, and the status snippet shown instead of the form. Used by
 * ResetPasswordDialogFragment, ResetPasswordStateCollector.
 */
class FragmentResetPasswordBinding(
    val root: View,
    val editTextPassword: EditText,
    val editTextPasswordConfirmation: EditText,
    val passwordLayout: TextInputLayout,
    val emailLayout: TextInputLayout,
    val button: MaterialButton,
    val imageView: ImageView,
    val progressResetPassword: CircularProgressIndicator,
    val groupResetPassword: Group,
    val snippetOperationStatus: OperationStatusSnippet,
) {
    /** The confirmation input, disabled while the password is set. */
    val emailInput: EditText get() = editTextPasswordConfirmation

    /** The status snippet: picture, title and message of the operation's outcome, a close image. */
    class OperationStatusSnippet(val root: View, val leftImage: ImageView, val image: ImageView, val title: TextView, val message: TextView) {
        fun bindOperationStatus(model: OperationStatusUiModel, listener: (() -> Unit)? = null) {
            image.setImageResource(model.image)
            title.text = model.title
            message.text = model.message
            root.visibility = View.VISIBLE
            listener?.let { action -> root.setOnClickListener { action() } }
        }
    }

    companion object {
        fun bind(view: View) = FragmentResetPasswordBinding(
            view, view.findViewById(R.id.edit_text_new_password), view.findViewById(R.id.edit_text_new_password_confirmation),
            view.findViewById(R.id.input_new_password), view.findViewById(R.id.input_new_password_confirmation),
            view.findViewById(R.id.button_reset_password), view.findViewById(R.id.image_reset_password_close),
            view.findViewById(R.id.progress_reset_password), view.findViewById(R.id.group_reset_password),
            OperationStatusSnippet(view.findViewById(R.id.snippet_operation_status), view.findViewById(R.id.snippet_close),
                view.findViewById(R.id.snippet_image), view.findViewById(R.id.snippet_title), view.findViewById(R.id.snippet_message)),
        )
    }
}
