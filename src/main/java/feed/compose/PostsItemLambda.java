/*
 * Renders an expanded loaded post by forwarding eleven captured values to ExpandedLoadedPost. The
 * Composer comes from invoke and the flags come from update of a fixed constant. The state holders
 * and callbacks are passed on untouched, so the post composable and its caller share the same
 * holders.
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

public final class PostsItemLambda implements Function2 {
    public final String postId;
    /**
     * width and height are separate floats, far apart in the argument list. A mix-up at
     * construction compiles silently.
     */
    public final float width;
    public final MutableStateHolder primaryState;
    public final PostUiModel.Loaded post;
    public final int index;
    public final MutableStateHolder secondaryState;
    /**
     * primaryCallback and secondaryCallback share the type Function1, so only their position
     * distinguishes them.
     */
    public final Function1 primaryCallback;
    public final Function1 secondaryCallback;
    public final float height;
    public final Modifier modifier;
    public final boolean active;

    public PostsItemLambda(String postId, float width, MutableStateHolder primaryState, PostUiModel.Loaded post, int index, MutableStateHolder secondaryState, Function1 primaryCallback, Function1 secondaryCallback, float height, Modifier modifier, boolean active, int changed) {
        this.postId = postId;
        this.width = width;
        this.primaryState = primaryState;
        this.post = post;
        this.index = index;
        this.secondaryState = secondaryState;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        this.height = height;
        this.modifier = modifier;
        this.active = active;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The captured values go in field order, followed by the Composer and the flags.
        PostsScreenKt.ExpandedLoadedPost(this.postId, this.width, this.primaryState, this.post, this.index, this.secondaryState, this.primaryCallback, this.secondaryCallback, this.height, this.modifier, this.active, composer, ChangedFlags.update(196993));
        return Unit.INSTANCE;
    }
}
