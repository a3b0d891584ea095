/*
 * Captures the arguments of an overlay pager call and replays them into
 * AnimationHolder.overlayPager whenever invoke runs with a composer. Unlike the layout variant, it
 * carries no modifier or orientation and only one changed-flag word. Each invoke forwards the
 * captured values unchanged, adding only the composer and the adjusted flags.
 */
package app.pager;

import app.callbacks2.FlingAnimationSource;

import app.di.definitions2.PaddingValues;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.scroll.ScrollConnection;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.config.PagerConfig;

import app.alignment.AlignmentHolder;

import app.gesture.ScrollBehavior;

public final class PagerOverlayContent implements Function2 {
    public final androidx.compose.foundation.pager.g_2 pagerState;
    public final FlingAnimationSource flingAnimationSource;
    public final boolean userScrollEnabled;
    public final ComposableLambdaImpl content;
    public final float pageSpacing;
    public final AlignmentHolder.Vertical pageContent;
    public final PagerConfig density;
    public final ScrollConnection layoutPadding;
    public final ScrollBehavior scrollState;
    public final PaddingValues overscrollEffect;
    public final SnapPosition snapPosition;
    public final int changedFlags;

    /**
     * Constructor order equals the argument order used in invoke, so the two lists must change
     * together.
     */
    public PagerOverlayContent(
            androidx.compose.foundation.pager.g_2 pagerState,
            PaddingValues overscrollEffect,
            SnapPosition snapPosition,
            float pageSpacing,
            AlignmentHolder.Vertical pageContent,
            FlingAnimationSource flingAnimationSource,
            boolean userScrollEnabled,
            PagerConfig density,
            ScrollConnection layoutPadding,
            ScrollBehavior scrollState,
            ComposableLambdaImpl content,
            int changedFlags) {
        this.pagerState = pagerState;
        this.overscrollEffect = overscrollEffect;
        this.snapPosition = snapPosition;
        this.pageSpacing = pageSpacing;
        this.pageContent = pageContent;
        this.flingAnimationSource = flingAnimationSource;
        this.userScrollEnabled = userScrollEnabled;
        this.density = density;
        this.layoutPadding = layoutPadding;
        this.scrollState = scrollState;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only null-checked through getClass; a null Integer throws
        // NullPointerException before the pager is called.
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on before ChangedFlags.update; with only one flag word, this is the sole
        // adjusted value passed along.
        int changed = ChangedFlags.update(this.changedFlags | 1);
        AnimationHolder.overlayPager(this.pagerState, this.overscrollEffect, this.snapPosition, this.pageSpacing,
                this.pageContent, this.flingAnimationSource, this.userScrollEnabled, this.density, this.layoutPadding,
                this.scrollState, this.content, composer, changed);
        return Unit.INSTANCE;
    }
}
