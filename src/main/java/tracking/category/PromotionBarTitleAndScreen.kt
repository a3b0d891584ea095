/*
 * Pairs a promotion bar title string with a Screen value.
 */
package tracking.category

import de.galronia.app.domain.tracking.screen.Screen

data class PromotionBarTitleAndScreen(
    val title: String,
    val screen: Screen,
)
