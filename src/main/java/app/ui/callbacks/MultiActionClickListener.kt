/*
 * Serves two unrelated screens, chosen by the action code, and casts target and arg separately in
 * each branch, so a wrong pairing throws ClassCastException on click. Action 0 saves bank account
 * input from a dialog form through its view model. Any other code handles the rewind icon on the
 * fullscreen player.
 */
package app.ui.callbacks

import android.view.View
import app.ui.binding.ProgressFormBinding
import app.ui.binding.VideoPlayerBaseBinding
import de.galronia.app.R
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.checkout.old.BankAccountDialogFragment
import de.galronia.app.presentation.payment.BankAccountDialogEvent
import widgets.getInputText

class MultiActionClickListener(
    private val action: Int,
    private val target: Any,
    private val arg: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val fragment = target as BankAccountDialogFragment
                val binding = arg as ProgressFormBinding
                // Both inputs are read before either result is checked
                val accountHolder = getInputText(binding.textInputAccountHolder)
                val iban = getInputText(binding.textInputIban)
                (if (accountHolder != null && iban != null) accountHolder to iban else null)
                    ?.takeIf { view?.isEnabled == true }
                    ?.let { (holderName, ibanText) ->
                        val viewModel = fragment.viewModel.value
                        // The event is dispatched only when both inputs produced text and the
                        // clicked view is enabled; otherwise the click has no effect.
                        viewModel.dispatch(
                            event = BankAccountDialogEvent.SaveBankAccountInformation(
                                holderName,
                                ibanText
                            )
                        )
                    }
            }
            else -> {
                val binding = target as VideoPlayerBaseBinding
                val activity = arg as PlayerFullscreenActivity

                // The icon reacts only while fully opaque, so clicks on a faded icon are ignored.
                if (binding.rewindIcon.alpha == 1F) {
                    // When x() returns false the activity pauses playback and hides its UI.
                    // Otherwise m(false) is called and the icon switches to the rewind-out
                    // drawable.
                    if (!activity.exoPlayer.x()) {
                        activity.pausePlaybackAndHideUi()
                    } else {
                        activity.exoPlayer.m(false)
                        binding.rewindIcon.setImageResource(R.drawable.ic_player_rewind_out)
                    }
                }
            }
        }
    }
}
