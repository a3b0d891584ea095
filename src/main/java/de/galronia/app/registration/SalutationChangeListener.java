/*
 * Passes the checked radio button id straight to the view model's onSalutationChange; RadioGroup
 * sends -1 when the selection is cleared, and that value is forwarded unchanged.
 */
package de.galronia.app.registration;

import android.widget.RadioGroup;

public final class SalutationChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final RegisterAccountFragment fragment;

    public SalutationChangeListener(RegisterAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        final RegisterAccountViewModel viewModel = fragment.getViewModel();
        viewModel.onSalutationChange(i);
    }

}
