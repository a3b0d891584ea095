/*
 * Runs two background loops on the IO dispatcher, one calling publishEnqueuedMessages and one
 * calling sendEnqueuedReactions; the stored reactionsJob and messagesJob are the only handles for
 * stopping them.
 */
package com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue

import app.di.definitions2.ReactionBoxDisposedLambda
import chat.live.DispatchingFunction
import chat.live.SocketOpenedCallback
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// Starts two repeating jobs on separate scopes, then notifies the callback.
internal fun ReactionEnqueueImpl.initPolling(
    callback: SocketOpenedCallback, action: ReactionBoxDisposedLambda, pollAction: DispatchingFunction,
) {
    val pollDelay = ReactionEnqueueImpl.REACTION_POLL_INTERVAL
    // An exception ends this loop for good and is only logged; the other loop runs on its own
    // scope and keeps going.
    reactionsJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch(ExceptionLogger(CoroutineExceptionHandler.Key)) {
        while (isActive) {
            publishEnqueuedMessages(action)
            delay(pollDelay)
        }
    }
    messagesJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch(ReactionErrorLogger(CoroutineExceptionHandler.Key)) {
        while (isActive) {
            sendEnqueuedReactions(pollAction)
            delay(pollDelay)
        }
    }
    // Called as soon as both launches return, not after any poll has run.
    callback.invoke()
}
