/*
 * Sends a live message through a use case fetched from Koin and reports progress as a flow of
 * dialog states. The flow first emits Dismissed, then exactly one follow-up state. That state is
 * mapped either from the operation result or from a thrown failure. Side-effect subclasses in the
 * same package extend this sealed type.
 */
package de.galronia.app.presentation.livemessage

import de.galronia.app.domain.livemessage.SendLiveMessageUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.coroutineContext
import state.StateAction
import app.operation.OperationResult
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

sealed class SendLiveMessageAction : StateAction<LiveMessageState>, KoinComponent {

    data class SendLiveMessage(
        val nickname: String,
        val message: String
    ) : SendLiveMessageAction() {
        override suspend fun perform(getState: () -> LiveMessageState): Flow<LiveMessageState> {
            return flow {
                // Looked up lazily inside the flow, so the dependency is resolved only when the
                // flow is collected.
                val useCase: SendLiveMessageUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                    get<SendLiveMessageUseCase>()
                }
                // Emitted before the use case runs, so collectors see Dismissed even if the call
                // later fails.
                emit(LiveMessageState.Dismissed)

                // resolved before the call, so a failing lookup is not turned into an error state
                val sendLiveMessageUseCase = useCase
                val nextState = try {
                    val result = sendLiveMessageUseCase.execute(
                        SendLiveMessageUseCase.Parameter(
                            nickname = nickname,
                            message = message
                        )
                    )

                    // Success closes the dialog, Loading keeps it Dismissed, and Error wraps the
                    // reported cause.
                    when (result) {
                        is OperationResult.Success -> LiveMessageState.Closed
                        is OperationResult.Loading -> LiveMessageState.Dismissed
                        is OperationResult.Error -> LiveMessageState.Error(result.error)
                    }
                } catch (throwable: Throwable) {
                    // a cancellation of this coroutine is rethrown, any other failure becomes an error state
                    if (throwable is CancellationException) {
                        // ensureActive throws only if this coroutine was cancelled. A
                        // CancellationException raised while the coroutine is still active falls
                        // through to the error state.
                        coroutineContext.ensureActive()
                    }
                    LiveMessageState.Error(throwable)
                }

                emit(nextState)
            }
        }

    }
}
