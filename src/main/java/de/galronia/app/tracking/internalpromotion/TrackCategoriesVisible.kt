/*
 * Decodes a JSON string into categories-grid tracking info and reports its tracking categories
 * with the screen to the view model's promotion use case. A null string, or one that fails to
 * decode, becomes an IllegalArgumentException, which the outer catch logs. A CancellationException
 * is rethrown unchanged.
 */
package de.galronia.app.tracking.internalpromotion

import de.galronia.app.categories.tracking.model.CategoriesGridTrackingInfo
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackCategoriesForPromotionUseCase
import de.galronia.app.domain.tracking.screen.Screen
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import logging.Logger2

internal suspend fun CoroutineScope.trackCategoriesVisible(
  model: InternalPromotionViewModel,
  categoriesGridTrackingInfo: String?,
  screen: Screen,
) {
  try {
    val encodedVisibleCategories = categoriesGridTrackingInfo
      ?: throw IllegalArgumentException("No categories info passed!")
    val categoriesGridTrackingInfo =
      runCatching {
        // A decode failure is logged here with the parse error. getOrNull then yields null and the
        // elvis throws, so the outer catch writes a second log entry for the same input.
        Json.decodeFromString(CategoriesGridTrackingInfo.serializer(), encodedVisibleCategories)
      }.onFailure {
        Logger2.e(it, "Couldn't convert into ${CategoriesGridTrackingInfo::class.simpleName}")
      }.getOrNull()
        ?: throw IllegalArgumentException("No valid categories info found!")
    model.trackCategoriesForPromotionUseCase.execute(
      TrackCategoriesForPromotionUseCase.VisibleCategoriesAndScreen(
        visibleCategories = categoriesGridTrackingInfo.trackingCategories,
        screen = screen
      )
    )
  } catch (e: CancellationException) {
    throw e
  } catch (t: Throwable) {
    // Every other failure ends here and is logged, so nothing but cancellation
    // reaches the caller.
    Logger2.e(t, "Couldn't track Visible Categories")
  }
}
