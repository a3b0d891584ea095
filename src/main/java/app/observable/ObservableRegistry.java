/*
 * Observable base that creates its callback registry on the first addListener and passes
 * notifyChange on to the registered callbacks. The registry reference is read under this object's
 * lock, while adding, removing and notifying lock the registry itself.
 */
package app.observable;

import androidx.annotation.NonNull;

public class ObservableRegistry implements Observable {
    /**
     * Transient, and null until a listener is added; while it is null, removal and notification
     * return at once.
     */
    public transient ObservableArrayList callbacks;

    @Override
    public final void removeListener(@NonNull BindingHolder.Callback callback) {
        NotifyRegistry r;
        synchronized (this) {
            r = this.callbacks;
            if (r == null) {
                return;
            }
        }

        synchronized (r) {
            // During a notification the listener is only marked; it is dropped once notifying ends.
            if (r.notifyDepth == 0) {
                r.listeners.remove(callback);
            } else {
                int id = r.listeners.lastIndexOf(callback);
                if (id >= 0) {
                    r.setBit(id);
                }

            }
        }
    }

    @Override
    public final void addListener(@NonNull OnChangedCallback callback) {
        synchronized (this) {
            if (this.callbacks == null) {
                this.callbacks = new ObservableArrayList(ObservableArrayList.listChangeNotifier);
            }
        }
        // Added outside this object's lock; the registry's synchronized add guards the list.
        callbacks.add(callback);
    }

    public final void notifyChange(int id) {
        NotifyRegistry co;
        synchronized (this) {
            co = this.callbacks;
            if (co == null) {
                return;
            }
        }

        // Called after this object's lock is released, so that lock is not held while callbacks
        // run.
        co.notifyAll(id, this);

    }
}
