package de.galronia.app.resetpassword;


import android.view.View;



import de.galronia.app.util.extension.widget.KeyboardVisibilityExtKt;


public final class SetNewPasswordClickListener implements View.OnClickListener {

    public final ResetPasswordDialogFragment fragment;

    public SetNewPasswordClickListener(ResetPasswordDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The keyboard is hidden before the state check, so it closes even when the click does
        // nothing else.
        KeyboardVisibilityExtKt.hideSoftInputView(fragment);
        // Only a state holding a password continues (the view model checks); Loading is set
        // before the coroutine starts.
        fragment.getViewModel().setNewPassword();
    }

}
