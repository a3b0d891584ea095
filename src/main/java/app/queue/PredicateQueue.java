/*
 * StreamSubscriber that also declares matches, a boolean test on a value.
 */
package app.queue;

import stream.StreamSubscriber;

public interface PredicateQueue<T> extends StreamSubscriber<T> {
    boolean matches(T p1);
}
