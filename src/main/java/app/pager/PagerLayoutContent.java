/*
 * Holds every argument of one pager layout call so the call can be repeated with a fresh composer.
 * invoke unpacks the composer, adjusts both changed-flag words through ChangedFlags.update, and
 * forwards everything to androidx.compose.foundation.pager.a_2.a in one fixed order. The object
 * stores no mutable state; each invoke repeats the same call with the captured values.
 */
package app.pager;

import app.callbacks2.FlingAnimationSource;

import app.di.definitions2.PaddingValues;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.scroll.ScrollConnection;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.config.PagerConfig;

import app.alignment.AlignmentHolder;

import app.gesture.ScrollBehavior;

public final class PagerLayoutContent implements Function2 {
    public final androidx.compose.ui.b_2 modifier;
    public final androidx.compose.foundation.pager.g_2 pagerState;
    public final Orientation orientation;
    public final FlingAnimationSource flingAnimationSource;
    public final boolean userScrollEnabled;
    public final ScrollBehavior scrollBehavior;
    public final ComposableLambdaImpl content;
    public final float pageSpacing;
    public final AlignmentHolder.Vertical pageContent;
    public final AlignmentHolder.Horizontal pageContentLambda;
    public final PagerConfig density;
    public final ScrollConnection layoutPadding;
    public final PaddingValues overscrollEffect;
    public final SnapPosition snapPosition;
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * Parameter order matches the argument order of the forwarded call, not the field declaration
     * order. Keep the two in step when adding or moving a parameter.
     */
    public PagerLayoutContent(
            androidx.compose.ui.b_2 modifier,
            androidx.compose.foundation.pager.g_2 pagerState,
            PaddingValues overscrollEffect,
            Orientation orientation,
            FlingAnimationSource flingAnimationSource,
            boolean userScrollEnabled,
            ScrollBehavior scrollBehavior,
            float pageSpacing,
            SnapPosition snapPosition,
            PagerConfig density,
            AlignmentHolder.Vertical pageContent,
            AlignmentHolder.Horizontal pageContentLambda,
            ScrollConnection layoutPadding,
            ComposableLambdaImpl content,
            int changedFlags,
            int changedFlags2) {
        this.modifier = modifier;
        this.pagerState = pagerState;
        this.overscrollEffect = overscrollEffect;
        this.orientation = orientation;
        this.flingAnimationSource = flingAnimationSource;
        this.userScrollEnabled = userScrollEnabled;
        this.scrollBehavior = scrollBehavior;
        this.snapPosition = snapPosition;
        this.pageSpacing = pageSpacing;
        this.pageContent = pageContent;
        this.pageContentLambda = pageContentLambda;
        this.density = density;
        this.layoutPadding = layoutPadding;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be the composer; any other type fails this cast with
        // ClassCastException.
        androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the first flag word before it passes through ChangedFlags.update. The
        // second word goes through update without that bit.
        int changed = ChangedFlags.update(this.changedFlags | 1);
        int changed2 = ChangedFlags.update(this.changedFlags2);
        // The composer and the two adjusted flag words follow the fourteen captured values, so the
        // callee receives seventeen arguments in total.
        androidx.compose.foundation.pager.a_2.a(this.modifier, this.pagerState, this.overscrollEffect, this.orientation,
                this.flingAnimationSource, this.userScrollEnabled, this.scrollBehavior, this.pageSpacing,
                this.snapPosition, this.density, this.pageContent, this.pageContentLambda, this.layoutPadding,
                this.content, composer, changed, changed2);
        // The callee's result is not used; Unit is returned to satisfy Function2.
        return Unit.INSTANCE;
    }
}
