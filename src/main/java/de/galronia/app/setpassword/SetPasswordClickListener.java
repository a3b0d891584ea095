/*
 * Click listener for the set-password dialog: it hides the soft keyboard for the fragment before
 * asking the view model to set the new password; the clicked view is not used.
 */
package de.galronia.app.setpassword;

import android.view.View;

import de.galronia.app.util.extension.widget.KeyboardVisibilityExtKt;

public final class SetPasswordClickListener implements View.OnClickListener {

    public final SetNewPasswordDialogFragment fragment;

    public SetPasswordClickListener(SetNewPasswordDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KeyboardVisibilityExtKt.hideSoftInputView(fragment);
        // setNewPassword launches the save in the view model's scope.
        fragment.getViewModel().setNewPassword();
    }

}
