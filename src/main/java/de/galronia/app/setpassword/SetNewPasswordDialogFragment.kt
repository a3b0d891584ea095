/*
 * Shows a bottom sheet with a view-binding layout for entering a new password, backed by a view
 * model that Koin builds from the token in the navigation arguments. A text watcher, a click
 * listener and a state collector each receive the fragment itself. When an error status is shown,
 * the header collapses, the input group is hidden and an error snippet is bound instead. The
 * binding exists only between onCreateView and onDestroyView.
 */
package de.galronia.app.setpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import ui.bottomsheet.ComposeBottomSheetDialogFragment
import app.nav.args.SetNewPasswordDialogFragmentArgs
import databinding.FragmentSetNewPasswordBinding
import de.galronia.app.R
import de.galronia.app.common.operationstatus.model.OperationStatusUiModel
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import de.galronia.app.util.extension.widget.showKeyboardAfterDelay
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.collapse.ExpandCollapseHelper

internal class SetNewPasswordDialogFragment : ComposeBottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so any code outside that window must
     * handle null.
     */
    internal var binding: FragmentSetNewPasswordBinding? = null

    internal val args: SetNewPasswordDialogFragmentArgs by navArgs()

    /**
     * The factory reads args.token, so the view model can only be created once the fragment has
     * its navigation arguments.
     */
    val viewModel: SetNewPasswordViewModel by viewModel { parametersOf(args.token) }

    internal val transitionManager: ExpandCollapseHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentSetNewPasswordBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the binding is null, no listeners are attached. The state collection below still
        // starts.
        binding?.let { viewBinding ->
            viewBinding.editTextPassword.addTextChangedListener(PasswordTextWatcher(this))

            viewBinding.button.setOnClickListener(SetPasswordClickListener(this))

            // Tapping the image closes only the dialog.
            viewBinding.imageView.setOnClickListener { dismiss() }
        }

        // Collection is tied to the view lifecycle, so it stops together with the binding's view.
        viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.state, SetNewPasswordStateCollector(this))
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. A null binding is passed through as null.
        showKeyboardAfterDelay(binding?.editTextPassword)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the references to the destroyed view hierarchy.
        binding = null
    }

    // Closes the dialog after a short delay
    internal fun closeSetNewPasswordFragment() {
        // With launchWhenStarted, the block pauses while the lifecycle is below STARTED.
        // lifecycleScope cancels it when the fragment is destroyed, so the dismiss may never
        // happen.
        lifecycleScope.launchWhenStarted {
            delay(closeDelayMillis)
            dismiss()
        }
    }

    internal fun showOperationStatus(
        binding: FragmentSetNewPasswordBinding,
        message: String?,
    ) {
        transitionManager.collapse(binding.header.root)

        // The password input group is hidden, so only the status snippet remains visible below the
        // collapsed header.
        binding.groupSetNewPassword.isGone = true

        binding.snippetOperationStatus.apply {
            // The title and image are always the error resources, and only the message varies; a
            // null message is passed on as null.
            bindOperationStatus(
                OperationStatusUiModel(
                    title = getString(R.string.common_error_terrific),
                    image = R.drawable.common_error_image,
                    message = message,
                )
            )

            // This closes the entire host activity, not just this dialog.
            leftImage.setOnClickListener { requireActivity().finish() }
        }
    }

    private companion object {
        /**
         * 3 seconds converts to 3000 milliseconds, the wait before closeSetNewPasswordFragment
         * dismisses the dialog.
         */
        private val closeDelayMillis =
            TimeUnit.SECONDS.toMillis(3)
    }
}
