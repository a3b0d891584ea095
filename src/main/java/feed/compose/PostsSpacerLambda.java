/*
 * Shows a placeholder in place of an expanded post by passing width, height and modifier to
 * ExpandedPostPlaceholder, with flags from update(1), whenever Compose invokes it.
 */
package feed.compose;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostsSpacerLambda implements Function2 {
    public final float width;
    public final float height;
    public final Modifier modifier;

    /**
     * The constructor takes changed between height and modifier, while the call passes width,
     * height and modifier back to back.
     */
    public PostsSpacerLambda(float width, float height, int changed, Modifier modifier) {
        this.width = width;
        this.height = height;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        PostsScreenKt.ExpandedPostPlaceholder(this.width, this.height, this.modifier, composer, ChangedFlags.update(1));
        return Unit.INSTANCE;
    }
}
