/*
 * Adapts an event callback into a no-argument action that fires one fixed event chosen by classId.
 * Id 0 navigates back from the password change screen and id 1 reports the search results top bar
 * navigation icon. Id 2 reports the feed notification continue click, and any other id opens the
 * shipping-costs static page. Every branch returns Unit.
 */
package app.search.compose;

import de.galronia.app.account.StaticPageType;
import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.personaldata.changepassword.model.ChangeUserPasswordUiEvent;
import de.galronia.app.search.result.model.SearchResultsUiEvent;
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigationEventCallback implements Function0 {
    // Selects which of the merged lambda bodies runs
    public final int classId;
    public final Function1 onEvent;

    public NavigationEventCallback(int classId, Function1 onEvent) {
        this.classId = classId;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        int i = this.classId;
        Function1 callback;
        switch (i) {
            case 0:
                callback = this.onEvent;
                callback.invoke(ChangeUserPasswordUiEvent.NavigateBack.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                callback = this.onEvent;
                callback.invoke(SearchResultsUiEvent.TopAppBarNavigationIconClicked.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                callback = this.onEvent;
                callback.invoke(StreamsFeedUiEvent.ClickEvent.NotificationContinueClicked.INSTANCE);
                return Unit.INSTANCE;
            default:
                callback = this.onEvent;
                // This is the only branch that creates a new event object per call; the others
                // reuse singleton INSTANCE values.
                callback.invoke(new AccountUiEvent.Navigation.StaticPage(StaticPageType.SHIPPING_COSTS));
                return Unit.INSTANCE;
        }
    }
}
