/*
 * Dismiss callback for the address suggestion error: each call launches a coroutine in the stored
 * scope, passing the sheet state, and returns at once without waiting for it.
 */
package de.galronia.app.addresssuggestion;

import androidx.compose.material3.o_2;

import app.mapper3.CoroutineBuilders;
import coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddressSuggestionErrorDismissAction implements Function0 {

    public final CoroutineScope coroutineScope;
    public final o_2 sheetState;

    public AddressSuggestionErrorDismissAction(o_2 sheetState, CoroutineScope coroutineScope) {
        this.coroutineScope = coroutineScope;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        // A new coroutine object is built per call, so repeated dismisses each launch their own
        // job.
        AddressSuggestionScreenKt$AddressSuggestionScreen$3$3$1$1 action = new AddressSuggestionScreenKt$AddressSuggestionScreen$3$3$1$1(sheetState, null);
        CoroutineBuilders.launch(coroutineScope, null, null, action, 3);
        return Unit.INSTANCE;
    }
}
