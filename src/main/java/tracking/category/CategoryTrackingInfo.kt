/*
 * Groups a root category with its position, item count and a Screen value.
 */
package tracking.category

import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.tracking.screen.Screen

data class CategoryTrackingInfo(
    val category: Category.Root,
    val position: Int,
    val itemsCount: Int,
    val screen: Screen,
)
