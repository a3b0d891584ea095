/*
 * Renders the like count chip through LikeCount, passing the liked state, count text and modifier
 * captured at construction on each invocation by Compose.
 */
package feed.compose;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.feed.post.compose.PostInfoKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostsChipLambda implements Function2 {
    public final boolean liked;
    public final String text;
    public final Modifier modifier;

    public PostsChipLambda(boolean liked, String text, Modifier modifier, int changed) {
        this.liked = liked;
        this.text = text;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from update(1). liked and text are final, so showing new values needs a
        // new instance.
        PostInfoKt.LikeCount(this.liked, this.text, this.modifier, composer, ChangedFlags.update(1));
        return Unit.INSTANCE;
    }
}
