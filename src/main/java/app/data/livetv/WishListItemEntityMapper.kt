/*
 * Turns a numeric SKU into a local wish-list entity whose sku holds its decimal string, so 12345
 * becomes "12345".
 */
package app.data.livetv

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.wishlist.local.model.WishListItemEntity
import kotlinx.coroutines.CoroutineDispatcher

class WishListItemEntityMapper(dispatcher: CoroutineDispatcher) :
    BaseMapper<Long, WishListItemEntity>(dispatcher) {

    override suspend fun mapItem(input: Long): WishListItemEntity =
        WishListItemEntity(sku = input.toString())
}
