package databinding

import android.view.View
import android.widget.ImageView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.google.android.material.textview.MaterialTextView

/**
 * The views of "waiting for e-mail" (fragment_registration_waiting_for_email). Used by
 * RegistrationWaitingForEmailFragment.
 */
class FragmentRegistrationWaitingForEmailBinding(
    val root: ConstraintLayout,
    val composeView: ComposeView,
    val divider: View,
    val secondDivider: View,
    val dataGroup: Group,
    val iconView: ImageView,
    val firstText: MaterialTextView,
    val secondText: MaterialTextView,
    val thirdText: MaterialTextView,
)
