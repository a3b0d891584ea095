/*
 * Chat failures extend Error, so they are Throwables that can be thrown and matched exhaustively;
 * only MessageSendFailed carries its own message and cause.
 */
package com.ixbefen.chat.corelib.domain.common.error

sealed class ChatFailure : Error() {

    object AwaitingReconnectionFromImplementer : ChatFailure()

    object ConnectionExpired : ChatFailure()

    object TooManyMessagesSent : ChatFailure()

    data class MessageSendFailed(
        override val message: String?,
        override val cause: Throwable?,
    ) : ChatFailure()
}
