package de.galronia.app.wishlist.model


import de.galronia.app.R
/** A menu entry of a wish list item; [labelResId] is the string resource id of its label. */
sealed class WishListMenuItem(val labelResId: Int) {

    /**
     * As data objects, each entry is a single instance and compares with ==.
     */
    data object Remove : WishListMenuItem(R.string.shop_wishlist_menu_remove)

    data object AddToBasket : WishListMenuItem(R.string.shop_wishlist_menu_add_to_basket)

    data object ShowProduct : WishListMenuItem(R.string.shop_wishlist_menu_show_product)
}
