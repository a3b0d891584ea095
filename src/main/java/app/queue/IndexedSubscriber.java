/*
 * Joins the IndexedQueue operations with the Subscription contract in one type.
 */
package app.queue;

import reactive.Subscription;

public interface IndexedSubscriber<T> extends IndexedQueue<T>, Subscription {
}
