/*
 * Login button listener that hides the soft keyboard and starts a credential login in the login
 * view model's scope.
 */
package de.galronia.app.login;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.mapper3.CoroutineBuilders;

import de.galronia.app.util.extension.widget.KeyboardVisibilityExtKt;

public final class LoginButtonClickListener implements View.OnClickListener {

    public final LoginFragment fragment;

    public LoginButtonClickListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final LoginFragment fragment = this.fragment;
        View fragmentView = fragment.b0;
        // The keyboard is hidden only when fragment.b0 is non-null; the login proceeds either way.
        if (fragmentView != null) {
            KeyboardVisibilityExtKt.hideSoftInput(fragmentView);
        }

        LoginViewModel loginViewModel = fragment.getViewModel();
        LoginOrigin origin = fragment.getOrigin();
        // True only when the fragment's origin is ACCOUNT, e.g. LoginOrigin.ACCOUNT gives true and
        // any other origin gives false.
        boolean forceCheckMergeCart = origin == LoginOrigin.ACCOUNT;
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(loginViewModel), null, null, new LoginViewModel$loginWithCredentials$1(loginViewModel, forceCheckMergeCart, null), 3);
    }
}
