/*
 * Turns a no-argument handler into one that sends a single fixed event, picked by kind, to the
 * wrapped onEvent function and returns Unit. Kinds 0 to 6 each send a different event from the
 * search result, survey, search suggestion, wishlist, creator profile and account models. Any
 * other kind sends PostsUiEvent.BottomOfTheListReached. Every kind except 6 sends an object read
 * from a static field, so repeated calls pass the same object.
 */
package app.compose.lambdas2;

import de.galronia.app.account.StaticPageType;
import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.search.result.model.SearchResultsUiEvent;
import de.galronia.app.search.suggestion.model.SearchSuggestionExposedUiEvent;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent;
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent;
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyExposedEvent;
import de.galronia.app.wishlist.model.WishListUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UiEventCallback implements Function0 {
    // Selects which event this callback sends.
    public final int kind;
    public final Function1 onEvent;

    public UiEventCallback(int i, Function1 function1) {
        this.kind = i;
        this.onEvent = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.onEvent.invoke(SearchResultsUiEvent.TopAppBarNavigationIconClicked.instance);
                return Unit.INSTANCE;
            case 1:
                this.onEvent.invoke(ShowSurveyExposedEvent.SubmitButtonClicked.instance);
                return Unit.INSTANCE;
            case 2:
                this.onEvent.invoke(SearchSuggestionExposedUiEvent.NavigateBack.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.onEvent.invoke(WishListUiEvent.ErrorRetryButtonClick.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                this.onEvent.invoke(CreatorProfileEvent.BackArrowClicked.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                this.onEvent.invoke(AccountUiEvent.Logout.instance);
                return Unit.INSTANCE;
            case 6:
                // Kind 6 builds a new StaticPage event on each call, always for the CANCELLATION
                // page type.
                this.onEvent.invoke(new AccountUiEvent.Navigation.StaticPage(StaticPageType.CANCELLATION));
                return Unit.INSTANCE;
            // Any value outside 0 to 6, negatives included, lands here.
            default:
                this.onEvent.invoke(PostsUiEvent.BottomOfTheListReached.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
