/*
 * Captures the arguments of RecordedShowsKt.streamSection for a later call that supplies only a
 * Composer. invoke forwards shows, layout state, the three Function1 callbacks and modifier in
 * order, followed by the Composer and mask, and returns Unit. The fields mirror SectionLambda;
 * only the target method differs.
 */
package app.creatorprofile.compose;

import androidx.compose.runtime.Composer;

import collections.ImmutableList2;
import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StreamSectionLambda implements Function2 {
  public final ImmutableList2 shows;
  public final T0.k_2 layoutState;
  /**
   * The three callbacks share the raw Function1 type, so swapping them compiles and changes which
   * action each click triggers.
   */
  public final Function1 onShowClick;
  public final Function1 onProductClick;
  public final Function1 onRefreshClick;
  public final androidx.compose.ui.b_2 modifier;
  public final int changed;

  public StreamSectionLambda(ImmutableList2 shows, T0.k_2 layoutState, Function1 onShowClick, Function1 onProductClick, Function1 onRefreshClick, androidx.compose.ui.b_2 modifier, int changed) {
    this.shows = shows;
    this.layoutState = layoutState;
    this.onShowClick = onShowClick;
    this.onProductClick = onProductClick;
    this.onRefreshClick = onRefreshClick;
    this.modifier = modifier;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Number) obj2).intValue();
    ImmutableList2 shows = this.shows;
    T0.k_2 layoutState = this.layoutState;
    Function1 onShowClick = this.onShowClick;
    Function1 onProductClick = this.onProductClick;
    Function1 onRefreshClick = this.onRefreshClick;
    androidx.compose.ui.b_2 modifier = this.modifier;
    // A stored mask of 8 reaches ChangedFlags.update as 9, since bit 0 is ORed in.
    int changedFlags = ChangedFlags.update(this.changed | 1);
    RecordedShowsKt.streamSection(shows, layoutState, onShowClick, onProductClick, onRefreshClick, modifier, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
