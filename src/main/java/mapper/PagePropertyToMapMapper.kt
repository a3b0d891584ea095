package mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.PageProperty

/**
 * The page property as the map AmplitudeTrackingDataSource adds to every event.
 * The key names are not known here.
 */
class PagePropertyToMapMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<PageProperty, Map<String, Any>>(defaultDispatcher) {
    override suspend fun mapItem(item: PageProperty): Map<String, Any> = mapOf(
        "screen_name" to item.screen.value,
        "page_type" to item.type.value,
        "country_code" to item.countryCode.value,
        "currency_code" to item.currencyCode,
        "language_code" to item.languageCode,
        "is_shake" to item.isShake,
    )
}
