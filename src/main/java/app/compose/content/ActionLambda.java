/*
 * A no-argument callback that runs the wrapped action. Branch 0 and every other branch but 1
 * discard the result and return Unit, while branch 1 returns the result cast to MviState.
 */
package app.compose.content;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionLambda implements Function0 {
    public final int branch;
    public final Function0 action;

    public ActionLambda(int branch, Function0 action) {
        this.branch = branch;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0:
                this.action.invoke();
                return Unit.INSTANCE;
            case 1:
                // The cast throws ClassCastException if the action returns anything other than an
                // MviState; a null result passes through.
                return (state.MviState) this.action.invoke();
            default:
                this.action.invoke();
                return Unit.INSTANCE;
        }
    }
}
