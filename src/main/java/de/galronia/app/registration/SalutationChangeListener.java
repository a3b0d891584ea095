package de.galronia.app.registration;

import android.widget.RadioGroup;

import androidx.lifecycle.X_2;

import app.mapper3.CoroutineBuilders;

/**
 * Forwards every salutation selection to the registration view model as its own coroutine.
 */
public final class SalutationChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final RegisterAccountFragment fragment;

    public SalutationChangeListener(RegisterAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        final RegisterAccountViewModel viewModel = fragment.getViewModel();
        // The checked id is forwarded unchanged; after clearCheck() a RadioGroup reports -1.
        CoroutineBuilders.launch(
                X_2.a(viewModel),
                null,
                null,
                new RegisterAccountViewModel$onSalutationChange$1(viewModel, i, null),
                3
        );
    }

}
