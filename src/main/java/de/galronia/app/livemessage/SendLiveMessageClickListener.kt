/*
 * Handles a tap on the live message form's submit button. Each click launches a tracking event on
 * the view model's scope, labelled with the button's current text, and then reads the nickname and
 * message inputs, dispatching a send action only when both are non-blank. The send does not wait
 * for tracking, and a tracking failure is logged rather than stopping it.
 */
package de.galronia.app.livemessage

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.binding.ScrollFormBinding
import app.ui.widgets.getInputText
import app.mapper3.DispatcherHolder
import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent
import de.galronia.app.presentation.livemessage.LiveMessageAction
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger

class SendLiveMessageClickListener(
    private val fragment: SendLiveMessageDialogFragment,
    private val binding: ScrollFormBinding,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        // Read on the main thread before launching, so the event carries the text shown at the
        // moment of the tap.
        val label = binding.submitButton.text.toString()

        // Runs in the view model's scope, so the call continues after the dialog's view is
        // destroyed and is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch(DispatcherHolder.background) {
            val result = try {
                viewModel.trackOverlayEventUseCase(
                    OverlayTrackingEvent.LiveTvMessage.Click(label)
                )
                Result.success(Unit)
            } catch (e: Throwable) {
                // A cancelled coroutine rethrows instead of reporting a tracking failure
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
            // ensureActive throws if this coroutine is cancelled; otherwise any error, including a
            // CancellationException from an active job, is only logged.
            result.exceptionOrNull()?.let { error ->
                if (error is CancellationException) coroutineContext.ensureActive()
                Logger.e(error, "Could not track Live Tv message overlay click")
            }
        }

        // requireNotNull throws on a null or blank field and runCatching turns that into null;
        // e.g. nickname "Sam" with message "  " yields null and nothing is sent.
        val entries = runCatching {
            val name = requireNotNull(binding.nicknameInput.getInputText()?.takeIf { it.isNotBlank() })
            val message = requireNotNull(binding.messageInput.getInputText()?.takeIf { it.isNotBlank() })
            name to message
        }.getOrNull()

        if (entries != null) {
            viewModel.dispatch(LiveMessageAction.SendLiveMessage(entries.first, entries.second))
        }
    }
}
