/*
 * Wraps a Function0 so that invoking the wrapper calls it exactly once and returns Unit.INSTANCE.
 * The wrapped action's own return value is discarded.
 */
package app.dynamiccontent.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeWrapperAction implements Function0 {
    // Identifies which call site created this action; every branch does the same.
    public final int kind;
    public final Function0 action;

    public InvokeWrapperAction(int kind, Function0 action) {
        super();
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Any kind value, negative ones included, reaches a branch, because default catches
        // everything except 0 and 1.
        switch (kind) {
            case 0 -> {
                action.invoke();
                return Unit.INSTANCE;
            }
            case 1 -> {
                action.invoke();
                return Unit.INSTANCE;
            }
            default -> {
                action.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
