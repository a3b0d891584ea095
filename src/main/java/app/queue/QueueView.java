/*
 * Subtype of Queue that adds no methods of its own.
 */
package app.queue;

public interface QueueView<T> extends Queue<T> {
}
