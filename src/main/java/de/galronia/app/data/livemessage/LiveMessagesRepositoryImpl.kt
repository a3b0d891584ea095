/*
 * Sends a live chat message by mapping it to a request body and passing it to an API obtained from
 * the creator function. sendMessage runs the mapping and then the send inside runCatching, logs
 * any failure, and hands the result with the error mapper to getOrThrowErrorPcg. Each step
 * rethrows a CancellationException only when the calling coroutine is itself cancelled; otherwise
 * the exception is logged and rethrown as an ordinary failure.
 */
package de.galronia.app.data.livemessage

import de.galronia.app.data.livemessage.model.LiveMessageRequestBody
import de.galronia.app.data.utils.getOrThrowErrorPcg
import app.error.mapper2.ThrowableToErrorMapper
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import live.chat.LiveMessage
import live.chat.LiveMessageSender
import app.livemessage.LiveMessageApi
import app.livemessage.LiveMessageRequestMapper
import logging.Logger2
import java.util.concurrent.CancellationException

class LiveMessagesRepositoryImpl(
    private val liveMessagesServiceCreator: () -> LiveMessageApi,
    private val liveMessageMapper: LiveMessageRequestMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
) : LiveMessageSender {
    override suspend fun sendMessage(message: LiveMessage) = runCatching {
        send(message.toRequestBody())
    }.also {
        it.onFailure {
            // Rethrows only when the calling coroutine itself has been cancelled
            if (it is CancellationException) currentCoroutineContext().ensureActive()
            Logger2.e(it, "Could not send the in app message: $message")
        }
    }.getOrThrowErrorPcg(throwableToErrorMapper)

    private suspend fun send(message: LiveMessageRequestBody) {
        // A new service is requested from the creator on every send rather than kept in a field.
        val service = liveMessagesServiceCreator()
        try {
            service.sendLiveMessage(message)
        } catch (ex: Throwable) {
            if (ex is CancellationException) currentCoroutineContext().ensureActive()
            Logger2.e(ex, "There was an error sending the message: $message")
            throw ex
        }
    }

    /**
     * Mapping failures are logged with the source message and rethrown, so sendMessage's
     * runCatching captures them and logs them a second time.
     */
    private suspend fun LiveMessage.toRequestBody(): LiveMessageRequestBody {
        return try {
            liveMessageMapper.map(this)
        } catch (ex: Throwable) {
            if (ex is CancellationException) currentCoroutineContext().ensureActive()
            Logger2.e(ex, "There was a problem mapping the host message: $this")
            throw ex
        }
    }
}
