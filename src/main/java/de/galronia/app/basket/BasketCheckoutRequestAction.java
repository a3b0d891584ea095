/*
 * Callback that asks the basket screen's view model to set its checkout-requested flag by
 * launching setIsCheckoutRequested in that view model's scope.
 */
package de.galronia.app.basket;

import androidx.lifecycle.ViewModelKt;

import app.mapper3.CoroutineBuilders;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BasketCheckoutRequestAction implements Function0 {

    public final BasketFragment fragment;

    public BasketCheckoutRequestAction(BasketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The view model is fetched from the fragment at call time, not at construction.
        BasketFragmentViewModel model = fragment.getBasketFragmentViewModel();
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(model), null, null, new BasketFragmentViewModel$setIsCheckoutRequested$1(model, null), 3);
        return Unit.INSTANCE;
    }
}
