/*
 * Refreshes the live chat token by unpacking the credentials into show id, user id and
 * authorization token for the live chat repository.
 */
package com.ixbefen.chat.corelib.domain.chat.usecase

import com.ixbefen.chat.corelib.domain.chat.LiveChatRepository
import wrapped.WrappedString

class RefreshTokenUseCase(val liveChatRepository: LiveChatRepository) {
    suspend operator fun invoke(credentials: Credentials) {
        liveChatRepository.refreshToken(
            credentials.showId,
            credentials.userId,
            credentials.authorizationToken
        )
    }

    /**
     * Only the show id is required; the user id and authorization token may be null.
     */
    data class Credentials(
        val showId: WrappedString,
        val userId: WrappedString?,
        val authorizationToken: WrappedString?
    )
}
