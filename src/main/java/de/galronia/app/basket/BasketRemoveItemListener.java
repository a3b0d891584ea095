/*
 * Dialog button listener that removes one basket item: the item id fixed at construction is passed
 * to removeItemFromBasket, launched in the basket view model's scope.
 */
package de.galronia.app.basket;

import android.content.DialogInterface;

import androidx.lifecycle.ViewModelKt;

import app.mapper3.CoroutineBuilders;

public final class BasketRemoveItemListener implements DialogInterface.OnClickListener {

    public final BasketFragment fragment;
    public final long itemId;

    public BasketRemoveItemListener(BasketFragment fragment, long itemId) {
        this.fragment = fragment;
        this.itemId = itemId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BasketViewModel basketViewModel = fragment.getBasketViewModel();
        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(basketViewModel), null, null, new BasketViewModel$removeItemFromBasket$1(basketViewModel, itemId, null), 3);
    }
}
