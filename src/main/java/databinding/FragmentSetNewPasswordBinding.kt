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

/**
 * The views of the set-first-password sheet (fragment_set_new_password): the error header, the new
 * password, the button and the status snippet shown instead of the form. Used by
 * SetNewPasswordDialogFragment, SetNewPasswordStateCollector.
 */
class FragmentSetNewPasswordBinding(
    val root: View,
    val header: Header,
    val editTextPassword: EditText,
    val inputLayout: TextInputLayout,
    val button: MaterialButton,
    val imageView: ImageView,
    val progressSetNewPassword: CircularProgressIndicator,
    val groupSetNewPassword: Group,
    val snippetOperationStatus: FragmentResetPasswordBinding.OperationStatusSnippet,
) {
    /** The password input, disabled while the password is set. */
    val input: EditText get() = editTextPassword

    /** The error header: a picture and a title, expanded only for an error with a picture. */
    class Header(val root: View, val thumbnail: ImageView, val titleText: TextView)

    companion object {
        fun inflate(inflater: android.view.LayoutInflater, parent: android.view.ViewGroup?, attach: Boolean): FragmentSetNewPasswordBinding {
            val view = inflater.inflate(R.layout.fragment_set_new_password, parent, false)
            if (attach) parent?.addView(view)
            return FragmentSetNewPasswordBinding(
                view, Header(view.findViewById(R.id.header_set_new_password), view.findViewById(R.id.header_thumbnail), view.findViewById(R.id.header_title)),
                view.findViewById(R.id.edit_text_set_new_password), view.findViewById(R.id.input_set_new_password),
                view.findViewById(R.id.button_set_new_password), view.findViewById(R.id.image_set_new_password_close),
                view.findViewById(R.id.progress_set_new_password), view.findViewById(R.id.group_set_new_password),
                FragmentResetPasswordBinding.OperationStatusSnippet(view.findViewById(R.id.snippet_operation_status), view.findViewById(R.id.snippet_close),
                    view.findViewById(R.id.snippet_image), view.findViewById(R.id.snippet_title), view.findViewById(R.id.snippet_message)),
            )
        }
    }
}
