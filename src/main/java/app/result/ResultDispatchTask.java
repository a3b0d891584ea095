/*
 * Runnable that dispatches an immediate contract result for one request code, using the registry's
 * lookup tables.
 */
package app.result;

import androidx.activity.ComponentActivity$e;

import app.callback.ResultCallback;
import app.contract.ResultContract;

import java.io.Serializable;

public final class ResultDispatchTask implements Runnable {
    public final ResultContract.ImmediateResult result;
    public final ComponentActivity$e registry;
    public final int requestCode;

    public ResultDispatchTask(ComponentActivity$e registry, int requestCode, ResultContract.ImmediateResult result) {
        super();
        this.registry = registry;
        this.requestCode = requestCode;
        this.result = result;
    }

    // Delivers the result to a registered callback, or stores it as pending when none is registered.
    @Override
    public final void run() {
        Serializable value = this.result.value;
        androidx.activity.result.a_2 activityRegistry = this.registry;
        int code = this.requestCode;
        // The request code is looked up in a; if there is no key, the task does nothing.
        String key = (String) activityRegistry.a.get(code);
        if (key != null) {
            androidx.activity.result.a_2.a_3 entry = (androidx.activity.result.a_2.a_3) activityRegistry.e.get(key);
            ResultCallback callback = entry != null ? entry.a : null;
            // With no entry or no callback, the key is removed from g, the value is put in f under
            // that key, and the task returns.
            if (callback == null) {
                activityRegistry.g.remove(key);
                activityRegistry.f.put(key, value);
                return;
            }

            // The callback runs only if removing the key from d succeeds. A second dispatch for
            // the same key is therefore dropped unless the key is added to d again.
            if (activityRegistry.d.remove(key)) {
                callback.onResult(value);
            }
        }

    }


}
