/*
 * Declares one accessor, getPool, which returns a PooledSource of T.
 */
package app.queue;

import stream.PooledSource;

public interface PoolSource<T> {
    PooledSource<T> getPool();
}
