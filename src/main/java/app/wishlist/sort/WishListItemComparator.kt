package app.wishlist.sort

import de.galronia.app.domain.wishlist.model.WishListItem

/**
 * The order the wish list shows its items in: items that can still be bought come first (available,
 * then almost sold out), sold-out items last; within each group the backend's order is kept
 * (sortedWith is stable). Used by WishListRepositoryImpl.
 */
class WishListItemComparator : Comparator<WishListItem> {
    override fun compare(first: WishListItem, second: WishListItem): Int =
        first.status.ordinal.compareTo(second.status.ordinal)
}
