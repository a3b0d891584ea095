/*
 * Drives the horizontal media pager of a post: all fourteen captured content values go to
 * HorizontalMediaPager, together with the Composer from invoke and three int control words. The
 * two state holders and two callbacks pass through untouched, so the pager shares them with
 * whatever built this lambda.
 */
package feed.compose;

import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;

import state.MutableStateHolder;

import collections.ImmutableList2;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostsPagerLambda implements Function2 {
    public final String postId;
    public final ImmutableList2 media;
    public final boolean active;
    public final androidx.compose.foundation.pager.g_2 pagerState;
    /**
     * index and pageIndex are adjacent ints, and count is a third int further on; their positions
     * are all that separate them.
     */
    public final int index;
    public final int pageIndex;
    public final MutableStateHolder primaryState;
    public final MutableStateHolder secondaryState;
    public final Function1 primaryCallback;
    public final Function1 secondaryCallback;
    public final Modifier modifier;
    /**
     * width and height sit on either side of count, so all three must keep this order to match the
     * pager's parameters.
     */
    public final float width;
    public final int count;
    public final float height;
    /**
     * changed goes through update after its lowest bit is set, changed1 goes through update as it
     * is, and defaultMask is passed untouched as the last argument.
     */
    public final int changed;
    public final int changed1;
    public final int defaultMask;

    public PostsPagerLambda(String postId, ImmutableList2 media, boolean active, androidx.compose.foundation.pager.g_2 pagerState, int index, int pageIndex, MutableStateHolder primaryState, MutableStateHolder secondaryState, Function1 primaryCallback, Function1 secondaryCallback, Modifier modifier, float width, int count, float height, int changed, int changed1, int defaultMask) {
        this.postId = postId;
        this.media = media;
        this.active = active;
        this.pagerState = pagerState;
        this.index = index;
        this.pageIndex = pageIndex;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        this.modifier = modifier;
        this.width = width;
        this.count = count;
        this.height = height;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // With changed 0 the value passed to update is 1; with changed 5 it stays 5.
        int q = ChangedFlags.update(this.changed | 1);
        // changed1 gets no bit forced, so an even value reaches update unchanged.
        int q1 = ChangedFlags.update(this.changed1);
        PostsScreenKt.HorizontalMediaPager(this.postId, this.media, this.active, this.pagerState, this.index, this.pageIndex, this.primaryState, this.secondaryState, this.primaryCallback, this.secondaryCallback, this.modifier, this.width, this.count, this.height, composer, q, q1, this.defaultMask);
        return Unit.INSTANCE;
    }
}
