/*
 * Turns a three-string input callback into a password-form update: each call casts its arguments
 * and starts a coroutine that runs the view model's reduceUserInput step with them, returning Unit
 * before that step finishes.
 */
package de.galronia.app.personaldata.changepassword;

import androidx.lifecycle.X_2;

import functions.ComposeFunction3;

import kotlin.Unit;

import app.mapper3.CoroutineBuilders;

public final class ChangeUserPasswordInputHandler implements ComposeFunction3 {

    public final ChangeUserPasswordViewModel viewModel;

    public ChangeUserPasswordInputHandler(ChangeUserPasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object passwordArg, Object repeatPasswordArg, Object currentPasswordArg) {
        // Arguments arrive in the order new password, repeated password, current password; a
        // non-String argument throws ClassCastException, while null passes through.
        String password = (String) passwordArg;
        String repeatPassword = (String) repeatPasswordArg;
        String currentPassword = (String) currentPasswordArg;
        CoroutineBuilders.launch(
                X_2.a(viewModel),
                null,
                null,
                new ChangeUserPasswordViewModel$reduceUserInput$1(viewModel, password, repeatPassword, currentPassword, null),
                3
        );
        return Unit.a;
    }

}
