/*
 * Click listener for the feature-not-available screen that starts the view model's
 * onGoToWebViewClicked work and then leaves the screen.
 */
package de.galronia.app.common.featurenotimplemented;

import navigation.NavigationHelper;

import lazy.Lazy;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.mapper3.CoroutineBuilders;

public final class FeatureNotAvailableClickListener implements View.OnClickListener {

    public final FeatureNotAvailableFragment fragment;

    public FeatureNotAvailableClickListener(final FeatureNotAvailableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick( final View view) {
        FeatureNotAvailableFragment fragment = this.fragment;
        FeatureNotAvailableViewModel viewModel = (FeatureNotAvailableViewModel) ((Lazy) fragment.viewModelLazy).getValue();
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new FeatureNotAvailableViewModel$onGoToWebViewClicked$1(viewModel, null), 3);
        // Navigation back happens right after launch returns, without waiting for the coroutine,
        // which runs in the view model's scope rather than the fragment's.
        NavigationHelper.findNavController(fragment).navigateBack();
    }
}
