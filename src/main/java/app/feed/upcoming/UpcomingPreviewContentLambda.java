/*
 * Composable callback that draws the product list of one upcoming preview. It forwards the item
 * index, the first and last markers, the preview, the lazy list state, the event sink and the
 * modifier captured at construction.
 */
package app.feed.upcoming;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.common.model.FeedShowUiModel;
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent;

import app.geometry.ChangedFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UpcomingPreviewContentLambda implements Function2<Composer, Integer, Unit> {
  public final int itemIndex;

  public final boolean isFirst;

  public final boolean isLast;

  public final FeedShowUiModel.Upcoming.Preview preview;

  public final androidx.compose.foundation.lazy.b_2 lazyState;

  public final Function1<StreamsFeedUiEvent, Unit> onEvent;

  public final Modifier modifier;

  /**
   * Flags captured from the enclosing call; each invocation derives its composer flags from this
   * stored value rather than from the argument it receives.
   */
  public final int changed;

  public UpcomingPreviewContentLambda(int itemIndex,
      boolean isFirst, boolean isLast, FeedShowUiModel.Upcoming.Preview preview,
      androidx.compose.foundation.lazy.b_2 lazyState, Function1<StreamsFeedUiEvent, Unit> onEvent, Modifier modifier,
      int changed) {
    this.itemIndex = itemIndex;
    this.isFirst = isFirst;
    this.isLast = isLast;
    this.preview = preview;
    this.lazyState = lazyState;
    this.onEvent = onEvent;
    this.modifier = modifier;
    this.changed = changed;
  }

  @Override
  public final Unit invoke(Composer composer, Integer integer) {
    // The lowest bit is set on the stored flags before conversion, so a stored value of 6 becomes
    // 7 while a value of 7 stays 7.
    integer = ChangedFlags.updateChangedFlags(changed | 1);
    UpcomingPreviewContent.PreviewProductList(itemIndex, isFirst, isLast, preview, lazyState, onEvent, modifier, composer, integer);
    return Unit.INSTANCE;
  }
}
