/*
 * Sends a live chat message built from the caller's nickname and text, plus the signed-in user's
 * email when it can be read. execute turns success or failure into an OperationResult, while a
 * failed email lookup becomes a null email so the message still goes out. Both catch blocks let
 * real coroutine cancellation propagate.
 */
package de.galronia.app.domain.livemessage

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import live.chat.LiveMessage
import live.chat.LiveMessageSender
import app.operation.OperationResult
import app.domain.tvshowlist.UserRepository

class SendLiveMessageUseCase(
    private val userRepository: UserRepository,
    private val liveMessagesRepository: LiveMessageSender
) {

    data class Parameter(
        val nickname: String,
        val message: String
    )

    suspend fun execute(parameter: Parameter): OperationResult<Unit> = try {
        val liveMessage = parameter.toLiveMessage()
        liveMessagesRepository.sendMessage(liveMessage)
        OperationResult.Success(Unit)
    } catch (exception: Throwable) {
        // A cancelled coroutine rethrows here instead of reporting an error
        if (exception is CancellationException) coroutineContext.ensureActive()
        // A CancellationException thrown while this coroutine is still active passes ensureActive
        // and is reported here as an ordinary error.
        OperationResult.Error(exception)
    }

    private suspend fun getUserEmail(): String? = try {
        userRepository
            .getPersonalInformation()?.email
    } catch (exception: Throwable) {
        if (exception is CancellationException) coroutineContext.ensureActive()
        // A failed or missing lookup yields a null email instead of failing the whole send.
        null
    }

    private suspend fun Parameter.toLiveMessage(): LiveMessage {
        val userEmail =
            getUserEmail()
        // Arguments are positional: email first, then nickname, then message text.
        return LiveMessage(
            userEmail,
            nickname,
            message
        )
    }

}
