/*
 * Packs two unrelated composable calls into one Function2. The three captured Objects are cast to
 * different types depending on variant, so a caller must supply values matching the variant or
 * invoke fails with ClassCastException.
 */
package feed.compose;

import de.galronia.app.zenvivel.feed.post.compose.PostInfoKt;
import de.galronia.app.zenvivel.feed.post.model.PostInfo;

import saveable.ComposableSlot;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Composable lambda whose captured values are interpreted according to {@code variant}. */
public final class PostsComposableSwitchLambda implements Function2 {
    /**
     * 0 expects first to be a PostInfo, second a Function1 and third a Modifier. Any other value
     * expects first to be a ComposableSlot and third a ComposableLambdaImpl, and passes second
     * through uncast.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed;

    public PostsComposableSwitchLambda(Object first, Object second, Object third, int changed, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // changed | 1 forces the lowest bit, so 8 becomes 9 before update.
                PostInfoKt.PostContent((PostInfo) this.first, (Function1) this.second, (Modifier) this.third, composer, ChangedFlags.update(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Both branches derive their flags the same way from the stored changed value.
                int q = ChangedFlags.update(this.changed | 1);
                ((ComposableSlot) this.first).provide(this.second, (ComposableLambdaImpl) this.third, composer2, q);
                return Unit.INSTANCE;
        }
    }
}
