/*
 * Basic queue contract of clear, isEmpty, offer and poll, where poll may throw.
 */
package app.queue;

public interface Queue<T> {
    void clear();

    boolean isEmpty();

    boolean offer(T p1);

    T poll() throws Exception;
}
