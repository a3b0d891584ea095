/*
 * Turns an event callback into a no-argument action that sends one fixed event per classId. Id 0
 * submits the password change, id 1 retries the stream teaser, id 2 navigates to the cart from the
 * add-to-basket recommendations dialog, and id 3 retries the TV show screen. Any other id
 * navigates to the account addresses. Every branch sends a singleton INSTANCE and returns Unit.
 */
package app.search.compose;

import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.personaldata.changepassword.model.ChangeUserPasswordUiEvent;
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsDialogUiEvent;
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserEvent;
import de.galronia.app.tvshow.model.TvShowScreenUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RetryEventCallback implements Function0 {
    // Selects which of the merged lambda bodies runs
    public final int classId;
    /**
     * Called once per invoke with the selected event, and its return value is discarded.
     */
    public final Function1 onEvent;

    public RetryEventCallback(int classId, Function1 onEvent) {
        this.classId = classId;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        // Ids are not range-checked, so any value above 3 or below 0 acts like the default and
        // sends the addresses navigation.
        int i = this.classId;
        Function1 callback;
        switch (i) {
            case 0:
                callback = this.onEvent;
                callback.invoke(ChangeUserPasswordUiEvent.SubmitPasswordChange.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                callback = this.onEvent;
                callback.invoke(StreamTeaserEvent.OnTryAgainClick.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                callback = this.onEvent;
                callback.invoke(AddToBasketRecommendationsDialogUiEvent.NavigateToCart.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                callback = this.onEvent;
                callback.invoke(TvShowScreenUiEvent.Retry.INSTANCE);
                return Unit.INSTANCE;
            default:
                callback = this.onEvent;
                callback.invoke(AccountUiEvent.Navigation.Addresses.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
