/*
 * Picks the ids of products whose type is OTHER, keeping their list order.
 */
package app.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tvshow.model.TvShowProduct
import kotlinx.coroutines.CoroutineDispatcher

class OtherProductIdMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<List<TvShowProduct>, List<Long>>(defaultDispatcher) {
    override suspend fun mapItem(item: List<TvShowProduct>): List<Long> {
        // Products 1 OTHER, 2 non-OTHER and 3 OTHER yield [1, 3]. An empty list yields an empty
        // list.
        return item.filter { it.type == TvShowProduct.Type.OTHER }.map { it.id }
    }
}
