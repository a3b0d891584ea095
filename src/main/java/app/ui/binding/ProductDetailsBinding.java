package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one layout. getRoot returns the ConstraintLayout passed first.
 */
public final class ProductDetailsBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    // Views
    @NonNull public final ShapeableImageView thumbnailImage;
    @NonNull public final ShapeableImageView photoImage;
    /**
     * Nested layouts are kept as their own binding objects, so their views are reached through
     * these fields.
     */
    @NonNull public final ImagePairBinding headerLayout;
    @NonNull public final View divider;
    @NonNull public final CheckboxItemBinding summaryLayout;
    @NonNull public final MaterialTextView titleText;
    @NonNull public final MaterialTextView subtitleText;
    @NonNull public final MaterialTextView priceText;
    @NonNull public final MaterialTextView oldPriceText;
    @NonNull public final MaterialTextView discountText;
    @NonNull public final MaterialTextView ratingText;
    @NonNull public final MaterialTextView deliveryText;
    @NonNull public final MaterialTextView stockText;
    @NonNull public final MaterialTextView brandText;
    @NonNull public final MaterialTextView badgeText;

    /**
     * Arguments are positional and follow this order, not the field order. originalPriceText is
     * stored as oldPriceText, discountPercentageText as discountText and availabilityText as
     * stockText.
     */
    public ProductDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView thumbnailImage, @NonNull ShapeableImageView photoImage, @NonNull ImagePairBinding headerLayout, @NonNull View divider, @NonNull CheckboxItemBinding summaryLayout, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView priceText, @NonNull MaterialTextView originalPriceText, @NonNull MaterialTextView discountPercentageText, @NonNull MaterialTextView ratingText, @NonNull MaterialTextView deliveryText, @NonNull MaterialTextView availabilityText, @NonNull MaterialTextView brandText, @NonNull MaterialTextView badgeText) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.photoImage = photoImage;
        this.headerLayout = headerLayout;
        this.divider = divider;
        this.summaryLayout = summaryLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.oldPriceText = originalPriceText;
        this.discountText = discountPercentageText;
        this.ratingText = ratingText;
        this.deliveryText = deliveryText;
        this.stockText = availabilityText;
        this.brandText = brandText;
        this.badgeText = badgeText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
