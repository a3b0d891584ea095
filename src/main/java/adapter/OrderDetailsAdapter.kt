/*
 * Shows an order's detail rows from a mixed list of items. OrderSummaryViewModel items get the
 * data-bound item_info layout; every other item gets a generic row whose title and text
 * onBindViewHolder builds from the item's type. The view type is the layout id itself, so creating
 * and binding a holder both branch on that id. Ordered product rows navigate to the product page
 * through the fragment's nav controller; every other row has its click listener cleared.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.checkout.OrderSummaryViewModel
import app.checkout.OrderedProductItem
import app.checkout.PriceSummaryViewModel
import app.navigation.navigateWithDirections
import app.tvschedule.ActionMyOrderDetailsToProductDetail
import app.ui.binding.ItemDetailBinding
import app.ui.holder.BindingViewHolder
import de.galronia.app.R
import de.galronia.app.domain.order.history.model.Order
import de.galronia.app.model.ShopLocalization
import de.galronia.app.product.detail.model.ProductDetailNavArgs

/**
 * The rows of an order's details (AccountOrderItemViewModel's list): the summary (item_info), the
 * billing and delivery addresses (or the "same as billing" text), the payment type, the ordered
 * products (a click opens the product) and the price summary. Used by
 * MyOrderDetailsFragment, binding each row type as CheckoutSummaryAdapter does.
 */
class OrderDetailsAdapter(val fragment: Fragment) : ListAdapter<Any, RecyclerView.ViewHolder>(SameItem) {

    /**
     * Sameness is by identity and content by equals, so a new instance holding equal data counts
     * as a different item and is removed and inserted, not rebound.
     */
    private object SameItem : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem === newItem
        /**
         * Any can't be shown to override equals, so this lint check is silenced; items without
         * their own equals compare by identity here.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }

    /**
     * The generic row's two text views are looked up once per holder, not on every bind.
     */
    private class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.order_detail_title)
        val text: TextView = view.findViewById(R.id.order_detail_text)
    }

    /**
     * Only OrderSummaryViewModel gets item_info; any other item type falls to the generic row
     * layout.
     */
    override fun getItemViewType(position: Int) =
        if (getItem(position) is OrderSummaryViewModel) R.layout.item_info else R.layout.item_order_detail_row

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // Only item_info is wrapped in a BindingViewHolder, which is what onBindViewHolder tests
        // to tell the two row kinds apart.
        return if (viewType == R.layout.item_info) BindingViewHolder(ItemDetailBinding(null, view)) else RowHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A BindingViewHolder exists only for item_info, which only OrderSummaryViewModel items
        // get, so the cast below holds.
        if (holder is BindingViewHolder<*>) {
            (holder.binding as ItemDetailBinding).setViewModel(item as OrderSummaryViewModel)
            return
        }
        // Every other view type was given a RowHolder, so this cast holds.
        holder as RowHolder
        val context = holder.itemView.context
        // An unknown country code is shown as the code itself.
        fun country(code: String) = ShopLocalization.fromCountryCode(code)?.country ?: code
        // Nulls are dropped before joining. A billing address whose addressLine2 is blank gives
        // "Main 1" after the trim. A delivery address with packstation 123 and no postNumber gives
        // "Packstation 123". Blank price summary fields drop out. Unknown types get an empty
        // title.
        val (title, text) = when (item) {
            is Order.Address.Billing -> context.getString(R.string.label_billing_address_title) to listOfNotNull(
                "${item.firstName} ${item.lastName}", item.addressAddition, "${item.addressLine1} ${item.addressLine2}".trim(),
                "${item.postalCode} ${item.city}", country(item.countryCode)
            ).joinToString("\n")
            is Order.Address.Delivery -> context.getString(R.string.label_address_title) to listOfNotNull(
                "${item.firstName} ${item.lastName}", item.addressAddition,
                item.packstationNumber?.let { "Packstation $it ${item.postNumber.orEmpty()}".trim() }
                    ?: listOfNotNull(item.street, item.streetNumber).joinToString(" "),
                "${item.zipCode} ${item.city}", country(item.countryCode)
            ).joinToString("\n")
            is String -> context.getString(R.string.label_address_title) to item
            is Order.PaymentType -> context.getString(R.string.label_payment_method) to context.getString(
                when (item) {
                    Order.PaymentType.INVOICE -> R.string.label_payment_method_bill
                    // Direct debit and installments factoring share the bank transfer label.
                    Order.PaymentType.DIRECT_DEBIT, Order.PaymentType.INSTALLMENTS_FACTORING -> R.string.label_payment_method_bank_transfer
                    Order.PaymentType.PAYPAL -> R.string.label_payment_method_paypal
                    Order.PaymentType.CASH_ON_DELIVERY -> R.string.label_payment_method_cashondelivery
                    // UNKNOWN is labelled as advance payment.
                    Order.PaymentType.UNKNOWN -> R.string.label_payment_method_advancepayment
                }
            )
            is OrderedProductItem -> listOfNotNull(item.brand, item.productName).joinToString(" ") to listOfNotNull(
                item.variant, item.quantityText, item.formattedSku, item.totalPrice2
            ).joinToString("\n")
            is PriceSummaryViewModel -> context.getString(R.string.price_summary_total_price_label) to listOf(
                item.initialPrice, item.discountEmployee, item.voucher, item.shippingCost, item.totalPrice
            ).filter { it.isNotBlank() }.joinToString("\n")
            else -> "" to item.toString()
        }
        // Holders are recycled, so both texts are set on every bind.
        holder.title.text = title
        holder.text.text = text
        // Non-product rows pass null, so a recycled holder can't keep the previous product's
        // click.
        holder.itemView.setOnClickListener(
            (item as? OrderedProductItem)?.let { product ->
                View.OnClickListener {
                    // Opens the product detail with the product's sku as Default nav args.
                    fragment.findNavController()
                        .navigateWithDirections(ActionMyOrderDetailsToProductDetail(ProductDetailNavArgs.Default(product.sku)))
                }
            }
        )
    }
}
