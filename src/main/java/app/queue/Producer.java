/*
 * Declares one method, getDescriptor, which returns a StreamDescriptor.
 */
package app.queue;

import descriptor.StreamDescriptor;

public interface Producer<T> {
    StreamDescriptor getDescriptor();
}
