/*
 * Writes its single argument into a captured MutableState and returns Unit. The case index decides
 * whether the argument is cast as LayoutCoordinates (0) or as Boolean (any other value).
 */
package app.compose.lambda4;

import layout.LayoutCoordinates;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateSetterLambda implements Function1 {

    public final MutableState state;
    public final int caseIndex;

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) obj;
                this.state.setValue(layoutCoordinates);
                return Unit.INSTANCE;
            default:
                Boolean value = (Boolean) obj;
                // The result is discarded, but the call makes a null argument throw before the
                // state is written.
                value.booleanValue();
                this.state.setValue(value);
                return Unit.INSTANCE;
        }
    }

    public StateSetterLambda(int i, MutableState state) {
        this.caseIndex = i;
        this.state = state;
    }
}
