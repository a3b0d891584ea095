/*
 * Debug callback that launches populateWishList on the debug fragment's view model in that view
 * model's scope.
 */
package de.galronia.app.debug;

import app.compose.lambda.WishListViewModel2;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.CoroutineBuilders;

public final class DebugPopulateWishListAction implements Function0 {
    public final DebugFragment fragment;

    public DebugPopulateWishListAction(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        WishListViewModel2 viewModel = fragment.getViewModel();
        // invoke returns once the coroutine is launched; repeated calls launch separate
        // coroutines.
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new DebugViewModel$populateWishList$1(viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
