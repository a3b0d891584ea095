/*
 * Shows a bottom-sheet debug dialog that uses view binding to list push, installation and tracking
 * identifiers together with the power-save state. The binding is created in onCreateView, filled
 * in onViewCreated from flows collected against viewLifecycleOwner, and cleared in onDestroyView.
 * Identifier labels get a long-click handler that copies their current text to the clipboard. The
 * power-save view model is taken from the parent fragment, while the debug view model belongs to
 * this dialog.
 */
package de.galronia.app.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.getSystemService
import com.google.android.material.textview.MaterialTextView
import com.urbanairship.UAirship
import databinding.DialogDebugInformationBinding
import de.galronia.app.R
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import ui.bottomsheet.ComposeBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.system.powersave.PowerSaveModeViewModel

class DebugInformationDialogFragment : ComposeBottomSheetDialogFragment() {

    /**
     * This is non-null only between onCreateView and onDestroyView. Because onViewCreated reaches
     * it through binding?.run, it does nothing if the binding is missing.
     */
    private var binding: DialogDebugInformationBinding? = null

    /**
     * ownerProducer makes Koin resolve the instance from the parent fragment's store, so the
     * dialog shares the parent's power-save state. requireParentFragment throws if the dialog has
     * no parent fragment.
     */
    private val viewModel by viewModel<PowerSaveModeViewModel>(
        ownerProducer = { requireParentFragment() }
    )
    private val debugViewModel by viewModel<DebugInformationDialogViewModel>()

    /**
     * The label's text is read when the long click happens, not when the listener is installed.
     * Returning true consumes the long click even if no clipboard service is found and nothing is
     * copied.
     */
    private fun MaterialTextView.copyOnLongClick() = setOnLongClickListener {
        val clipboard = requireContext().getSystemService<ClipboardManager>()
        val clip = ClipData.newPlainText("Debug Label", text)
        clipboard?.setPrimaryClip(clip)
        true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DialogDebugInformationBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here releases the destroyed view hierarchy while the fragment
        // instance itself may stay alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            // The retry button only closes the dialog; it does not reload any values.
            debugInformationRetryButton.setOnClickListener { dismiss() }
            // Each emitted token overwrites the label, so it always shows the latest value while
            // the view lifecycle is active.
            viewLifecycleOwner.collectFlowWithLifeCycle(debugViewModel.firebaseMessagingToken) { firebaseToken ->
                setTokenLabel.text = "Token = $firebaseToken"
            }
            viewLifecycleOwner.collectFlowWithLifeCycle(debugViewModel.firebaseInstallationToken) { firebaseInstallationId ->
                setInstallationIdLabel.text = "Installation ID = $firebaseInstallationId"
            }
            // The named user ID is read once, synchronously, when the view is created. Unlike the
            // other labels it is not collected, so a later change shows only after the view is
            // created again.
            UAirship
                .shared()
                .contact
                .namedUserId
                .let { namedUserId ->
                    when (namedUserId) {
                        // With no named user, the label shows a placeholder string on a red
                        // background and gets no copy handler.
                        null -> {
                            uairshipNamedUserId.run {
                                text = getString(R.string.dialog_debug_information_title_no_token)
                                background = requireContext().getDrawable(R.drawable.bg_red_no_padding)
                            }
                        }

                        else -> {
                            // The copy handler is installed only when an ID is present, so a long
                            // click on the placeholder copies nothing.
                            uairshipNamedUserId.run {
                                text = namedUserId
                                copyOnLongClick()
                            }
                        }
                    }
                }
            // Active (true) is shown on red, Default (false) on blue.
            viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.powerSaveModeState) {
                when (it) {
                    true -> {
                        powerSaveModeMessage.apply {
                            text = context.getString(R.string.dialog_debug_information_power_save_mode_activated)
                            background = context.getDrawable(R.drawable.bg_red_no_padding)
                        }
                    }

                    false -> {
                        powerSaveModeMessage.apply {
                            text = context.getString(R.string.dialog_debug_information_power_save_mode_inactive)
                            background = context.getDrawable(R.drawable.bg_blue_no_padding)
                        }
                    }
                }
            }
            // copyOnLongClick runs on every emission, but each setOnLongClickListener call
            // replaces the previous listener, so only one remains.
            viewLifecycleOwner.collectFlowWithLifeCycle(debugViewModel.customerId) { id ->
                accountId.run {
                    text = "Customer ID : $id"
                    copyOnLongClick()
                }
            }
            // This row follows the same pattern as the customer ID row: each emission rewrites the
            // label and reinstalls the single copy listener.
            viewLifecycleOwner.collectFlowWithLifeCycle(debugViewModel.trackingDeviceId) { id ->
                trackingDeviceId.run {
                    text = "Tracking Device ID : $id"
                    copyOnLongClick()
                }
            }
        }
    }
}
