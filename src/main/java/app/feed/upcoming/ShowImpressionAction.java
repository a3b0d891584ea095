/*
 * Records a show's appearance at most once per index: each invocation checks the caller-owned set
 * of shown indexes, adds the index, and then calls the callback with a tracking snapshot of the
 * streams and their count.
 */
package app.feed.upcoming;

import java.util.List;
import java.util.Set;

import app.collections.ImmutableList2;
import app.collections.ImmutableListFactory;
import app.collections.empty.EmptyList2;
import app.tracking9.TrackingItemSetAndRange;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;

public final class ShowImpressionAction implements Function0<Unit> {
  public final Set shownIds;

  public final int showIndex;

  public final Function2 onAppear;

  public final ImmutableList2 streams;

  public ShowImpressionAction(Set shownIds, int showIndex,
      Function2 onAppear, ImmutableList2 streams) {
    this.shownIds = shownIds;
    this.showIndex = showIndex;
    this.onAppear = onAppear;
    this.streams = streams;
  }

  @Override
  public final Unit invoke() {
    // The boxed index is the deduplication key, so any later call with an index already in the set
    // returns without calling the callback.
    if (!shownIds.contains(showIndex)) {
      shownIds.add(showIndex);
      List streams1 = streams;
      // A null stream list becomes the empty list with a count of 0, so the callback still fires
      // once for that index.
      TrackingItemSetAndRange it = new TrackingItemSetAndRange(streams1 != null ? ImmutableListFactory.copyOf(streams1) : EmptyList2.EMPTY, new IntRange(0, 48, 1));
      int size = streams1 != null ? streams1.size() : 0;
      onAppear.invoke(it, size);
    }
    return Unit.INSTANCE;
  }
}
