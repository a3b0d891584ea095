package promotion

import app.tracking6.TrackingKey
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tracking.screen.Screen
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Builds the key an internal promotion entry is tracked under from the promoted entity: a
 * category's tracking JSON (String), a banner's target screen (Screen) or a product's SKU (Long).
 * Used by InternalPromotionViewModel; any other entity is an error.
 */
class InternalPromotionEntryMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<InternalPromotionEntryMapper.EntityAndEntryId, TrackingKey<*>>(defaultDispatcher) {

    data class EntityAndEntryId(val entity: Any, val entryId: String)

    override suspend fun mapItem(item: EntityAndEntryId): TrackingKey<*> = when (val entity = item.entity) {
        is String -> TrackingKey.Category(item.entryId, entity)
        is Screen -> TrackingKey.Banner(item.entryId, entity)
        is Long -> TrackingKey.ProductList(item.entryId, entity)
        else -> throw IllegalArgumentException("No internal promotion key for ${entity::class.simpleName}")
    }
}
