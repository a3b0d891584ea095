package de.galronia.app.wishlist.model

/** A menu entry of a wish list item; [labelResId] is the string resource id of its label. */
sealed class WishListMenuItem(val labelResId: Int) {

    /**
     * As data objects, each entry is a single instance and compares with ==.
     */
    data object Remove : WishListMenuItem(2132018490)

    data object AddToBasket : WishListMenuItem(2132018489)

    data object ShowProduct : WishListMenuItem(2132018491)
}
