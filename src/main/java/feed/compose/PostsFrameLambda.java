/*
 * Draws the post action row: width, height, modifier and action are forwarded to ActionRow
 * whenever Compose invokes this with a Composer and an Integer.
 */
package feed.compose;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PostsFrameLambda implements Function2 {
    /**
     * width and height are both floats, so the compiler cannot catch them being swapped at
     * construction; ActionRow receives them in exactly this order.
     */
    public final float width;
    public final float height;
    public final Modifier modifier;
    public final Function0 action;

    public PostsFrameLambda(float width, float height, Modifier modifier, Function0 action, int changed) {
        this.width = width;
        this.height = height;
        this.modifier = modifier;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        PostsScreenKt.ActionRow(this.width, this.height, this.modifier, this.action, composer, ChangedFlags.update(1));
        return Unit.INSTANCE;
    }
}
