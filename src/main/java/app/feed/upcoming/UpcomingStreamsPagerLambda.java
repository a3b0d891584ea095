/*
 * Composable callback that wraps page content in TrackablePage, passing along the captured pager
 * state, the no-argument callback and the content lambda.
 */
package app.feed.upcoming;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import de.galronia.app.zenvivel.feed.upcomingstreams.UpcomingStreamTeaserKt;

import app.geometry.ChangedFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UpcomingStreamsPagerLambda implements Function2<Composer, Integer, Unit> {
  public final androidx.compose.foundation.pager.g_2 pagerState;

  public final Function0<Unit> onEmpty;

  public final ComposableLambdaImpl content;

  public UpcomingStreamsPagerLambda(androidx.compose.foundation.pager.g_2 pagerState, Function0<Unit> onEmpty,
      ComposableLambdaImpl content, int changedFlags) {
    this.pagerState = pagerState;
    this.onEmpty = onEmpty;
    this.content = content;
  }

  @Override
  public final Unit invoke(Composer composer, Integer integer) {
    // The incoming flags argument is replaced by flags from the constant 385, so TrackablePage
    // receives the same flags on every invocation.
    integer = ChangedFlags.updateChangedFlags(385);
    UpcomingStreamTeaserKt.TrackablePage(pagerState, onEmpty, content, composer, integer);
    return Unit.INSTANCE;
  }
}
