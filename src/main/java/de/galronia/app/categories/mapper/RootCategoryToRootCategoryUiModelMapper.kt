/*
 * Turns one root category into a UI model by matching its path against the known root category
 * enum, then picks the model kind and icon from that match. The category is also encoded to JSON
 * as tracking info. A failed lookup or a failed encoding is logged and becomes null, so the method
 * still returns a model. An unknown path gives a Dynamic model with the special icon. The SPECIAL
 * root gives a SalesCampaign model with no path or icon, and every other root gives a Dynamic
 * model with its own icon.
 */
package de.galronia.app.categories.mapper

import de.galronia.app.R
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.category.util.SpecialCategoryProvider.RootCategory
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.CoroutineDispatcher

class RootCategoryToRootCategoryUiModelMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<Category.Root, CategoryUiModel>(defaultDispatcher) {
    override suspend fun mapItem(input: Category.Root): CategoryUiModel {
        // Cancellation exceptions are rethrown if the coroutine is no longer active
        val maybeRootCategory =
            try {
                // first throws NoSuchElementException when no enum entry has a matching path. That
                // failure is logged and becomes null, so such a category ends in the first branch
                // with the special drawable.
                Result.success(RootCategory.values().first { it.path == input.categoryPath })
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
                .onFailure {
                    if (it is CancellationException) coroutineContext.ensureActive()
                    timber.log.Timber.e(it, "Could not find category by path: ${input.categoryPath}")
                }
                .getOrNull()

        val trackingInfo = runCatching {
            // An encoding failure is logged and yields a null tracking string rather than aborting
            // the mapping.
            kotlinx.serialization.json.Json.encodeToString(Category.Root.serializer(), input)
        }.onFailure {
            timber.log.Timber.e(it, "Couldn't convert from ${Category.Root::class.simpleName}")
        }.getOrNull()?.toString()

        // The null case is checked first, so the else branch only sees known entries other than
        // SPECIAL.
        return when {
            maybeRootCategory == null ->
                CategoryUiModel.Dynamic(
                    id = input.id,
                    name = input.name,
                    path = input.categoryPath,
                    drawableResource = R.drawable.category_special,
                    serializedTrackingInfo = trackingInfo
                )
            maybeRootCategory == RootCategory.SPECIAL -> CategoryUiModel.SalesCampaign(
                id = input.id,
                name = input.name,
                serializedTrackingInfo = trackingInfo
            )
            else -> {
                // Drawable resource ids
                val icon = when (maybeRootCategory) {
                    RootCategory.LADIES -> R.drawable.category_ladies
                    RootCategory.MENS -> R.drawable.category_mens
                    RootCategory.CHILDREN -> R.drawable.category_children
                    RootCategory.BABY -> R.drawable.category_baby
                    RootCategory.SHOES -> R.drawable.category_shoes
                    // BEAUTY and HOME share one drawable.
                    RootCategory.BEAUTY, RootCategory.HOME -> R.drawable.category_beauty_home
                    RootCategory.SPORTS -> R.drawable.category_sports
                    // These cases cannot reach this point after the earlier branches, but the when
                    // over the nullable enum must list them to be exhaustive.
                    RootCategory.SPECIAL, null -> R.drawable.category_special
                }
                CategoryUiModel.Dynamic(
                    id = input.id,
                    name = input.name,
                    path = input.categoryPath,
                    drawableResource = icon,
                    serializedTrackingInfo = trackingInfo
                )
            }
        }
    }
}
