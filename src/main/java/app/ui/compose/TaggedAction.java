/*
 * Function0 that runs the wrapped action and returns Unit; both kind branches do the same, so kind
 * has no effect.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TaggedAction implements Function0 {
    public final int kind;
    public final Function0 action;

    public TaggedAction(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
