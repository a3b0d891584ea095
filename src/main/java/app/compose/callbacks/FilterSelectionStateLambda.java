/*
 * Replays one of two composable calls from captured arguments when Compose invokes it with a
 * Composer. Kind 0, set by the first constructor, renders FilterSelectionContent from a
 * FilterSelectionUiState and an event callback. Kind 1, set by the second constructor, renders
 * CurtainImage from a String and a composable content lambda. The two kinds use the integer fields
 * differently, so anyone changing either call should check which constructor supplied them.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.compose.ui.CurtainImageKt;
import app.geometry.ChangedFlags;

import de.galronia.app.search.filter.selection.compose.FilterSelectionScreenKt;
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import actions.ActionHandler;

public final class FilterSelectionStateLambda implements Function2 {
    /**
     * Fixed by the constructor used, either 0 or 1. Invoke sends every value other than 0 to the
     * curtain image branch.
     */
    public final int kind;
    public final Object state;
    public final Object content;
    /**
     * For kind 0, flags and index are ordinary arguments of FilterSelectionContent. For kind 1,
     * flags becomes the changed mask and index is passed as the last argument of CurtainImage.
     */
    public final int flags;
    public final int index;
    public final Modifier modifier;

    public FilterSelectionStateLambda(FilterSelectionUiState state, int flags, int index, Function1 content, Modifier modifier, int unused) {
        this.kind = 0;
        this.state = state;
        this.flags = flags;
        this.index = index;
        this.content = content;
        this.modifier = modifier;
    }

    /**
     * Takes the String, modifier and content lambda first and the two integers last. This order
     * differs from the state constructor, where the integers come right after the state.
     */
    public FilterSelectionStateLambda(String state, Modifier modifier, ComposableLambdaImpl content, int flags, int index) {
        this.kind = 1;
        this.state = state;
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                FilterSelectionUiState filterSelectionUiState = (FilterSelectionUiState) this.state;
                Function1 onEvent = (Function1) this.content;
                int flagsValue = this.flags;
                // This branch computes its changed value from the constant 1 and does not mix in
                // the stored flags, which are passed as data instead.
                int changedFlags = ChangedFlags.update(1);
                int indexValue = this.index;
                FilterSelectionScreenKt.FilterSelectionContent(
                        filterSelectionUiState,
                        flagsValue,
                        indexValue,
                        onEvent,
                        this.modifier,
                        (Composer) first,
                        changedFlags);
                return Unit.INSTANCE;
            default:
                String value = (String) this.state;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.content;
                int curtainFlags = this.flags;
                // The stored flags, with the low bit forced on, feed ChangedFlags.update; a
                // captured 4 yields 5.
                int changedFlags2 = ChangedFlags.update(curtainFlags | 1);
                int curtainIndex = this.index;
                CurtainImageKt.CurtainImage(
                        value,
                        this.modifier,
                        composableLambdaImpl,
                        (Composer) first,
                        changedFlags2,
                        curtainIndex);
                return Unit.INSTANCE;
        }
    }
}
