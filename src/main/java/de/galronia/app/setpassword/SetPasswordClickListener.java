package de.galronia.app.setpassword;

import lazy.Lazy;

import android.view.View;

import androidx.lifecycle.X_2;

import app.mapper3.CoroutineBuilders;

import de.galronia.app.util.extension.widget.KeyboardVisibilityExtKt;

/**
 * Hides the keyboard, then starts the save coroutine with no state check and no arguments other
 * than the view model.
 */
public final class SetPasswordClickListener implements View.OnClickListener {

    public final SetNewPasswordDialogFragment fragment;

    public SetPasswordClickListener(SetNewPasswordDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KeyboardVisibilityExtKt.hideSoftInputForFragment(fragment);
        // fragment.viewModel must be a Lazy, otherwise the cast throws ClassCastException.
        final SetNewPasswordViewModel viewModel = (SetNewPasswordViewModel) ((Lazy) fragment.viewModel).getValue();
        CoroutineBuilders.launch(
                X_2.a(viewModel),
                null,
                null,
                new SetNewPasswordViewModel$setNewPassword$1(viewModel, null),
                3
        );
    }

}
