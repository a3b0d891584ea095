/*
 * Renders the feed list of posts: the UI state holding posts, list state, index, two callbacks,
 * modifier, width, height and active flag go to PostsFeedList. The flags come from update(1), and
 * the captured defaultMask is passed as the final argument.
 */
package feed.compose;

import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;
import de.galronia.app.zenvivel.feed.post.model.PostsUiState;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostsSwipeLambda implements Function2 {
    public final PostsUiState.WithPosts uiState;
    public final androidx.compose.foundation.lazy.b_2 listState;
    public final int index;
    /**
     * Both callbacks are Function1, so their order at construction is checked only by position.
     */
    public final Function1 primaryCallback;
    public final Function1 secondaryCallback;
    public final Modifier modifier;
    /**
     * width and height are adjacent floats; keep their order matched to PostsFeedList.
     */
    public final float width;
    public final float height;
    public final boolean active;
    /**
     * defaultMask is not passed through update, unlike the flags before it.
     */
    public final int defaultMask;

    public PostsSwipeLambda(PostsUiState.WithPosts uiState, androidx.compose.foundation.lazy.b_2 listState, int index, Function1 primaryCallback, Function1 secondaryCallback, Modifier modifier, float width, float height, boolean active, int changed, int defaultMask) {
        this.uiState = uiState;
        this.listState = listState;
        this.index = index;
        this.primaryCallback = primaryCallback;
        this.secondaryCallback = secondaryCallback;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.active = active;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        PostsScreenKt.PostsFeedList(this.uiState, this.listState, this.index, this.primaryCallback, this.secondaryCallback, this.modifier, this.width, this.height, this.active, composer, ChangedFlags.update(1), this.defaultMask);
        return Unit.INSTANCE;
    }
}
