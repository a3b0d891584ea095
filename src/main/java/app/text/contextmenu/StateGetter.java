/*
 * Wraps a MutableStateHolder in a no-argument function whose behaviour depends on kind. Kind 0
 * returns the held LayoutCoordinates and refuses null. Kind 1 writes Boolean.TRUE into the holder
 * and returns Unit. Every other kind returns the downloads of a Complete DynamicContentUiState, or
 * null for any other state.
 */
package app.text.contextmenu;

import app.compose.layout.LayoutCoordinates;
import app.compose.state.MutableStateHolder;
import app.log.SnapLog;

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;
import de.galronia.app.dynamiccontent.model.DynamicContentUiState;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateGetter implements Function0 {
    public final int kind;
    public final MutableStateHolder state;

    public StateGetter(int kind, MutableStateHolder state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    LayoutCoordinates value = (LayoutCoordinates) state.getValue();
                    // A missing value is logged and then turned into KotlinNothingValueException,
                    // so kind 0 callers get either non-null coordinates or an exception.
                    if (value == null) {
                        SnapLog.error("Required value was null.");
                        throw new KotlinNothingValueException();
                    }
                    return value;
                }
            case 1:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                {
                    DynamicContentUiState value = (DynamicContentUiState) state.getValue();
                    // A null held value fails instanceof and yields null, just like a state that
                    // is not Complete.
                    boolean complete = value instanceof DynamicContentUiState.Complete;
                    DynamicContentElementUiState.Downloads downloads = null;
                    DynamicContentUiState.Complete completeState;
                    if (complete) {
                        completeState = (DynamicContentUiState.Complete) value;
                    } else {
                        completeState = null;
                    }
                    return completeState != null ? completeState.downloads : downloads;
                }
        }
    }
}
