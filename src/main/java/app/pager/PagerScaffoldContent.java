/*
 * Captures a scaffold pager call, including a modifier and a horizontal alignment, and replays it
 * into AnimationHolder.scaffoldPager on each invoke. The captured values are passed through in
 * constructor order, followed by the composer and two flag words. Only the first flag word is
 * adjusted; the second is forwarded exactly as stored.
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

public final class PagerScaffoldContent implements Function2 {
    public final androidx.compose.foundation.pager.g_2 pagerState;
    public final androidx.compose.ui.b_2 modifier;
    public final FlingAnimationSource flingAnimationSource;
    public final boolean userScrollEnabled;
    public final ComposableLambdaImpl content;
    public final float pageSpacing;
    public final AlignmentHolder.Horizontal pageContent;
    public final PagerConfig density;
    public final ScrollConnection layoutPadding;
    public final ScrollBehavior scrollState;
    public final PaddingValues overscrollEffect;
    public final SnapPosition snapPosition;
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * Arguments are taken in the same order scaffoldPager receives them; reordering one side
     * without the other would silently swap same-typed values such as the flag words.
     */
    public PagerScaffoldContent(
            androidx.compose.foundation.pager.g_2 pagerState,
            androidx.compose.ui.b_2 modifier,
            PaddingValues overscrollEffect,
            SnapPosition snapPosition,
            float pageSpacing,
            AlignmentHolder.Horizontal pageContent,
            FlingAnimationSource flingAnimationSource,
            boolean userScrollEnabled,
            PagerConfig density,
            ScrollConnection layoutPadding,
            ScrollBehavior scrollState,
            ComposableLambdaImpl content,
            int changedFlags,
            int changedFlags2) {
        this.pagerState = pagerState;
        this.modifier = modifier;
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
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is ORed in before ChangedFlags.update, matching the other pager wrappers.
        int changed = ChangedFlags.update(this.changedFlags | 1);
        // changedFlags2 is passed raw here, while PagerLayoutContent routes its second word
        // through ChangedFlags.update.
        AnimationHolder.scaffoldPager(this.pagerState, this.modifier, this.overscrollEffect, this.snapPosition,
                this.pageSpacing, this.pageContent, this.flingAnimationSource, this.userScrollEnabled, this.density,
                this.layoutPadding, this.scrollState, this.content, composer, changed, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
