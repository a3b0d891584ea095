/*
 * Turns a ScreenTrackingInfo into a PageProperty for page tracking. The screen passes through two
 * injected mappers, one giving the property screen name and one the page type. The country,
 * currency and language codes are copied unchanged. The dispatcher is only handed on to
 * BaseMapper.
 */
package de.galronia.app.data.tracking.amplitude.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.PageProperty
import de.galronia.app.domain.tracking.screen.Screen
import app.tracking.mapper5.PropertyPageTypeMapper
import app.tracking.mapper5.PropertyScreenNameMapper
import app.tracking2.ScreenTrackingInfo
import kotlinx.coroutines.CoroutineDispatcher

class ScreenTrackingInfoToPagePropertyMapper(
    private val screenToPropertyScreenNameMapper: PropertyScreenNameMapper,
    private val screenToPropertyPageTypeMapper: PropertyPageTypeMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<ScreenTrackingInfo, PageProperty>(defaultDispatcher) {

    override suspend fun mapItem(item: ScreenTrackingInfo): PageProperty {
        // run makes screen and the code fields below resolve against item.
        return item.run {
            val screenName = screenToPropertyScreenNameMapper.map(screen)
            val type = screenToPropertyPageTypeMapper.map(screen)
            // A type check, so isShake is true only for Screen.Shake instances, whatever the
            // mapped name or type.
            val isShake = screen is Screen.Shake
            PageProperty(
                screen = screenName,
                type = type,
                countryCode = countryCode,
                currencyCode = currencyCode,
                languageCode = languageCode,
                isShake = isShake
            )
        }
    }
}
