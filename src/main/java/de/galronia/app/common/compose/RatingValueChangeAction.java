/*
 * Drag handler for the rating bar: each drag update is consumed and turned into a rating from the
 * pointer's current position, which is passed to onRatingChanged.
 */
package de.galronia.app.common.compose;

import pointer.PointerEvent;

import app.ui.compose3.RatingBarConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RatingValueChangeAction implements Function2 {

    public final Function1 onRatingChanged;
    public final MinimumRating minimumRating;
    public final RatingBarConfiguration ratingRange;
    public final float initialRating;


    public RatingValueChangeAction(
            float initialRating,
            RatingBarConfiguration ratingRange,
            MinimumRating minimumRating,
            Function1 onRatingChanged
    ) {
        this.initialRating = initialRating;
        this.ratingRange = ratingRange;
        this.minimumRating = minimumRating;
        this.onRatingChanged = onRatingChanged;
    }

    @Override
    public final Object invoke(Object change, Object dragAmount) {
        PointerEvent pointerEvent = (PointerEvent) change;
        // Consuming marks the change as handled, so other pointer handlers that check consumption
        // skip it.
        pointerEvent.consume();
        // dragAmount is ignored; the rating comes from the absolute position, so it follows the
        // finger rather than summing deltas, using the initialRating, ratingRange and
        // minimumRating fixed at construction.
        Float rating = DraggableRatingBarKt.calculateRating(pointerEvent.position, initialRating, ratingRange, minimumRating);
        onRatingChanged.invoke(rating);
        return Unit.INSTANCE;
    }
}
