/*
 * Action that launches, in the given scope, a new fragment coroutine built around the bottom sheet
 * state each time it is called, returning Unit without waiting for it.
 */
package de.galronia.app.zenvivel.creatorprofile;

import androidx.compose.material3.o_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.CoroutineBuilders;
import coroutines.CoroutineScope;

public final class CreatorProfileActionHandler implements Function0<Unit> {

    public final CoroutineScope scope;
    public final o_2 sheetState;

    /**
     * The constructor takes the sheet state first and the scope second, the reverse of the field
     * order, so callers must pass them in that order.
     */
    public CreatorProfileActionHandler(o_2 sheetState, CoroutineScope scope) {
        this.scope = scope;
        this.sheetState = sheetState;
    }

    @Override
    public final Unit invoke() {
        CoroutineBuilders.launch(
                scope,
                null,
                null,
                new CreatorProfileFragment$onCreateView$1$1$5$1$1(sheetState, null),
                3
        );
        return Unit.a;
    }

}
