/*
 * Chooses where a pager fling settles. selectSnapTarget takes a velocity and two candidate offsets
 * and always returns one of the two offsets. It first derives a direction flag and the scroll
 * position within the current page, then sorts the velocity into slow, positive or negative, and
 * picks the offset from that.
 */
package app.pager;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.unit.LayoutDirection;

import app.dimension.DimensionUtils;

import app.function.ComposeFunction3;

import app.unit.DensityScope;

public final class FlingTargetSelector implements ComposeFunction3 {
    public final androidx.compose.foundation.pager.g_2 pagerState;
    public final LayoutDirection layoutDirection;
    public final float snapThreshold;

    public FlingTargetSelector(androidx.compose.foundation.pager.g_2 pagerState, LayoutDirection layoutDirection, float mutableFloat) {
        this.pagerState = pagerState;
        this.layoutDirection = layoutDirection;
        this.snapThreshold = mutableFloat;
    }

    @Override
    public final Object selectSnapTarget(Object obj, Object obj2, Object obj3) {
        float velocity = (Float) obj;
        float lowerBound = (Float) obj2;
        float upperBound = (Float) obj3;
        androidx.compose.foundation.pager.g_2 pagerState = this.pagerState;
        boolean forward = DimensionUtils.isForward(pagerState, velocity);
        // For any orientation other than vertical, a layout direction other than Ltr inverts the
        // flag, so right-to-left pagers mirror the forward sense.
        if (pagerState.m().e() != Orientation.Vertical) {
            LayoutDirection layoutDirection = LayoutDirection.Ltr;
            if (this.layoutDirection != layoutDirection) {
                forward = !forward;
            }
        }
        int pageSize = pagerState.m().h();
        // A zero page size gives an offset of 0 instead of dividing by zero; e.g. scroll offset
        // 150 over page size 100 gives 1.5, and pageFraction keeps the 0.5 after the integer part
        // is dropped.
        float pageOffset = pageSize == 0 ? 0.0f : DimensionUtils.scrollOffset(pagerState) / pageSize;
        float pageFraction = pageOffset - ((int) pageOffset);
        DensityScope density = pagerState.q;
        // 0: velocity below the fling threshold, 1: positive fling, 2: negative fling
        int flingDirection = 0;
        // The test is "not below", so a speed exactly equal to the pixel threshold from
        // density.toPx already counts as a fling.
        if (!(Math.abs(velocity) < density.toPx(androidx.compose.foundation.gestures.snapping.b_2.a))) {
            if (velocity > 0.0f) {
                flingDirection = 1;
            } else {
                flingDirection = 2;
            }
        }
        if (flingDirection == 0) {
            // For a slow gesture, a fraction past snapThreshold returns upperBound when forward.
            // Otherwise an offset at or beyond the second threshold returns upperBound when not
            // forward. Otherwise the candidate with the smaller magnitude wins, with ties going to
            // upperBound; e.g. -30 and 70 returns -30.
            if (Math.abs(pageFraction) > this.snapThreshold ? forward
                    : Math.abs(pageOffset)
                    >= Math.abs(Math.min(pagerState.q.toPx(androidx.compose.foundation.pager.h_2.a), pagerState.o() / 2.0f) / pagerState.o()) ? !forward
                    : !(Math.abs(lowerBound) < Math.abs(upperBound))) {
                lowerBound = upperBound;
            }
        } else if (flingDirection != 1) {
            if (flingDirection != 2) {
                lowerBound = 0.0f;
            }
        } else {
            lowerBound = upperBound;
        }
        return lowerBound;
    }
}
