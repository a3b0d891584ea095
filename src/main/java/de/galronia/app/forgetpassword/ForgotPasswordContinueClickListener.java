/*
 * Continue-button listener for the forgotten-password screen: it hides the keyboard, takes the
 * account identifier from the current UI state, marks the state Submitted and hands the identifier
 * to the view model.
 */
package de.galronia.app.forgetpassword;

import android.view.View;

import de.galronia.app.domain.account.model.AccountIdentifier;

import de.galronia.app.util.extension.widget.KeyboardVisibilityExtKt;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ForgotPasswordContinueClickListener implements View.OnClickListener {

    public final EnterAccountIdentifierForForgottenPasswordFragment fragment;

    public ForgotPasswordContinueClickListener(final EnterAccountIdentifierForForgottenPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        EnterAccountIdentifierForForgottenPasswordFragment that = this.fragment;
        // The keyboard is hidden even when the click is then ignored below.
        KeyboardVisibilityExtKt.hideSoftInputView(that);
        EnterAccountIdentifierForForgottenPasswordViewModel viewModel = that.getViewModel();
        final MutableStateFlow<UiState> state = viewModel.getUiState();
        UiState state1 = state.getValue();
        UiState.AccountIdentifierValidation accountIdentifierValidation;
        if (state1 instanceof UiState.AccountIdentifierValidation) {
            accountIdentifierValidation = (UiState.AccountIdentifierValidation) state1;
        } else {
            accountIdentifierValidation = null;
        }

        AccountIdentifier identifier = null;
        if (accountIdentifierValidation != null) {
            identifier = accountIdentifierValidation.getAccountIdentifier();
        }

        // Returns without changing state when the state is not AccountIdentifierValidation or
        // holds no identifier.
        if (identifier == null) {
            return;
        }
        // Set before onContinueClicked, so a second click while the state is still Submitted finds
        // no identifier and returns early.
        state.setValue(UiState.Submitted.INSTANCE);
        viewModel.onContinueClicked(identifier);
    }
}
