/*
 * Sends one fixed UI event to a captured callback each time it is invoked. The event is chosen by
 * `kind`, and each run builds nothing new: it passes an existing singleton `INSTANCE`.
 */
package app.ui.actions;

import de.galronia.app.account.model.AccountUiEvent;
import de.galronia.app.personaldata.changeemail.model.ChangeUserEmailUiEvent;
import de.galronia.app.search.filter.model.FiltersScreenUiEvent;
import de.galronia.app.search.tab.model.SearchTabUiEvent;
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NavigationEventAction
  implements Function0
{
  // selects which event is sent
  public final int kind;
  public final Function1 onEvent;

  public NavigationEventAction(int kind, Function1 onEvent) {
    this.kind = kind;
    this.onEvent = onEvent;
  }

  /**
   * Values 0 to 3 each send their own event, 4 falls through to `Retry`, and any other value sends
   * `FollowButtonClicked`.
   */
  public final Object invoke()
  {
    switch (this.kind) {
    default:
      this.onEvent.invoke(StreamShowPlayerUiEvent.FollowButtonClicked.INSTANCE);
      return Unit.INSTANCE;
    case 0:
      this.onEvent.invoke(ChangeUserEmailUiEvent.TrackScreen.INSTANCE);
      return Unit.INSTANCE;
    case 1:
      this.onEvent.invoke(SearchTabUiEvent.NavigateToSearchSuggestions.INSTANCE);
      return Unit.INSTANCE;
    case 2:
      this.onEvent.invoke(AccountUiEvent.Navigation.AppRating.INSTANCE);
      return Unit.INSTANCE;
    case 3:
      this.onEvent.invoke(AccountUiEvent.Navigation.PersonalData.INSTANCE);
      return Unit.INSTANCE;
    // Case 4 has no body and leaves the switch, so it reaches the `Retry` call after it.
    case 4:
    }

    this.onEvent.invoke(FiltersScreenUiEvent.Retry.INSTANCE);
    return Unit.INSTANCE;
  }
}
