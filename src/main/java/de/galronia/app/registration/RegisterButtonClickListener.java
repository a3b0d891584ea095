/*
 * Forwards a click on whatever view it is attached to to the fragment's view model; the clicked
 * view is ignored and the view model is fetched on each click.
 */
package de.galronia.app.registration;

import android.view.View;

public final class RegisterButtonClickListener implements View.OnClickListener {

    public final RegisterAccountFragment fragment;

    public RegisterButtonClickListener(RegisterAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final RegisterAccountViewModel viewModel = fragment.getViewModel();
        viewModel.onRegisterButtonClicked();
    }

}
