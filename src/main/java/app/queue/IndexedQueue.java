/*
 * Queue that also declares removeAt, which takes and returns an int.
 */
package app.queue;

public interface IndexedQueue<T> extends Queue<T> {
    int removeAt(int p1);
}
