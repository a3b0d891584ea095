/*
 * Declares one accessor, getQueue, which returns a StreamSource of T.
 */
package app.queue;

import stream.StreamSource;

public interface QueueSource<T> {
    StreamSource<T> getQueue();
}
