/*
 * Back-press handler for the address suggestion screen that branches on the sheet state it was
 * built with. When sheetState.d() is true it launches a coroutine in the given scope with that
 * sheet state; otherwise it sends BackPressedWhenErrorSheetIsNotShown through onEvent.
 */
package de.galronia.app.addresssuggestion;

import androidx.compose.material3.o_2;

import app.mapper3.CoroutineBuilders;
import coroutines.CoroutineScope;

import de.galronia.app.addresssuggestion.model.AddressSuggestionScreenEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AddressSuggestionBackPressedAction implements Function0 {

    public final Function1 onEvent;
    public final CoroutineScope coroutineScope;
    public final o_2 sheetState;

    public AddressSuggestionBackPressedAction(o_2 sheetState, Function1 onEvent, CoroutineScope coroutineScope) {
        this.sheetState = sheetState;
        this.coroutineScope = coroutineScope;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        o_2 sheetState = this.sheetState;
        // Only one branch runs per press, so the event reaches onEvent only when this check is
        // false.
        if (sheetState.d()) {
            AddressSuggestionScreenKt$AddressSuggestionScreen$onBackPressed$1$1$1 action = new AddressSuggestionScreenKt$AddressSuggestionScreen$onBackPressed$1$1$1(sheetState, null);
            CoroutineBuilders.launch(coroutineScope, null, null, action, 3);
        } else {
            AddressSuggestionScreenEvent.BackPressedWhenErrorSheetIsNotShown screenEvent = AddressSuggestionScreenEvent.BackPressedWhenErrorSheetIsNotShown.INSTANCE;
            onEvent.invoke(screenEvent);
        }
        // Unit is returned to satisfy Function0.
        return Unit.INSTANCE;
    }
}
