/*
 * Changes one captured MutableState holding a Boolean when invoked: kind 0 forces it to true,
 * every other kind flips it, and both return Unit.
 */
package app.compose.lambdas3;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Sets the captured boolean state to true, or toggles it, depending on {@code kind}. */
public final class BooleanStateLambda implements Function0 {
    public final int kind;
    public final MutableState visibleState;

    public BooleanStateLambda(int kind, MutableState visibleState) {
        this.kind = kind;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                visibleState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                MutableState state = visibleState;
                // Reads and then writes the same state, so false becomes true and true becomes
                // false. The stored value must be a non-null Boolean, because a null fails when
                // unboxed.
                state.setValue(!((Boolean) state.getValue()));
                return Unit.INSTANCE;
        }
    }
}
