/*
 * Composable callback that draws a completed stream teaser through StreamTeaser. It passes the
 * teaser state, its stored changed value, the event sink, the nested content lambda and the
 * modifier, with flags fixed per call.
 */
package app.feed.upcoming;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent;
import de.galronia.app.zenvivel.feed.upcomingstreams.UpcomingStreamTeaserKt;
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UpcomingStreamsComposable implements Function2<Composer, Integer, Unit> {
  public final StreamTeaserUiState.Complete streamTeaser;

  /**
   * Passed to StreamTeaser as an ordinary argument, separate from the composer flags computed in
   * invoke.
   */
  public final int changed;

  public final Function1<StreamsFeedUiEvent, Unit> onEvent;

  public final Function2<Composer, Integer, Unit> content;

  public final Modifier modifier;

  public UpcomingStreamsComposable(StreamTeaserUiState.Complete streamTeaser, int changed,
      Function1<StreamsFeedUiEvent, Unit> onEvent, Function2<Composer, Integer, Unit> content,
      Modifier modifier, int changedFlags) {
    this.streamTeaser = streamTeaser;
    this.changed = changed;
    this.onEvent = onEvent;
    this.content = content;
    this.modifier = modifier;
  }

  @Override
  public final Unit invoke(Composer composer, Integer integer) {
    // Composer flags always come from the constant 3073 and the incoming argument is overwritten,
    // so changing this constant changes what every teaser render receives.
    integer = ChangedFlags.updateChangedFlags(3073);
    UpcomingStreamTeaserKt.StreamTeaser(streamTeaser, changed, onEvent, content, modifier, composer, integer);
    return Unit.INSTANCE;
  }
}
