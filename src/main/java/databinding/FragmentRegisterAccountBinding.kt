package databinding

import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

/** The views of the registration form (fragment_register_account). Used by RegisterAccountFragment. */
class FragmentRegisterAccountBinding(
    val root: ConstraintLayout,
    val submitButton: MaterialButton,
    val composeView: ComposeView,
    val editTextFirstName: AppCompatEditText,
    val editTextLastName: AppCompatEditText,
    val inputLayoutFirstName: TextInputLayout,
    val inputLayoutLastName: TextInputLayout,
    val progressCircular: CircularProgressIndicator,
    val optionGroup: RadioGroup,
    val termsOfPrivacyPolicy: MaterialTextView,
    val titleText: MaterialTextView,
    val toolbar: MaterialToolbar,
)
