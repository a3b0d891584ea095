package de.galronia.app.common.compose;

import androidx.compose.ui.geometry.Offset;

import app.ui.compose3.RatingBarConfiguration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tap handler for the rating bar.
 */
public final class RatingChangeListener implements Function1 {

    public final Function1 onRatingChanged;
    public final MinimumRating minimumRating;
    public final RatingBarConfiguration ratingRange;
    public final float initialRating;


    public RatingChangeListener(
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
    public final Object invoke(Object value) {
        Offset offset = (Offset) value;
        // Computed from the tap offset with the same arguments as RatingValueChangeAction, so
        // both paths round and clamp alike.
        Float rating = DraggableRatingBarKt.calculateRating(offset, initialRating, ratingRange, minimumRating);

        // The result is passed on unchanged. Any clamping comes only from calculateRating.
        onRatingChanged.invoke(rating);
        return Unit.INSTANCE;
    }
}
