package directions

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

/** From the empty wish list to the shop's products; [navigationTab] is the tab to show. */
data class FindProductsDirections(val navigationTab: Int) : NavDirections {
    override val actionId: Int = R.id.action_global_find_products
    override val arguments: Bundle
        get() = Bundle().apply { putInt("navigation_tab", navigationTab) }
}
