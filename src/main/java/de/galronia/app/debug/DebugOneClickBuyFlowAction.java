/*
 * Debug callback that launches collectDebugTestExperimentVariantOneClickBuyFlow on the debug
 * fragment's view model, typed here as WishListViewModel2, inside that view model's scope.
 */
package de.galronia.app.debug;

import app.compose.lambda.WishListViewModel2;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.CoroutineBuilders;

public final class DebugOneClickBuyFlowAction implements Function0 {

    public final DebugFragment fragment;

    public DebugOneClickBuyFlowAction(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        WishListViewModel2 viewModel = fragment.getViewModel();
        // invoke returns as soon as the coroutine is launched, not when it finishes.
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new DebugViewModel$collectDebugTestExperimentVariantOneClickBuyFlow$1(viewModel, null), 3);
        return Unit.INSTANCE;
    }
}
