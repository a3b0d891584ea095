/*
 * Reads a clicked category's serialized tracking info, decodes it as a root category, and sends it
 * with the click position, count and screen to the view model's promo-list click use case.
 */
package de.galronia.app.tracking.internalpromotion

import tracking.category.CategoryTrackingInfo
import de.galronia.app.categories.model.CategoryClickInfo
import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.tracking.screen.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import logging.Logger2

internal suspend fun CoroutineScope.trackCategoryClick(
  model: InternalPromotionViewModel,
  info: CategoryClickInfo,
  screen: Screen,
) {
  try {
    val encodedCategory = info.uiModel.serializedTrackingInfo
      ?: throw IllegalArgumentException("Category tracking info was null!")
    val category: Category.Root = Json.decodeFromString(Category.Root.serializer(), encodedCategory)
    val trackingParams =
      CategoryTrackingInfo(
        category,
        info.position,
        info
          .count, screen
      )

    model.trackCategoryPromoListClickUseCase.execute(trackingParams)
  } catch (t: Throwable) {
    // This throws CancellationException if the scope's job is cancelled, so cancellation
    // propagates. Any other error, such as missing info or invalid JSON, is only logged.
    ensureActive()
    Logger2.e(t, "Couldn't trackCategoryClick")
  }
}
