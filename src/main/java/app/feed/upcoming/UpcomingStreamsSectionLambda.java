/*
 * Composable callback that draws a completed teaser's content through StreamTeaserContent. It
 * passes the captured teaser state, changed value, event sink and nested content, with composer
 * flags derived from a stored value.
 */
package app.feed.upcoming;

import androidx.compose.runtime.Composer;

import app.geometry.ChangedFlags;
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent;
import de.galronia.app.zenvivel.feed.upcomingstreams.UpcomingStreamTeaserKt;
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UpcomingStreamsSectionLambda implements Function2<Composer, Integer, Unit> {
  public final StreamTeaserUiState.Complete streamTeaser;

  public final int changed;

  public final Function1<StreamsFeedUiEvent, Unit> onEvent;

  public final Function2<Composer, Integer, Unit> content;

  /**
   * Unlike changed, which goes to StreamTeaserContent as a plain argument, this value is the
   * source of the composer flags.
   */
  public final int changedFlags;

  public UpcomingStreamsSectionLambda(StreamTeaserUiState.Complete streamTeaser, int changed,
      Function1<StreamsFeedUiEvent, Unit> onEvent, Function2<Composer, Integer, Unit> content,
      int changedFlags) {
    this.streamTeaser = streamTeaser;
    this.changed = changed;
    this.onEvent = onEvent;
    this.content = content;
    this.changedFlags = changedFlags;
  }

  @Override
  public final Unit invoke(Composer composer, Integer integer) {
    // The lowest bit is set on the stored flags, so a stored value of 4 becomes 5 before
    // conversion.
    integer = ChangedFlags.updateChangedFlags(changedFlags | 1);
    UpcomingStreamTeaserKt.StreamTeaserContent(streamTeaser, changed, onEvent, content, composer, integer);
    return Unit.INSTANCE;
  }
}
