/*
 * Wraps a no-argument action so it can be passed where a Function0 returning Unit is expected.
 * Whatever variant holds, invoke runs the action once and returns Unit.
 */
package app.account.lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountInvokeLambda implements Function0 {
    public final int variant;
    public final Function0 action;

    public AccountInvokeLambda(int variant, Function0 action) {
        this.variant = variant;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
