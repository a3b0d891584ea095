/*
 * Pairs an event channel with a lock object and a bounded blocking queue that holds at most 512
 * events.
 */
package app.analytics

import com.amplitude.eventbridge.EventChannel
import java.util.concurrent.ArrayBlockingQueue

class EventQueue(
    val channel: EventChannel,
) {
    val lock = Any()

    val queue = ArrayBlockingQueue<Event>(512)
}
