/*
 * Composable callback that draws the body of one upcoming preview at the captured index, using the
 * lazy state, preview and modifier captured at construction.
 */
package app.feed.upcoming;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.common.model.FeedShowUiModel;

import app.geometry.ChangedFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpcomingPreviewItemLambda implements Function2<Composer, Integer, Unit> {
  public final androidx.compose.foundation.lazy.b_2 lazyState;

  public final int index;

  public final FeedShowUiModel.Upcoming.Preview preview;

  public final Modifier modifier;

  public UpcomingPreviewItemLambda(androidx.compose.foundation.lazy.b_2 lazyState, int index,
      FeedShowUiModel.Upcoming.Preview preview, Modifier modifier, int changedFlags) {
    this.lazyState = lazyState;
    this.index = index;
    this.preview = preview;
    this.modifier = modifier;
  }

  @Override
  public final Unit invoke(Composer composer, Integer integer) {
    // The incoming flags argument is discarded and replaced by flags built from the constant 1, so
    // the preview body gets identical flags on every call.
    integer = ChangedFlags.updateChangedFlags(1);
    UpcomingPreviewContent.PreviewBody(lazyState, index, preview, modifier, composer, integer);
    return Unit.INSTANCE;
  }
}
