/*
 * Click listener whose kind picks the action: 0 sends the argument as a link to a consent header's
 * view model, and any other value sends it as a product to a view holder's click callback.
 */
package app.ui.consent

import app.consent.ui.AnalyticsLink
import app.product.list2.ProductViewHolder
import de.galronia.app.common.product.model.ProductItemUiModel

import android.view.View

import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader

class ClickDispatchListener(val kind: Int, val target: Any, val argument: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as UCSecondLayerHeader).viewModel.onLinkClicked(argument as AnalyticsLink)
            else -> (target as ProductViewHolder).onItemClicked.invoke(argument as ProductItemUiModel)
        }
    }
}
