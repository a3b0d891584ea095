/*
 * Click handler that, each time it runs, sends the event sink an upcoming-show-clicked event
 * carrying the captured preview and its index; no state carries over between clicks.
 */
package app.feed.upcoming;

import de.galronia.app.zenvivel.common.model.FeedShowUiModel;
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UpcomingShowClickAction implements Function0<Unit> {
  public final Function1<StreamsFeedUiEvent, Unit> onEvent;

  public final FeedShowUiModel.Upcoming.Preview preview;

  public final int index;

  public UpcomingShowClickAction(Function1<StreamsFeedUiEvent, Unit> onEvent,
      FeedShowUiModel.Upcoming.Preview preview, int index) {
    this.onEvent = onEvent;
    this.preview = preview;
    this.index = index;
  }

  @Override
  public final Unit invoke() {
    // A new event object is created for each click, so handlers never receive a shared instance.
    onEvent.invoke(new StreamsFeedUiEvent.ClickEvent.UpcomingShowClicked(preview, index));
    return Unit.INSTANCE;
  }
}
