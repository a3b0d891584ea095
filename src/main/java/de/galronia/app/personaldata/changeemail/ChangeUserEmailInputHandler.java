/*
 * Turns a three-string input callback into an email-form update: each call casts its arguments and
 * starts a coroutine that runs the view model's reduceUserInput step with them, returning Unit
 * without waiting for it.
 */
package de.galronia.app.personaldata.changeemail;

import androidx.lifecycle.X_2;

import functions.ComposeFunction3;

import kotlin.Unit;

import app.mapper3.CoroutineBuilders;

public final class ChangeUserEmailInputHandler implements ComposeFunction3 {

    public final ChangeUserEmailViewModel viewModel;

    public ChangeUserEmailInputHandler(ChangeUserEmailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object emailArg, Object confirmEmailArg, Object passwordArg) {
        // Arguments arrive in the order email, confirmation, password; a non-String argument
        // throws ClassCastException here, while null passes through.
        String email = (String) emailArg;
        String confirmEmail = (String) confirmEmailArg;
        String password = (String) passwordArg;
        CoroutineBuilders.launch(
                X_2.a(viewModel),
                null,
                null,
                new ChangeUserEmailViewModel$reduceUserInput$1(viewModel, email, confirmEmail, password, null),
                3
        );
        return Unit.a;
    }

}
