package com.ixbefen.chat.corelib.data.chat.recorded.datasource

import com.ixbefen.chat.corelib.data.chat.recorded.datasource.RecordedChatRoomBase.RecordedChatRoom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.time.Duration

// Publishes and fetches new messages every interval while the scope is active and the room is not paused.
internal class RepeatingPublishJob(
    private val room: RecordedChatRoom,
    private val interval: Duration,
    private val dataSource: RecordedChatMessagesDataSourceImpl,
    private val publishRoom: RecordedChatRoom,
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        while (coroutineScope.isActive) {
            // While paused, the loop keeps ticking, so resuming takes effect within one interval
            // without restarting the job.
            if (room.isRepeatingJobResumed) {
                dataSource.publishAndFetchNewMessages(publishRoom)
            }
            // The delay follows the publish, so ticks are spaced by the interval plus the publish
            // time.
            delay(interval)
        }
    }
}
