/*
 * A no-argument callback that sends one fixed singleton event to the captured handler, with the
 * event picked by branch. Branches 0 to 5 each send a different event from a different screen's
 * event type, and any other value sends FiltersScreenUiEvent.CancelClicked. No state is read at
 * invoke time, so repeated calls send the same event each time.
 */
package app.compose.content;

import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.personaldata.changeemail.model.ChangeUserEmailUiEvent;
import de.galronia.app.personaldata.model.PersonalDataUiEvent;
import de.galronia.app.search.filter.model.FiltersScreenUiEvent;
import de.galronia.app.search.suggestion.model.SearchSuggestionExposedUiEvent;
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent;
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EventEmitLambda implements Function0 {
    public final int branch;
    /**
     * Called once per invoke with the chosen event; its return value is ignored.
     */
    public final Function1 onEvent;

    public EventEmitLambda(int branch, Function1 onEvent) {
        this.branch = branch;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0: {
                onEvent.invoke(StreamShowPlayerUiEvent.Voucher.LegalBottomSheet.Open.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                onEvent.invoke(PersonalDataUiEvent.NavigateToChangePassword.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                onEvent.invoke(ChangeUserEmailUiEvent.SubmitEmailChange.INSTANCE);
                return Unit.INSTANCE;
            }
            case 3: {
                onEvent.invoke(SearchSuggestionExposedUiEvent.SearchHistory.ClearSearchHistoryClicked.INSTANCE);
                return Unit.INSTANCE;
            }
            case 4: {
                onEvent.invoke(AccountUiEvent.Navigation.NotificationSettings.INSTANCE);
                return Unit.INSTANCE;
            }
            case 5: {
                onEvent.invoke(PostsUiEvent.OnBackToStreamsClicked.INSTANCE);
                return Unit.INSTANCE;
            }
            // Branch 6 and every value outside 0 to 5, negatives included, reach this case.
            default: {
                onEvent.invoke(FiltersScreenUiEvent.CancelClicked.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
