/*
 * Captures a posts carousel state, an ActivityResultLauncherHolder, callbacks for an item click
 * and for see-all, and a modifier. It replays them into PostsCarouselSection.PostsCarouselContent
 * when called with a composer and an int.
 */
package app.dynamiccontent.compose;

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;

import B0.f_2;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.b_2;
import launcher.ActivityResultLauncherHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PostsCarouselContent implements Function2 {
    public final DynamicContentElementUiState.PostsCarousel carousel;
    public final ActivityResultLauncherHolder state;
    public final Function1 onItemClick;
    public final Function1 onSeeAll;
    public final b_2 modifier;

    public PostsCarouselContent(DynamicContentElementUiState.PostsCarousel carousel, ActivityResultLauncherHolder state, Function1 onItemClick, Function1 onSeeAll, b_2 modifier, int changed) {
        this.carousel = carousel;
        this.state = state;
        this.onItemClick = onItemClick;
        this.onSeeAll = onSeeAll;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        a_2 composer = (a_2) o;
        int intValue = (Integer) o2;

        // All five stored values go through in constructor order, followed by the composer cast
        // from the first argument and then f_2.q(1). The result is always Unit.INSTANCE.
        PostsCarouselSection.PostsCarouselContent(carousel, state, onItemClick, onSeeAll, modifier, composer, f_2.q(1));
        return Unit.INSTANCE;
    }
}
