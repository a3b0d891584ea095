/*
 * Shows a mixed checkout or order summary list in a RecyclerView, where each item's runtime type
 * picks a layout. getItemViewType returns layout resource IDs directly, onCreateViewHolder
 * inflates that ID as a data binding, and onBindViewHolder branches first on the binding class and
 * then on the item class. Addresses, payment types and plain strings become AddressField text
 * rows, and product rows also get a click listener that opens product details through the
 * listener's fragment.
 */
package app.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.basket.ui.formatName
import app.checkout.AddressField
import app.checkout.OrderSummaryViewModel
import app.checkout.OrderedProductItem
import app.checkout.PriceSummaryViewModel
import app.core.ClassReferences
import app.ui.binding.AbstractItemBinding
import app.ui.binding.AbstractTextRowBinding
import app.ui.binding.CheckoutOptionBinding
import app.ui.binding.InfoBaseBinding
import app.ui.binding.ItemSummaryBindingBase
import app.ui.holder.BindingViewHolder
import app.util.StringFormatter
import de.galronia.app.R
import de.galronia.app.domain.order.history.model.Order
import de.galronia.app.domain.order.invoice.model.Invoice
import de.galronia.app.model.DeliveryAddress
import de.galronia.app.model.ShopLocalization

/**
 * compact only affects OrderSummaryViewModel rows; items may be of any type, and unrecognised ones
 * fall through to the item_order_summary layout.
 */
class CheckoutSummaryAdapter(_items: List<Any?>, val compact: Boolean, val listener: ClassReferences) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not itself notify the RecyclerView.
     */
    var items: List<Any?> = _items

    override fun getItemCount(): Int = items.size

    /**
     * The returned layout ID doubles as the view type, so onCreateViewHolder can inflate it
     * without a lookup table. Checks run in order: OrderSummaryViewModel first, then payment
     * types, strings and addresses, then PriceSummaryViewModel; anything else, null included, gets
     * item_order_summary.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        if (item is OrderSummaryViewModel) {
            return if (compact) {
                R.layout.item_order_summary_compact

            } else {
                R.layout.item_info
            }
        }

        if (item is Invoice.PaymentType || item is Order.PaymentType || item is String || item is DeliveryAddress || item is Order.Address) {
            return R.layout.item_info_big
        }

        return if (item is PriceSummaryViewModel) {
            R.layout.item_checkout_order_summary_option
        } else {
            R.layout.item_order_summary
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself; the generic
        // ViewDataBinding is narrowed later in onBindViewHolder.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), viewType, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BindingViewHolder<*>).binding
        // Text rows: each supported item is turned into an AddressField made of a title, a first
        // line and an optional body.
        if (binding is AbstractTextRowBinding) {
            val root = binding.root
            val context = root.context
            val item = items[position]

            if (item is DeliveryAddress) {
                // Position 1 is treated as the billing slot: a DeliveryAddress at index 1 gets the
                // billing title, while one at index 0 or 2 gets the plain address title.
                val title = if (position == 1) {
                    context.getString(R.string.label_billing_address_title)

                } else {
                    context.getString(R.string.label_address_title)

                }

                binding.item = AddressField(title, item.formattedRecipient, item.getFormattedAddress(context))

            } else if (item is Order.Address.Billing) {
                val title = context.getString(R.string.label_billing_address_title)
                val firstLast = StringFormatter.join(item.firstName, " ", item.lastName)
                // Body lines are the formatted name, the optional addition, postal code and city,
                // then the country; every line except the last ends in a newline. For example,
                // postal code 12345 and city Berlin produce the line "12345 Berlin".
                val address = buildString {
                    append(item.formatName())
                    append('\n')

                    item.addition?.let {
                        append(it)
                        append('\n')
                    }

                    append("${item.postalCode} ${item.city}").append('\n')

                    val localization = ShopLocalization.fromCountryCode(item.countryCode)
                    // Falls back to the raw country code when no shop localization matches it.
                    append(localization?.country ?: item.countryCode)
                }

                binding.item = AddressField(title, firstLast, address)
            } else if (item is Order.Address.Delivery) {
                val title = context.getString(R.string.label_address_title)
                val firstLast = StringFormatter.join(item.firstName, " ", item.lastName)
                // Same body as the billing case, preceded by optional labelled company and
                // department lines; null parts are skipped without leaving a blank line.
                val address = buildString {
                    item.company?.let {
                        append(StringFormatter.join(context.getString(R.string.label_company), ": ", it))
                        append('\n')
                    }

                    item.department?.let {
                        append(StringFormatter.join(context.getString(R.string.label_department), ": ", it))
                        append('\n')
                    }

                    item.formatName()?.let {
                        append(it)
                        append('\n')
                    }

                    item.addition?.let {
                        append(it)
                        append('\n')
                    }

                    append("${item.postalCode} ${item.city}").append('\n')

                    val localization = ShopLocalization.fromCountryCode(item.countryCode)
                    append(localization?.country ?: item.countryCode)
                }

                binding.item = AddressField(title, firstLast, address)
            } else if (item is Invoice.PaymentType) {
                val title = context.getString(R.string.label_payment_method)
                // Label chosen by the payment type's declaration order
                val value = context.getString(when (item.ordinal) {
                    0 -> R.string.label_payment_method_bank_transfer
                    1 -> R.string.label_payment_method_paypal
                    2 -> R.string.label_payment_method_voucher
                    3 -> R.string.label_payment_method_bill
                    else -> throw NoWhenBranchMatchedException()
                })

                binding.item = AddressField(title, value, null)
            } else if (item is Order.PaymentType) {
                val title = context.getString(R.string.label_payment_method)
                // Label chosen by the payment type's declaration order
                val value = context.getString(when (item.ordinal) {
                    0 -> R.string.label_payment_method_paypal
                    1 -> R.string.label_payment_method_cashondelivery
                    2 -> R.string.label_payment_method_bank_transfer
                    3 -> R.string.label_payment_method_voucher
                    4 -> R.string.label_payment_method_advancepayment
                    5 -> R.string.label_payment_method_bill
                    else -> throw NoWhenBranchMatchedException()
                })

                binding.item = AddressField(title, value, null)
            }else if (item is String) {
                // A plain string is shown as the first line under the address title, with no body.
                val title = context.getString(R.string.label_address_title)
                binding.item = AddressField(title, item, null)
            }

            // Runs for every text row, even when the item matched none of the branches above and
            // binding.item was left as it was.
            binding.button.visibility = View.GONE
            root.setBackgroundColor(context.getColor(R.color.couponBackground))

        } else if (binding is AbstractItemBinding) {
            // Only OrderedProductItem is bound; the listener is recreated on every bind so it
            // always refers to the current item.
            when(val item = items[position]) {
                is OrderedProductItem -> {
                    binding.item = item
                    binding.root.setOnClickListener(OpenProductDetailsClickListener(this, item))
                }
            }
        } else if (binding is CheckoutOptionBinding) {
            when(val item = items[position]) {
                is PriceSummaryViewModel -> {
                    binding.viewModel = item
                    // Hidden on every bind, so recycled rows never show the action button.
                    binding.actionButton.visibility = View.GONE
                }
            }
        } else {
            // The remaining bindings take an OrderSummaryViewModel; the binding's concrete type
            // decides which setter is used, and any other combination is left unbound.
            when(val item = items[position]) {
                is OrderSummaryViewModel -> {
                    when(binding) {
                        is InfoBaseBinding -> binding.viewModel = item
                        is ItemSummaryBindingBase -> binding.viewModel = item
                    }
                }
            }
        }
    }
}
