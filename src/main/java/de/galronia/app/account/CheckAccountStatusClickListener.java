/*
 * Forwards a click on the check-account-status screen to its view model's onNextClicked; the
 * clicked view itself is ignored.
 */
package de.galronia.app.account;

import android.view.View;

public final class CheckAccountStatusClickListener implements View.OnClickListener {

    public final CheckAccountStatusFragment fragment;

    public CheckAccountStatusClickListener(final CheckAccountStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // The view model is resolved through the fragment's lazy holder on each click.
        CheckAccountStatusViewModel viewModel = fragment.getViewModelLazy().getValue();
        viewModel.onNextClicked();
    }
}
