/*
 * Captures the arguments of RecordedShowsKt.section so it can be called again with only a
 * Composer. invoke forwards shows, layout state, three click callbacks and modifier, then the
 * Composer and adjusted mask, and returns Unit. StreamSectionLambda has the same fields and
 * differs only in calling streamSection.
 */
package app.creatorprofile.compose;

import androidx.compose.runtime.Composer;

import collections.ImmutableList2;
import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionLambda implements Function2 {
  public final ImmutableList2 shows;
  public final T0.k_2 layoutState;
  /**
   * onShowClick, onProductClick and onRefreshClick are all Function1, so only their position tells
   * them apart.
   */
  public final Function1 onShowClick;
  public final Function1 onProductClick;
  public final Function1 onRefreshClick;
  public final androidx.compose.ui.b_2 modifier;
  public final int changed;

  public SectionLambda(ImmutableList2 shows, T0.k_2 layoutState, Function1 onShowClick, Function1 onProductClick, Function1 onRefreshClick, androidx.compose.ui.b_2 modifier, int changed) {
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
    // Bit 0 is ORed in before ChangedFlags.update, so a stored 4 is passed as 5.
    int changedFlags = ChangedFlags.update(this.changed | 1);
    RecordedShowsKt.section(shows, layoutState, onShowClick, onProductClick, onRefreshClick, modifier, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
