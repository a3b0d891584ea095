package de.galronia.app.registration;

import android.view.View;

import androidx.lifecycle.X_2;

import app.mapper3.CoroutineBuilders;

/**
 * Starts registration through the view model, which is fetched from the fragment on every click.
 */
public final class RegisterButtonClickListener implements View.OnClickListener {

    public final RegisterAccountFragment fragment;

    public RegisterButtonClickListener(RegisterAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final RegisterAccountViewModel viewModel = fragment.getViewModel();
        // Each click launches its own coroutine, and nothing here stops a second launch while an
        // earlier one runs.
        CoroutineBuilders.launch(
                X_2.a(viewModel),
                null,
                null,
                new RegisterAccountViewModel$onRegisterButtonClicked$1(viewModel, null),
                3
        );
    }

}
