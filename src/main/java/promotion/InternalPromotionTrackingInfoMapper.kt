package promotion

import app.tracking6.InternalPromotionModule
import app.tracking6.TrackingKey
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.PromotionEntry
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Joins a tracked entry's key with the module it was shown in (title, position, screen, item
 * count) into the PromotionEntry the tracking sends. Used by
 * InternalPromotionViewModel; a module without an origin screen can't be tracked.
 */
class InternalPromotionTrackingInfoMapper(
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<InternalPromotionTrackingInfoMapper.CommonBannerData, PromotionEntry>(defaultDispatcher) {

    data class CommonBannerData(val trackingKey: TrackingKey<*>, val module: InternalPromotionModule)

    override suspend fun mapItem(item: CommonBannerData): PromotionEntry {
        val module = item.module
        val originScreen = requireNotNull(module.originScreen) { "Module ${module.title} has no origin screen" }
        val title = module.title.orEmpty()
        return when (val key = item.trackingKey) {
            is TrackingKey.Category ->
                PromotionEntry.Category(key.id, title, module.position, originScreen, module.itemsCount, key.trackingInfo)
            is TrackingKey.Banner ->
                PromotionEntry.Default(key.id, title, module.position, originScreen, module.itemsCount, key.trackingInfo.screenName)
            is TrackingKey.ProductList ->
                PromotionEntry.ProductList(key.id, title, module.position, originScreen, module.itemsCount, key.trackingInfo)
        }
    }
}
