/*
 * Observer contract with owner registration and separate update and reset callbacks.
 */
package app.observable;

import androidx.lifecycle.v_2;

public interface LiveDataObserver<T> {

    void observe(v_2 owner);

    void onUpdate(T data);

    void onReset(T data);

}
