/*
 * Runs the captured Function0, drops its result and returns Unit. Both kind branches do the same
 * thing, so kind does not change the behavior.
 */
package app.compose.lambdas3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Invokes the captured callback. */
public final class InvokeFunctionLambda implements Function0 {
    public final int kind;
    public final Function0 action;

    public InvokeFunctionLambda(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                action.invoke();
                return Unit.INSTANCE;
            default:
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
