/*
 * Hosts the personal data Compose screen inside a fragment and exposes three Koin-provided view
 * models as public properties, so the screen and its event handlers can reach them through the
 * fragment reference. onCreateView builds the ComposeView and attaches an insets listener to it,
 * and onDestroyView removes that listener before the view is torn down.
 */
package de.galronia.app.personaldata

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import de.galronia.app.personaldata.changeemail.ChangeUserEmailViewModel
import de.galronia.app.personaldata.changepassword.ChangeUserPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PersonalDataFragment : Fragment() {

    val personalDataViewModel: PersonalDataViewModel by viewModel()
    val changeEmailViewModel: ChangeUserEmailViewModel by viewModel()
    val changePasswordViewModel: ChangeUserPasswordViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val screen =
            ComposeView(requireContext()).apply {
                // The composition is disposed when the fragment's view lifecycle is destroyed, not
                // merely when the view is detached.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    PersonalDataScreen(fragment = this@PersonalDataFragment)
                }
            }
        // The listener hands the insets back unchanged, replacing the view's own inset handling.
        ViewCompat.setOnApplyWindowInsetsListener(screen) { _, insets -> insets }
        return screen
    }

    override fun onDestroyView() {
        // The safe call skips the reset when no view exists.
        view?.setOnApplyWindowInsetsListener(null)
        super.onDestroyView()
    }
}
