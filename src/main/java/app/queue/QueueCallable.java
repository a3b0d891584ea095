/*
 * Callable of T under a queue-specific type name, adding no methods.
 */
package app.queue;

import java.util.concurrent.Callable;

public interface QueueCallable<T> extends Callable<T> {
}
