/*
 * Renders each emitted EmailFormState onto the stock-reminder form binding. Every emission first
 * enables the submit button and shows the progress indicator only for the idle state. One branch
 * per state then adjusts texts, field errors, the header and the footer. Complete reports the
 * request to the parent fragment manager and replaces the input with a confirmation panel. Errors
 * either go to the fragment's renderState, mark the field, or show a failure panel whose left
 * image closes the dialog.
 */
package app.renrezo

import app.ui.binding.FormBinding
import app.ui.operationstatus.bindOperationStatus

import app.renrezo.confirmation.EmailFormState

import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View

import androidx.core.os.bundleOf

import kotlinx.coroutines.flow.FlowCollector

import de.galronia.app.R
import de.galronia.app.common.operationstatus.model.OperationStatusUiModel
import de.galronia.app.renrezo.RegisterForRenreZoDialogFragment
import de.galronia.app.util.text.bold
import de.galronia.app.util.text.clickable

class RenreZoStateCollector<T>(
    val fragment: RegisterForRenreZoDialogFragment,
    val binding: FormBinding
) : FlowCollector<T> {
    /**
     * The unchecked cast throws ClassCastException for any value that is not an EmailFormState;
     * the type parameter T does not restrict what arrives.
     */
    override suspend fun emit(value: T) {
        val state = value as EmailFormState
        binding.apply {
            // This is only the default: Initial and Edit override it, so among the remaining
            // states only the idle one leaves the button enabled.
            val isSubmitButtonEnabled = state is EmailFormState.IdleState
            actionButton.isEnabled = isSubmitButtonEnabled
            val containerLeftImage = footer.leftImage
            val inputGroup = binding.inputGroup
            val container = binding.rootView
            val inputLayout = binding.inputLayout
            val headerBinding = header
            val headerContainer = headerBinding.root
            progressIndicator.visibility = if (state is EmailFormState.IdleState) View.VISIBLE else View.GONE
            when (state) {
                is EmailFormState.Initial -> {
                    actionButton.isEnabled = false
                    val price = state.price
                    captionText.text =
                        fragment.getString(
                            R.string.stock_reminder_caption,
                            price
                        ).bold(price)
                    // Without LinkMovementMethod the clickable span in the subtitle would not
                    // react to taps.
                    subtitleText.movementMethod = LinkMovementMethod.getInstance()
                    // Tapping the data-protection part of the subtitle opens the privacy page in
                    // whichever app handles ACTION_VIEW for it.
                    subtitleText.text =
                        fragment.getString(R.string.stock_reminder_log_in).clickable(
                            fragment.getString(R.string.gdpr),
                            onClicked = {
                                fragment.startActivity(Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://www.shop.example/dpl/c/datenschutz-app?hideNavbar&hideHeader"),
                                ))
                            }
                        )
                }

                is EmailFormState.Edit -> {
                    actionButton.isEnabled = state.isSubmitButtonEnabled
                    // A null error label clears the field error; otherwise its resource id is
                    // resolved to text.
                    inputLayout.error = state.emailErrorLabel?.let {
                        fragment.getString(it.value)
                    }
                    fragment.layoutBinder.collapse(headerContainer)
                }

                is EmailFormState.Complete -> {
                    RegisterForRenreZoDialogFragment.applyBottomPadding(container)
                    fragment.layoutBinder.collapse(headerContainer)
                    inputGroup.visibility = View.GONE
                    // Sent on every Complete emission under the request key, so a result listener
                    // on the parent fragment manager learns that the reminder request happened.
                    val result = bundleOf("is_stock_reminder_request_tracked" to true)
                    fragment.parentFragmentManager.setFragmentResult(
                        "stock_reminder_request_code",
                        result
                    )
                    // The confirmation panel carries a title, an icon, the state's message and two
                    // button labels, and its action goes to onActionClicked.
                    footer.bindOperationStatus(
                        OperationStatusUiModel(
                            fragment.getString(
                                R.string.stock_reminder_notification_title
                            ),
                            R.drawable.ic_stock_reminder,
                            state.message,
                            fragment.getString(
                                R.string.stock_reminder_confirmation_button
                            ),
                            fragment.getString(
                                R.string.stock_reminder_change_button
                            )
                        ),
                        // The R8-merged ProviderDispatch (6) and NavigationClickListener (2) stay
                        // out; their branches stand inline.
                        { fragment.onActionClicked() }
                    )
                    containerLeftImage.setOnClickListener {
                        fragment.onActionButtonClicked()
                    }
                }

                is EmailFormState.ErrorState -> {
                    // Connection and Unknown errors go to the fragment's renderState with the
                    // whole binding. Field errors stay in the form. Any other error replaces the
                    // input with a failure panel.
                    when (state) {
                        is EmailFormState.ErrorState.Connection,
                        is EmailFormState.ErrorState.Unknown -> {
                            fragment.renderState(binding, state)
                        }

                        is EmailFormState.ErrorState.IncorrectFields -> {
                            inputLayout.error = fragment.getString(state.title)
                            fragment.layoutBinder.collapse(headerContainer)
                        }

                        else -> {
                            // Makes the same layout change as Complete, but sends no fragment
                            // result and builds the panel from only a title, an icon and a
                            // message, with no action callback.
                            RegisterForRenreZoDialogFragment.applyBottomPadding(container)
                            fragment.layoutBinder.collapse(headerContainer)
                            inputGroup.visibility = View.GONE
                            footer.bindOperationStatus(
                                OperationStatusUiModel(
                                    fragment.getString(
                                        R.string.stock_reminder_notification_title
                                    ),
                                    R.drawable.ic_empty_favourites,
                                    fragment.getString(state.title)
                                ),
                                null
                            )
                            // OptionClickListener (2), left out: its p1() is the sheet's dismiss().
                            containerLeftImage.setOnClickListener {
                                // Here the left image closes the dialog rather than calling
                                // onActionButtonClicked.
                                fragment.dismiss()
                            }
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
