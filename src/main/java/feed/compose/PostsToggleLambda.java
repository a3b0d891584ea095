/*
 * Renders the like icon through LikeIcon, passing the captured modifier, tap action and liked
 * state, with the Composer from invoke and flags from a fixed constant.
 */
package feed.compose;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.feed.post.compose.PostInfoKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PostsToggleLambda implements Function2 {
    public final boolean liked;
    public final Modifier modifier;
    public final Function0 action;

    /**
     * The constructor order is changed, modifier, action, liked, while LikeIcon takes flags,
     * Composer, modifier, action, liked.
     */
    public PostsToggleLambda(int changed, Modifier modifier, Function0 action, boolean liked) {
        this.liked = liked;
        this.modifier = modifier;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are the first argument here, ahead of the Composer.
        PostInfoKt.LikeIcon(ChangedFlags.update(385), composer, this.modifier, this.action, this.liked);
        return Unit.INSTANCE;
    }
}
