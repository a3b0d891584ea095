/*
 * Composable callback that draws the upcoming stream carousel from the streams, event sink,
 * tracked range and modifier captured at construction each time the composer invokes it.
 */
package app.feed.upcoming;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.ui.TrackedIndexRange;
import app.collections.ImmutableList2;
import app.geometry.ChangedFlags;
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StreamTeaserLambda implements Function2<Composer, Integer, Unit> {
  public final ImmutableList2 streams;

  public final Function1<StreamsFeedUiEvent, Unit> onEvent;

  public final TrackedIndexRange teaserModel;

  public final Modifier modifier;

  public StreamTeaserLambda(ImmutableList2 streams,
      Function1<StreamsFeedUiEvent, Unit> onEvent, TrackedIndexRange teaserModel,
      Modifier modifier, int changedFlags) {
    this.streams = streams;
    this.onEvent = onEvent;
    this.teaserModel = teaserModel;
    this.modifier = modifier;
  }

  @Override
  public final Unit invoke(Composer composer, Integer integer) {
    // The flags argument passed in by the composer is replaced by flags computed from the constant
    // 1, so every call hands the carousel the same value whatever the caller supplied.
    integer = ChangedFlags.updateChangedFlags(1);
    UpcomingStreamsSection.UpcomingStreamCarousel(streams, onEvent, teaserModel, modifier, composer, integer);
    return Unit.INSTANCE;
  }
}
