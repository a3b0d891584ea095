/*
 * Turns an integer choice and an event sink into a no-argument click handler that emits one fixed
 * event from several screens: personal data, change email, search results, wish list, posts,
 * account navigation and the stream player. Variant 1 is the handler PersonalDataComposable builds
 * for its change-email back control. Values 0 to 7 each map to a distinct event, and any other
 * value emits the playback toggle. Every call emits exactly one event and returns Unit.
 */
package app.di.definitions;

import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.personaldata.changeemail.model.ChangeUserEmailUiEvent;
import de.galronia.app.personaldata.model.PersonalDataUiEvent;
import de.galronia.app.search.result.model.SearchResultsUiEvent;
import de.galronia.app.zenvivel.feed.post.PostsFragment;
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent;
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent;
import de.galronia.app.wishlist.model.WishListUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UiEventAction implements Function0 {

    /** Selects which UI event is emitted. */
    public final int variant;

    /**
     * Event sink called once per invoke, with its return value discarded.
     */
    public final Function1 onEvent;

    public UiEventAction(int variant, Function1 method) {
        this.variant = variant;
        this.onEvent = method;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        Function1 method = this.onEvent;
        switch (variant) {
            case 0:
                method.invoke(PersonalDataUiEvent.CloseChangeEmailDialog.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                method.invoke(ChangeUserEmailUiEvent.NavigateBack.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                // Each call sends the same singleton instance, so repeated invocations emit
                // identical events.
                method.invoke(SearchResultsUiEvent.BottomOfTheGridReached.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                method.invoke(WishListUiEvent.FindWishListProductsButtonClick.INSTANCE);
                return Unit.INSTANCE;
            case 4: {
                int value = PostsFragment.companionValue;
                method.invoke(PostsUiEvent.NotificationPermissionBottomSheet.OnContinueClicked.INSTANCE);
                return Unit.INSTANCE;
            }
            case 5:
                method.invoke(AccountUiEvent.Navigation.HelpCenter.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                method.invoke(AccountUiEvent.Navigation.CountrySelection.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                method.invoke(StreamShowPlayerUiEvent.VisibilityControlClicked.INSTANCE);
                return Unit.INSTANCE;
            // Covers 8 and any other value, including negative ones, because no range check
            // precedes the switch.
            default:
                method.invoke(StreamShowPlayerUiEvent.PlaybackToggled.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
