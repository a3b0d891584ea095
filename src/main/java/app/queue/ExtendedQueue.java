/*
 * Combines index-based removal from IndexedQueue with the Releasable contract.
 */
package app.queue;

import resource.Releasable;

public interface ExtendedQueue<T> extends IndexedQueue<T>, Releasable {
}
