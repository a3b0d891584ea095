package app.tracking.grid

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import kotlinx.collections.immutable.ImmutableList

/**
 * Counter för att beräkna antalet items före en specifik grid-entry i en lista av ui-models.
 *
 * Specialhantering:
 * - Grid-element (Complete & Loading): Räknas som en item per rad
 * - CategoriesContainer med flera CategoriesModel: 2 categoriesModels per rad + 1 för headern
 * - Download-elementet: Räknas som 0 items
 */
class ItemsBeforeEntryCounter(
    val elementStates: ImmutableList<DynamicContentElementUiState>,
    val ownerEntryId: String,
    val initialCount: Int,
    val columnCount: Int,
) : () -> CountHolder {

    /**
     * Counts the rows before the grid whose entryId equals ownerEntryId. If no such grid is found,
     * every element is counted.
     */
    override fun invoke(): CountHolder {
        val itemCounter = CountHolder()

        val loadingItemCount by lazy {
            initialCount
        }

        // Every element except Downloads first adds one header row. This happens before the stop
        // check, so the target grid's own header is included.
        for (uiState in elementStates) {
            when (uiState) {
                is DynamicContentElementUiState.Downloads -> {}

                is DynamicContentElementUiState.CategoriesContainer.Complete -> {
                    itemCounter.count++ // Vanliga headern
                }

                is DynamicContentElementUiState.Product.Grid.Complete,
                is DynamicContentElementUiState.Product.Grid.Loading,
                    -> {
                    itemCounter.count++ // Header item
                }

                else -> {
                    // Annan content type
                    itemCounter.count++
                }
            }

            // Stoppa när vi når målet (dess items räknas inte)
            if (uiState is DynamicContentElementUiState.Product.Grid.Complete && uiState.entryId == ownerEntryId) {
                break
            }

            when (uiState) {
                is DynamicContentElementUiState.Product.Grid.Complete -> {
                    itemCounter.count += uiState.uiModel.productItemUiModels.size
                }

                is DynamicContentElementUiState.Product.Grid.Loading -> {
                    // With initialCount 10 and columnCount 4 this adds 10/4 rounded up = 3. A
                    // columnCount of zero throws.
                    itemCounter.count += loadingItemCount / columnCount + (if (loadingItemCount % columnCount != 0) 1 else 0)
                }

                is DynamicContentElementUiState.CategoriesContainer.Complete -> {
                    // With 5 categories this adds 2 + 1 + 1 = 4.
                    itemCounter.count += (uiState.uiModel.categories.size / 2) + uiState.uiModel.categories.size % 2 + 1 // 2 models per rad, +1 för hederItem
                }
                else -> {}
            }
        }

        return itemCounter
    }
}
