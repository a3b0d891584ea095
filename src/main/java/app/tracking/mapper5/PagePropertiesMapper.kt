/*
 * Flattens a page property into a tracking map whose keys are the page property key strings.
 */
package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.PagePropertyKey
import de.galronia.app.data.tracking.amplitude.model.PageProperty

class PagePropertiesMapper(
  defaultDispatcher: DefaultDispatcher,
) : BaseMapper<PageProperty, Map<String, Any?>>(defaultDispatcher) {

  /**
   * Type and screen are reduced to their value strings, while language, country, currency and the
   * shake flag are passed through as they are.
   */
  override suspend fun mapItem(
    property: PageProperty,
  ): Map<String, Any?> =
    mapOf(
      PagePropertyKey.AMPLITUDE_PAGE_TYPE.value to property.type.value,
      PagePropertyKey.APP_SCREEN.value to property.screen.value,
      PagePropertyKey.LANGUAGE.value to property.languageCode,
      PagePropertyKey.COUNTRY.value to property.countryCode,
      PagePropertyKey.CURRENCY.value to property.currencyCode,
      PagePropertyKey.IS_SHAKE.value to property.isShake,
    )
}
