/*
 * Renders a single video page of a post's media: the video model, active flag, post id, indices,
 * width, two state holders, two callbacks and modifier are forwarded to VideoMediaItem with the
 * Composer from invoke and flags from update(1). The state holders pass through untouched, so the
 * item shares them with the pager that built this lambda.
 */
package feed.compose;

import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;
import de.galronia.app.zenvivel.feed.post.model.PostUiModel;

import state.MutableStateHolder;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostsVideoLambda implements Function2 {
    public final PostUiModel.Loaded.PostMediaUiModel.Video video;
    public final boolean active;
    public final String postId;
    /**
     * index, pageIndex and currentPage are all ints, with width between the first two, so only
     * their positions tell them apart.
     */
    public final int index;
    public final float width;
    public final int pageIndex;
    public final int currentPage;
    public final MutableStateHolder primaryState;
    public final MutableStateHolder secondaryState;
    /**
     * The two Function1 callbacks follow the two state holders, in the same order VideoMediaItem
     * takes them.
     */
    public final Function1 primaryCallback;
    public final Function1 secondaryCallback;
    public final Modifier modifier;

    public PostsVideoLambda(PostUiModel.Loaded.PostMediaUiModel.Video video, boolean active, String postId, int index, float width, int pageIndex, int currentPage, MutableStateHolder primaryState, MutableStateHolder secondaryState, Function1 primaryCallback, Function1 secondaryCallback, Modifier modifier, int changed) {
        this.video = video;
        this.active = active;
        this.postId = postId;
        this.index = index;
        this.width = width;
        this.pageIndex = pageIndex;
        this.currentPage = currentPage;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The twelve captured values go in field order, followed by the Composer and the flags.
        PostsScreenKt.VideoMediaItem(this.video, this.active, this.postId, this.index, this.width, this.pageIndex, this.currentPage, this.primaryState, this.secondaryState, this.primaryCallback, this.secondaryCallback, this.modifier, composer, ChangedFlags.update(1));
        return Unit.INSTANCE;
    }
}
