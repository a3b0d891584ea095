/*
 * Action with no arguments that launches, in the scope it was given, the screen coroutine built
 * around the password state holder; invoke returns Unit at once rather than waiting for that
 * coroutine.
 */
package de.galronia.app.personaldata.changepassword;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.CoroutineBuilders;
import coroutines.CoroutineScope;
import relocation.RelocationHandler;

public final class LaunchChangeUserPasswordAction implements Function0<Unit> {

    public final CoroutineScope scope;
    public final RelocationHandler passwordState;

    public LaunchChangeUserPasswordAction(CoroutineScope scope, RelocationHandler passwordState) {
        this.scope = scope;
        this.passwordState = passwordState;
    }

    @Override
    public final Unit invoke() {
        // Each call builds a new coroutine object, so repeated calls start independent coroutines.
        CoroutineBuilders.launch(
                scope,
                null,
                null,
                new ChangeUserPasswordScreenKt$ChangeUserPasswordContent$3$3$1$1(passwordState, null),
                3
        );
        return Unit.a;
    }

}
