/*
 * Answers, on each invocation, whether the list item with the stored index is fully visible. It
 * scans the item entries obtained from the LazyListState, takes the first one with that index, and
 * checks that the item starts at or after 0 and ends at or before viewportEnd.
 */
package app.compose.lambdas3;

import java.util.Iterator;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

import lazylist.LazyListItem;

/** Checks whether one indexed item currently lies inside the lazy-list viewport. */
public final class LazyItemVisibleCheck implements Function0 {
    public final LazyListState lazyListState;
    public final int viewportEnd;
    public final int itemIndex;

    public LazyItemVisibleCheck(int viewportEnd, int itemIndex, LazyListState lazyListState) {
        this.lazyListState = lazyListState;
        this.viewportEnd = viewportEnd;
        this.itemIndex = itemIndex;
    }

    @Override
    public final Object invoke() {
        Iterator<LazyListItem> visibleItems = lazyListState.j().k().iterator();

        LazyListItem targetItem;
        while (true) {
            if (!visibleItems.hasNext()) {
                targetItem = null;
                break;
            }

            targetItem = visibleItems.next();
            if (targetItem.getIndex() == itemIndex) {
                break;
            }
        }

        // A missing item gives false. With viewportEnd 300, an item at offset 100 of size 200
        // passes because 300 <= 300, while an item at offset -1 fails.
        return targetItem != null
                && targetItem.getOffset() >= 0
                && targetItem.getOffset() + targetItem.getMainAxisSize() <= viewportEnd;
    }
}
