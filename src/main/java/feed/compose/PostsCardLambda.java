/*
 * Bridges the posts feed to LoadedPostContent. When Compose calls invoke with its Composer and an
 * Integer, the captured post id, two state holders, loaded post, index, two callbacks, active flag
 * and modifier are forwarded unchanged. The flags come from ChangedFlags.update of a fixed
 * constant.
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

public final class PostsCardLambda implements Function2 {
    public final String postId;
    public final MutableStateHolder primaryState;
    public final PostUiModel.Loaded post;
    public final int index;
    /**
     * Both callbacks are plain Function1, so swapping primaryCallback and secondaryCallback in the
     * constructor call still compiles; only their position tells them apart.
     */
    public final Function1 primaryCallback;
    public final MutableStateHolder secondaryState;
    public final Function1 secondaryCallback;
    public final boolean active;
    public final Modifier modifier;

    public PostsCardLambda(String postId, MutableStateHolder primaryState, PostUiModel.Loaded post, int index, Function1 primaryCallback, MutableStateHolder secondaryState, Function1 secondaryCallback, boolean active, Modifier modifier, int changed) {
        this.postId = postId;
        this.primaryState = primaryState;
        this.post = post;
        this.index = index;
        this.primaryCallback = primaryCallback;
        this.secondaryState = secondaryState;
        this.secondaryCallback = secondaryCallback;
        this.active = active;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // All nine captured values go in field order, followed by the Composer and the flags.
        PostsScreenKt.LoadedPostContent(this.postId, this.primaryState, this.post, this.index, this.primaryCallback, this.secondaryState, this.secondaryCallback, this.active, this.modifier, composer, ChangedFlags.update(196657));
        return Unit.INSTANCE;
    }
}
