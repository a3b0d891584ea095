/*
 * Captures the arguments of UpcomingShowsUi.showList so the call can be repeated later with a
 * fresh Composer. invoke forwards shows, title, click callback and modifier unchanged and returns
 * Unit.
 */
package app.creatorprofile.compose;

import androidx.compose.runtime.Composer;

import collections.ImmutableList2;
import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListLambda implements Function2 {
  public final ImmutableList2 shows;
  public final String title;
  public final Function1 onShowClick;
  public final androidx.compose.ui.b_2 modifier;
  public final int changed;
  public final int defaults;

  public ListLambda(ImmutableList2 shows, String title, Function1 onShowClick, androidx.compose.ui.b_2 modifier, int changed, int defaults) {
    this.shows = shows;
    this.title = title;
    this.onShowClick = onShowClick;
    this.modifier = modifier;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ImmutableList2 shows = this.shows;
    String title = this.title;
    Function1 onShowClick = this.onShowClick;
    androidx.compose.ui.b_2 modifier = this.modifier;
    ((Number) obj2).intValue();
    // Bit 0 is ORed into the stored changed mask before ChangedFlags.update, so a stored 6 is
    // passed in as 7 and a stored 7 stays 7.
    int changedFlags = ChangedFlags.update(this.changed | 1);
    // defaults travels as stored, with no bit added.
    UpcomingShowsUi.showList(shows, title, onShowClick, modifier, composer, changedFlags, this.defaults);
    return Unit.INSTANCE;
  }
}
