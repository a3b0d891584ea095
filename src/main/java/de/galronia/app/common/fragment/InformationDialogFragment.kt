/*
 * Shows a bottom sheet whose content is a Compose InformationDialog built from this fragment's
 * navigation arguments. The title, description and optional button text come from those arguments.
 * Both the button and the dialog's own dismissal close the fragment.
 */
package de.galronia.app.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import informationdialog.InformationDialogFragmentArgs

class InformationDialogFragment : BottomSheetDialogFragment() {

    /**
     * Read lazily from the fragment's arguments bundle, so it is first touched inside setContent
     * once the fragment has its arguments.
     */
    private val args by navArgs<InformationDialogFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it ends when the
            // fragment's view is destroyed rather than when the view detaches from its window.
            setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                with(args) {
                    // An action is built only when buttonText is set; its activation and onDismiss
                    // both call dismiss, closing the bottom sheet.
                    InformationDialog(
                            title = title.text,
                            description = description.text.asString(),
                            actions = if (buttonText != null) listOf(InformationDialogAction(
                                    label = buttonText!!.asString(),
                                    type = InformationDialogAction.Type.DefaultAction,
                                    onActivate = ::dismiss
                            )) else emptyList(),
                            onDismiss = ::dismiss
                    )
                }
            }
        }
    }
}
