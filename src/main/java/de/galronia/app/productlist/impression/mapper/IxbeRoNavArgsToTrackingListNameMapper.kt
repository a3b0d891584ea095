package de.galronia.app.productlist.impression.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The tracking list name of a product tiles list (used by
 * ProductListVisibleProductsTrackerDelegate): its title; the on-air tiles name their channel first,
 * e.g. "HSE | Now on air".
 */
class IxbeRoNavArgsToTrackingListNameMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<IxbeRoNavArgs, String>(defaultDispatcher) {

    override suspend fun mapItem(item: IxbeRoNavArgs): String = when (item) {
        is IxbeRoNavArgs.OnAir -> "${item.tvChannel.name} | ${item.title}"
        else -> item.title
    }
}
