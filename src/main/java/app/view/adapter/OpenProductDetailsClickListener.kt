/*
 * Opens the product detail screen for an ordered item's SKU from the order details screen. The
 * adapter's listener fragment must be a MyOrderDetailsFragment; any other fragment throws a
 * ClassCastException on click.
 */
package app.view.adapter

import android.view.View
import app.checkout.OrderedProductItem
import app.nav.NavigationHelper
import app.navigation.navigateWithDirections
import app.tvschedule.ActionMyOrderDetailsToProductDetail
import de.galronia.app.fragment.MyOrderDetailsFragment
import de.galronia.app.product.detail.model.ProductDetailNavArgs

class OpenProductDetailsClickListener(val adapter: CheckoutSummaryAdapter, val item: OrderedProductItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationHelper.forFragment(adapter.listener.fragment as MyOrderDetailsFragment).navigateWithDirections(ActionMyOrderDetailsToProductDetail(ProductDetailNavArgs.Default(item.sku)))
    }
}
