/*
 * Pairs a show id with its ShowType, which CloseChatRoomUseCase uses to pick a repository.
 */
package com.ixbefen.chat.corelib.domain.chat.model

import wrapped.WrappedString

data class ShowIdAndType(
    val showType: ShowType,
    val showId: WrappedString
)
