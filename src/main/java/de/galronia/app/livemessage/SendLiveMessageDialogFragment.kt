/*
 * Shows a bottom sheet form for sending a live message and mirrors the view model's state onto it.
 * onCreateView checks the layout's views and builds the binding, onViewCreated adds validation to
 * both inputs, attaches the submit listener and starts observing state, and onStateChanged then
 * updates the form for each new state. The submit listener reads the view model through this
 * fragment's public property. onResume tracks the dialog being shown, using a flag on the view
 * model so the event goes out once.
 */
package de.galronia.app.livemessage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import app.koin.getKoinScope
import app.nav.api.MessageNavigationEvent
import app.overlay.TrackOverlayViewModel
import app.navigation.navigateWithDirections
import app.ui.binding.ScrollFormBinding
import app.ui.observeOldViewModelState
import app.ui.widgets.addValidationWatcher
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R
import de.galronia.app.presentation.livemessage.LiveMessageAction
import de.galronia.app.presentation.livemessage.LiveMessageState
import logging.Logger
import androidx.navigation.fragment.NavHostFragment
import ui.bottomsheet.ComposeBottomSheetDialogFragment
import messages.WishListSnackbarHelper
import state.MviState
import state.StateListener
import viewmodels.KoinViewModelFactory
import views.ViewLookup

class SendLiveMessageDialogFragment : ComposeBottomSheetDialogFragment(), StateListener {

    /**
     * Created on first access without synchronization, so it must only be read on the main thread;
     * it lives in this fragment's ViewModelStore, so it and its isVisible flag survive
     * configuration changes.
     */
    val viewModel: TrackOverlayViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val owner: Fragment = this
        KoinViewModelFactory.resolve(
            TrackOverlayViewModel::class,
            owner.viewModelStore,
            owner.defaultViewModelCreationExtras,
            owner.getKoinScope(),
            null
        )
    }
    /**
     * Non-null only between onCreateView and onDestroyView; every later use goes through a null
     * check.
     */
    private var binding: ScrollFormBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.dialog_live_message, container, false)
        // Each lookup throws with the missing view's resource name, so a layout lacking any of the
        // seven IDs fails at inflation.
        val progressIndicator = ViewLookup.findChildView<CircularProgressIndicator>(v, R.id.loadingProgressBar)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.loadingProgressBar))
        val firstInput = ViewLookup.findChildView<TextInputEditText>(v, R.id.firstInput)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.firstInput))
        val firstInputLayout = ViewLookup.findChildView<TextInputLayout>(v, R.id.messageInput)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.messageInput))
        val secondInputLayout = ViewLookup.findChildView<TextInputLayout>(v, R.id.nicknameInput)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.nicknameInput))
        val submitButton = ViewLookup.findChildView<MaterialButton>(v, R.id.submitButton)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.submitButton))
        val textView20 = ViewLookup.findChildView<MaterialTextView>(v, R.id.textView20)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.textView20))
        val textView21 = ViewLookup.findChildView<MaterialTextView>(v, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.title))
        // Throws ClassCastException if the layout root is not a NestedScrollView.
        val viewRoot = v as NestedScrollView
        binding = ScrollFormBinding(
            viewRoot,
            progressIndicator,
            firstInputLayout,
            secondInputLayout,
            submitButton
        )
        return viewRoot
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        // Because the flag sits on the view model, resuming after backgrounding or rotation sends
        // no second shown event.
        super.onResume()

        // The shown event is dispatched only once per view model
        if (!viewModel.isVisible) {
            viewModel.dispatch(LiveMessageAction.TrackDialogShownRequest)
            viewModel.isVisible = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skipped entirely if the view is already gone.
        binding?.apply {
            // Both fields get the same required-field message, passed as a lambda so the string is
            // looked up only when invoked.
            nicknameInput.addValidationWatcher({ getString(R.string.live_message_field_required) })

            messageInput.addValidationWatcher({ getString(R.string.live_message_field_required) })
            // The listener gets the fragment rather than the view model so it reads the lazily
            // created instance at click time.
            submitButton.setOnClickListener(SendLiveMessageClickListener(this@SendLiveMessageDialogFragment, this))
        }

        // Started after listeners are set; states that arrive while binding is null change
        // nothing.
        observeOldViewModelState(viewModel)
    }

    override fun onStateChanged(state: MviState) {
        // Throws ClassCastException if the view model emits any other MviState type.
        val state = state as LiveMessageState
        binding?.apply {
            // Dismissed is the only state treated as in progress: it shows the spinner and
            // disables both inputs, while every other state hides the spinner and re-enables them.
            loadingProgressBar.isVisible = state is LiveMessageState.Dismissed
            val progressing = state is LiveMessageState.Dismissed
            nicknameInput.isEnabled = !progressing
            messageInput.isEnabled = !progressing
            setInputsEnabled(!progressing)

            when (state) {
                is LiveMessageState.Error -> {
                    Logger.e(state.throwable, "There was an error sending the live message")
                    WishListSnackbarHelper.showMessage(R.string.hs24_error, this@SendLiveMessageDialogFragment)
                    // Re-enabled so the user can submit again after the error message.
                    this@SendLiveMessageDialogFragment.binding?.submitButton?.isEnabled = true
                }
                is LiveMessageState.Closed -> {
                    // Closed leaves the dialog by navigating to the live TV destination.
                    NavHostFragment.findNavController(this@SendLiveMessageDialogFragment)
                        .navigateWithDirections(MessageNavigationEvent(R.id.go_to_livetv))
                    this@SendLiveMessageDialogFragment.binding?.submitButton?.isEnabled = true
                }
                is LiveMessageState.Dismissed -> {
                    // Disabled while Dismissed holds so further taps cannot dispatch a second
                    // send; states falling to the else branch leave the button as it was.
                    this@SendLiveMessageDialogFragment.binding?.submitButton?.isEnabled = false
                }
                else -> {}
            }
        }
    }
}
