/*
 * Wraps one of two empty-state composables in a Kotlin two-argument function that takes a Composer
 * and an Integer. Only the modifier is captured. Selector 0 chooses the recommendations empty
 * state, and any other value chooses the no-posts text.
 */
package app.addtobasket;

import de.galronia.app.zenvivel.feed.post.compose.PostsScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PostsComposeLambda implements Function2 {
    public final int selector;
    public final b_2 modifier;
    /**
     * The changed argument is not stored, and both branches pass B0.f_2.q(1) instead.
     */
    public PostsComposeLambda(b_2 modifier, int changed, int intVal){
        selector = intVal;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object int0) {
        int selector = this.selector;
                final Composer composer2 = (Composer) composer;
                ((Integer) int0).intValue();
                // Any non-zero selector, including negative values, falls through to NoPostsText.
                if (selector == 0) {
                    AddToBasketRecommendationsComposablesKt.RecommendationsEmptyState(this.modifier, composer2, B0.f_2.q(1));
                } else {
                    PostsScreenKt.NoPostsText(this.modifier, composer2, B0.f_2.q(1));
                }
                return Unit.INSTANCE;
            }

}
