/*
 * View binding for a product details layout. It holds two shaped images, a nested image pair
 * binding for the header, a divider, a nested checkbox binding and ten text views for description,
 * price, stock, rating, location and variant texts. The constructor stores each argument, renaming
 * three of them along the way, and getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ProductDetailsBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    // Views
    @NonNull public final ShapeableImageView secondaryImage;
    @NonNull public final ShapeableImageView imageProduct;
    /**
     * Nested binding for the header layout; its views are reached through this field, not through
     * this class.
     */
    @NonNull public final ImagePairBinding headerLayout;
    /**
     * Held as a plain View, so only the View API is available for the divider.
     */
    @NonNull public final View divider;
    @NonNull public final CheckboxItemBinding snippetCheckBoxWeeeTakeBack;
    @NonNull public final MaterialTextView textAlmostSoldOut;
    @NonNull public final MaterialTextView descriptionText;
    @NonNull public final MaterialTextView textExtraPrice;
    @NonNull public final MaterialTextView oldPriceText;
    /**
     * Holds the view passed in as discountPercentageText, not a separate strike-through view.
     */
    @NonNull public final MaterialTextView textPriceStrikeThrough;
    @NonNull public final MaterialTextView ratingText;
    @NonNull public final MaterialTextView locationText;
    @NonNull public final MaterialTextView textSalesDriver;
    @NonNull public final MaterialTextView textSelectedVariant;
    /**
     * textSoldOut and textAlmostSoldOut are separate views; which one is shown is left to the code
     * that sets them.
     */
    @NonNull public final MaterialTextView textSoldOut;

    /**
     * Arguments are positional and follow this order, not the field order. originalPriceText is
     * stored as oldPriceText, discountPercentageText as textPriceStrikeThrough and availabilityText
     * as textSalesDriver, the names the basket row (BasketAdapter) reads.
     */
    public ProductDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView secondaryImage, @NonNull ShapeableImageView imageProduct, @NonNull ImagePairBinding headerLayout, @NonNull View divider, @NonNull CheckboxItemBinding snippetCheckBoxWeeeTakeBack, @NonNull MaterialTextView textAlmostSoldOut, @NonNull MaterialTextView descriptionText, @NonNull MaterialTextView textExtraPrice, @NonNull MaterialTextView originalPriceText, @NonNull MaterialTextView discountPercentageText, @NonNull MaterialTextView ratingText, @NonNull MaterialTextView locationText, @NonNull MaterialTextView availabilityText, @NonNull MaterialTextView textSelectedVariant, @NonNull MaterialTextView textSoldOut) {
        this.rootView = rootView;
        this.secondaryImage = secondaryImage;
        this.imageProduct = imageProduct;
        this.headerLayout = headerLayout;
        this.divider = divider;
        this.snippetCheckBoxWeeeTakeBack = snippetCheckBoxWeeeTakeBack;
        this.textAlmostSoldOut = textAlmostSoldOut;
        this.descriptionText = descriptionText;
        this.textExtraPrice = textExtraPrice;
        this.oldPriceText = originalPriceText;
        this.textPriceStrikeThrough = discountPercentageText;
        this.ratingText = ratingText;
        this.locationText = locationText;
        this.textSalesDriver = availabilityText;
        this.textSelectedVariant = textSelectedVariant;
        this.textSoldOut = textSoldOut;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout passed in as the first constructor argument.
        return rootView;
    }

}
