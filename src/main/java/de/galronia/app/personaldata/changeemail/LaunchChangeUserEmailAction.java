/*
 * Action with no arguments that launches, in the scope it was given, the screen coroutine built
 * around the email state holder; invoke returns Unit at once while that coroutine runs on.
 */
package de.galronia.app.personaldata.changeemail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.CoroutineBuilders;
import coroutines.CoroutineScope;
import relocation.RelocationHandler;

public final class LaunchChangeUserEmailAction implements Function0<Unit> {

    public final CoroutineScope scope;
    public final RelocationHandler emailState;

    public LaunchChangeUserEmailAction(CoroutineScope scope, RelocationHandler emailState) {
        this.scope = scope;
        this.emailState = emailState;
    }

    @Override
    public final Unit invoke() {
        // A new coroutine object is built on each call, so repeated calls start separate
        // coroutines.
        CoroutineBuilders.launch(
                scope,
                null,
                null,
                new ChangeUserEmailScreenKt$ChangeUserEmailContent$3$3$1$1(emailState, null),
                3
        );
        return Unit.a;
    }

}
