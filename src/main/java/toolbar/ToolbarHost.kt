package toolbar

import androidx.appcompat.widget.Toolbar
import databinding.LayoutBasketSummaryBinding

/** A screen with its own toolbar: the toolbar, its title and the navigation button. Used by BasketFragment. */
interface ToolbarHost {
    fun getToolbar(): Toolbar?
    fun getPriceSummaryBinding(): LayoutBasketSummaryBinding?
    fun getToolbarTitle(): String?
    fun getToolbarTitleRes(): Int?
    fun isToolbarBackButtonVisible(): Boolean
    fun onToolbarNavigationClicked()
}
