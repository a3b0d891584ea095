/*
 * Runs the stored action only when enabled was true at construction. Otherwise invoke does
 * nothing. It returns Unit.INSTANCE in both cases.
 */
package app.dynamiccontent.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvoker implements Function0 {
    public final boolean enabled;
    public final Function0 action;

    public ConditionalInvoker(Function0 action, boolean enabled) {
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        if (enabled) {
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
