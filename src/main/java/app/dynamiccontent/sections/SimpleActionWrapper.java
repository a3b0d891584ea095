/*
 * Runs the stored action once per invoke and returns Unit.INSTANCE. The 0 branch and the default
 * branch make the same call, so kind does not change the outcome.
 */
package app.dynamiccontent.sections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SimpleActionWrapper implements Function0 {
    public final int kind;
    public final Function0 action;

    public SimpleActionWrapper(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0:
                action.invoke();
                break;
            default:
                action.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
