package de.galronia.app.resetpassword;

import lazy.Lazy;

import android.view.View;

import androidx.lifecycle.X_2;

import app.mapper3.CoroutineBuilders;

import de.galronia.app.resetpassword.model.ResetPasswordUiState;
import de.galronia.app.util.extension.widget.KeyboardVisibilityExtKt;

import kotlinx.coroutines.flow.StateFlowImpl;

public final class SetNewPasswordClickListener implements View.OnClickListener {

    public final ResetPasswordDialogFragment fragment;

    public SetNewPasswordClickListener(ResetPasswordDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The keyboard is hidden before the state check, so it closes even when the click does
        // nothing else.
        KeyboardVisibilityExtKt.hideSoftInputForFragment(fragment);
        final ResetPasswordViewModel viewModel = (ResetPasswordViewModel) ((Lazy) fragment.viewModel).getValue();
        final ResetPasswordUiState uiState = viewModel.getUiState();
        final ResetPasswordUiState.WithPassword withPassword =
                uiState instanceof ResetPasswordUiState.WithPassword ? (ResetPasswordUiState.WithPassword) uiState : null;
        final String password = withPassword != null ? withPassword.getPassword() : null;
        // Only a WithPassword state with a non-null password continues; any other state ends the
        // click here.
        if (password == null) {
            return;
        }
        final StateFlowImpl uiStateFlow = viewModel.uiStateFlow;
        // Loading is handed to the flow before the coroutine starts and carries the same password
        // the coroutine receives.
        uiStateFlow.k(null, new ResetPasswordUiState.Loading(password));
        CoroutineBuilders.launch(
                X_2.a(viewModel),
                null,
                null,
                new ResetPasswordViewModel$setNewPassword$1(viewModel, password, null),
                3
        );
    }

}
