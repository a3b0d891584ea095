/*
 * Fits the shared visible-items processor to the wishlist, setting a visible item count of 48 and
 * matching UI models to stored domain entries.
 */
package app.wishlist.visibility

import de.galronia.app.domain.wishlist.model.WishListItem
import de.galronia.app.tracking.visibleitems.OldVisibleItemsProcessor
import de.galronia.app.wishlist.model.WishListItemUiModel
import kotlinx.coroutines.CoroutineDispatcher

class WishListVisibleItemsProcessor(
    defaultDispatcher: CoroutineDispatcher
) :
    OldVisibleItemsProcessor<WishListItemUiModel, WishListItem>(defaultDispatcher) {

    override val visibleItemCount: Int = 48

    /**
     * Visible models with no entry of the same variant SKU are dropped, and when SKUs repeat the
     * first entry in domainModels is used.
     */
    override fun createUiModels(uiModelSet: Set<IndexedValue<WishListItemUiModel>>) =
        uiModelSet.mapNotNullTo(arrayListOf()) { indexedValue ->
            domainModels
                .firstOrNull { (_, wishListItem) ->
                    wishListItem.variantSku == indexedValue.value.variantSku
                }
        }

}
