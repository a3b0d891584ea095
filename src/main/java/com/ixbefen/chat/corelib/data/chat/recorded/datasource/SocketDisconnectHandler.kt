/*
 * Sets a room's socket state to Disconnected when called with no throwable, and works anywhere a
 * (Throwable?) -> Unit callback is expected.
 */
package com.ixbefen.chat.corelib.data.chat.recorded.datasource

import com.ixbefen.chat.corelib.data.chat.recorded.datasource.RecordedChatRoomBase.RecordedChatRoom
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatSocketState

internal class SocketDisconnectHandler(
    private val room: RecordedChatRoom,
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // A non-null throwable leaves the socket state unchanged.
        if (throwable == null) {
            room.socketState?.value = RecordedChatSocketState.Disconnected
        }
    }
}
