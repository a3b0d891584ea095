/*
 * Zero-argument callbacks over one captured MutableState. Index 0 reads the state as
 * LayoutCoordinates and requires it to be non-null. Index 1 sets the state to true, and any other
 * index sets it to false.
 */
package app.compose.lambda4;

import layout.LayoutCoordinates;
import androidx.compose.runtime.MutableState;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateValueLambda implements Function0 {

    public final MutableState state;
    public final int caseIndex;

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                LayoutCoordinates value = (LayoutCoordinates) this.state.getValue();
                if (value != null) {
                    return value;
                }
                // Even if fail returns, the throw below still ends the branch, so case 0 never
                // returns null.
                errors.SnapLog.fail("Required value was null.");
                throw new KotlinNothingValueException();

            case 1:
                MutableState mutableStateHolder = this.state;
                Boolean bool = Boolean.TRUE;
                // The same state object can take a 1-index and a 2-index instance to flip it on
                // and off.
                mutableStateHolder.setValue(bool);
                return Unit.INSTANCE;

            default:
                MutableState mutableStateHolder2 = this.state;
                Boolean bool2 = Boolean.FALSE;
                mutableStateHolder2.setValue(bool2);
                return Unit.INSTANCE;
        }
    }

    public StateValueLambda(int i, MutableState state) {
        this.caseIndex = i;
        this.state = state;
    }
}
