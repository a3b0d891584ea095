/*
 * Replays ProductCarouselSection.ProductCarousel with the captured carousel state, item-click
 * callback, modifier, list scroll state and TrackedIndexRange. The Composer is taken from the
 * first invoke argument, and the numeric second argument is ignored.
 */
package app.dynamiccontent.compose;

import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CarouselLambda implements Function2 {
    public final DynamicContentElementUiState.Product.Carousel carousel;
    public final Function1 onItemClick;
    public final Modifier modifier;
    public final LazyListState listState;
    public final TrackedIndexRange callbacks;

    public CarouselLambda(
            DynamicContentElementUiState.Product.Carousel carousel,
            Function1 onItemClick,
            Modifier modifier,
            LazyListState listState,
            TrackedIndexRange callbacks,
            int changed
    ) {
        super();
        this.carousel = carousel;
        this.onItemClick = onItemClick;
        this.modifier = modifier;
        this.listState = listState;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // The flag seed is the constant 24577, which is 0x6001 in hex. Bit 0 is set, as in the
        // other lambdas here, along with bits 13 and 14.
        int it = ChangedFlags.updateChangedFlags(24577);
        // Arguments go out in the order they were captured, with the Composer and the flags last.
        ProductCarouselSection.ProductCarousel(
                this.carousel,
                this.onItemClick,
                this.modifier,
                this.listState,
                this.callbacks,
                $composer,
                it
        );
        return Unit.INSTANCE;
    }
}
