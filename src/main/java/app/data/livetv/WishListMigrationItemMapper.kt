/*
 * Turns a numeric SKU into one item of a wish-list migration request, storing it as a decimal
 * string, so 42L becomes "42".
 */
package app.data.livetv

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.wishlist.remote.model.WishListMigrationRequestBody
import kotlinx.coroutines.CoroutineDispatcher

class WishListMigrationItemMapper(dispatcher: CoroutineDispatcher) :
    BaseMapper<Long, WishListMigrationRequestBody.Item>(dispatcher) {

    override suspend fun mapItem(input: Long): WishListMigrationRequestBody.Item =
        WishListMigrationRequestBody.Item(sku = input.toString())
}
