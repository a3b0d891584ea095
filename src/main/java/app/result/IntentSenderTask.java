/*
 * Runnable that hands a SendIntentException for one request code back to the registry, wrapped in
 * an Intent.
 */
package app.result;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.ComponentActivity$e;

public final class IntentSenderTask implements Runnable {
    public final IntentSender.SendIntentException exception;
    public final ComponentActivity$e registry;
    public final int requestCode;

    public IntentSenderTask(ComponentActivity$e registry, int requestCode, IntentSender.SendIntentException exception) {
        super();
        this.registry = registry;
        this.requestCode = requestCode;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // The action and extra use the androidx intent-sender request contract keys. The intent
        // goes to a along with the request code and 0.
        Intent intent = (new Intent()).setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", this.exception);
        this.registry.a(this.requestCode, 0, intent);
    }

}
