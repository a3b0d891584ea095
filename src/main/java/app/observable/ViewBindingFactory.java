/*
 * Creates a binding handle from a main binding, a layout id and a reference queue.
 */
package app.observable;

import java.lang.ref.ReferenceQueue;

public interface ViewBindingFactory {

    ViewBindingHandle createBinding(BindingHolder mainBinding, int layoutId, ReferenceQueue<BindingHolder> referenceQueue);
}
