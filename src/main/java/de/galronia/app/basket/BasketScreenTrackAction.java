/*
 * Callback that launches trackBasketScreen on the basket fragment's view model in that view
 * model's scope and returns immediately.
 */
package de.galronia.app.basket;

import androidx.lifecycle.ViewModelKt;

import app.mapper3.CoroutineBuilders;
import app.mapper3.DispatcherHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BasketScreenTrackAction implements Function0 {

    public final BasketFragment fragment;

    public BasketScreenTrackAction(BasketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        BasketFragmentViewModel model = fragment.getBasketFragmentViewModel();
        // Unlike the other basket actions, this launch passes DispatcherHolder.dispatcher as the
        // second argument instead of null.
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(model), DispatcherHolder.dispatcher, null, new BasketFragmentViewModel$trackBasketScreen$1(model, null), 2);
        return Unit.INSTANCE;
    }
}
