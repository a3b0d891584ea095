/*
 * Keyboard-action listener for the login form that mirrors LoginButtonClickListener: it hides the
 * keyboard and, on the done action, starts the same credential login with forceCheckMergeCart set
 * when the origin is ACCOUNT.
 */
package de.galronia.app.login;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import app.mapper3.CoroutineBuilders;

import app.ui.binding.DialogFormBinding;

import de.galronia.app.util.extension.widget.KeyboardVisibilityExtKt;

public final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    public final LoginFragment fragment;
    public final DialogFormBinding loginInputs;

    public LoginEditorActionListener(final LoginFragment fragment, final DialogFormBinding loginInputs) {
        this.fragment = fragment;
        this.loginInputs = loginInputs;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        final LoginFragment fragment = this.fragment;
        View fragmentView = fragment.b0;
        // Runs for every action id, before the done check.
        if (fragmentView != null) {
            KeyboardVisibilityExtKt.hideSoftInput(fragmentView);
        }

        DialogFormBinding loginInputs = this.loginInputs;

        // 6 is the "done" IME action
        if (actionId == 6) {
            // Login is started only while the primary button is enabled, so the keyboard cannot
            // start a login the button would not allow.
            boolean isEnabled = loginInputs.primaryButton.isEnabled();
            if (isEnabled) {

                LoginViewModel viewModel = fragment.getViewModel();
                boolean forceCheckMergeCart = fragment.getOrigin() == LoginOrigin.ACCOUNT;
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new LoginViewModel$loginWithCredentials$1(viewModel, forceCheckMergeCart, null), 3);
            }
        }

        // Returning true reports the action as consumed, for every action id including ignored
        // ones.
        return true;
    }
}
