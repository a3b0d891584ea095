/*
 * Queues join and follow events before polling starts and checks how the queue batches them. A
 * join line is expected first, carrying the first joiner's name and the count of the other
 * joiners, followed by a follow line with count 0. Events go in through enqueueMessage,
 * initPolling starts publishing on the given scope, and clearJobs stops it.
 */
package com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Join and follow events of the live chat are published in batches, one line per batch. */
@RunWith(RobolectricTestRunner::class)
class JoinAndFollowEnqueueImplTest {

    /**
     * An EVENT message whose id combines the event name and the user.
     */
    private fun event(name: String, user: String) =
        LiveChatMessageResponse(type = "EVENT", id = "$name-$user", eventName = name, attributes = mapOf("sender_username" to user))

    @Test
    fun eventsOfTheFirstKindGoFirstWithTheCountOfTheOthersInTheBatch() = runBlocking {
        val queue = JoinAndFollowEnqueueImpl()
        queue.enqueueMessage(event("JOIN", "Ben"))
        queue.enqueueMessage(event("FOLLOW", "Mia"))
        queue.enqueueMessage(event("JOIN", "Lea"))
        queue.enqueueMessage(event("JOIN", "Tom"))

        // A blocking queue, because published messages come from a Dispatchers.IO coroutine.
        val published = LinkedBlockingQueue<LiveChatMessageResponse>()
        queue.initPolling({ published.add(it) }, {}, CoroutineScope(Dispatchers.IO + SupervisorJob()))

        val joins = published.poll(30, TimeUnit.SECONDS)
        // Three joins: Ben is named and the other 2 are counted.
        assertEquals("Ben" to "2", joins.senderUsername to joins.count)
        val follows = published.poll(30, TimeUnit.SECONDS)
        // One follow: Mia, with no others to count.
        assertEquals("Mia" to "0", follows.senderUsername to follows.count)
        queue.clearJobs()
    }
}
