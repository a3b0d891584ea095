/*
 * Shows checkout basket items in a RecyclerView list, matching entries across list updates by sku.
 * onCreateViewHolder inflates the item_basket layout, finds every required child view in a fixed
 * order and wraps them in a ProductDetailsBinding; if any view is absent it throws a
 * NullPointerException naming that view's resource. onBindViewHolder first clears everything a
 * recycled holder may still show from an earlier item, then fills in text, image, badge and
 * prices. For sold-out items it stops there; otherwise it wires the quantity buttons and the WEEE
 * take-back checkbox. User actions reach the constructor's listener through the holder.
 */
package app.checkout.ui

import de.galronia.app.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.basket.ui.ImageLoader
import app.ui.binding.CheckboxItemBinding
import app.ui.binding.ImagePairBinding
import app.ui.binding.ProductDetailsBinding
import app.ui.widgets.setStrikethroughText
import app.ui.widgets.setTextOrHide
import com.bumptech.glide.Glide
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.common.model.checkout.CheckoutItemUiModel
import de.galronia.app.domain.common.model.WeeeTakeBack

/**
 * Every holder created here gets the same listener. Row changes are computed by diffCallback, so
 * each item in a submitted list needs a sku that stays the same from one list to the next.
 */
class BasketAdapter(val listener: BasketViewHolder.Listener) :
    ListAdapter<CheckoutItemUiModel.Basket, BasketViewHolder>(diffCallback) {

    /**
     * Returns a holder only when every lookup succeeds; otherwise it fails at once instead of
     * handing out a binding with missing views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_basket, parent, false)
        // Id of the required view looked up next; reported when it is missing
        var missingViewId = R.id.basket_item_secondary_image
        // A failed lookup leaves this block through return@run and falls through to the throw
        // below it, which reports whatever missingViewId last held.
        run {
            val secondaryImage = ViewBindings.findChildViewById<View>(view, R.id.basket_item_secondary_image) as ShapeableImageView?
                ?: return@run
            missingViewId = R.id.basket_item_image
            val imageProduct = ViewBindings.findChildViewById<View>(view, R.id.basket_item_image) as ShapeableImageView?
                ?: return@run
            missingViewId = R.id.basket_item_quantity
            val headerView = ViewBindings.findChildViewById<View>(view, R.id.basket_item_quantity) ?: return@run
            // The quantity control is a nested layout, so its own children are bound by
            // ImagePairBinding.bind rather than looked up here.
            val headerLayout = ImagePairBinding.bind(headerView)
            missingViewId = R.id.basket_item_delete
            val divider = ViewBindings.findChildViewById<View>(view, R.id.basket_item_delete) ?: return@run
            missingViewId = R.id.basket_item_weee_snippet
            val checkboxView = ViewBindings.findChildViewById<View>(view, R.id.basket_item_weee_snippet) ?: return@run
            var missingCheckboxViewId = R.id.basket_item_weee
            // The checkbox snippet tracks its missing id separately and throws straight away. For
            // example, a missing basket_item_weee_label is reported by that id, not as
            // basket_item_weee_snippet.
            val snippetCheckBoxWeeeTakeBack = run checkbox@{
                val checkBoxWeeeTakeBack =
                    ViewBindings.findChildViewById<View>(checkboxView, R.id.basket_item_weee) as MaterialCheckBox?
                        ?: return@checkbox null
                missingCheckboxViewId = R.id.basket_item_weee_label
                val label = ViewBindings.findChildViewById<View>(checkboxView, R.id.basket_item_weee_label) as MaterialTextView?
                    ?: return@checkbox null
                // The snippet root is cast to ConstraintLayout, so a snippet with a different root
                // type fails here with a ClassCastException.
                CheckboxItemBinding(checkboxView as ConstraintLayout, checkBoxWeeeTakeBack, label)
            } ?: throw NullPointerException(
                "Missing required view with ID: " + checkboxView.resources.getResourceName(missingCheckboxViewId)
            )
            missingViewId = R.id.basket_item_almost_sold_out
            val textAlmostSoldOut = ViewBindings.findChildViewById<View>(view, R.id.basket_item_almost_sold_out) as MaterialTextView?
                ?: return@run
            missingViewId = R.id.basket_item_quantity_label
            // Required by the layout, though the binding does not keep it
            if (ViewBindings.findChildViewById<View>(view, R.id.basket_item_quantity_label) as MaterialTextView? == null) return@run
            missingViewId = R.id.basket_item_brand
            val descriptionText = ViewBindings.findChildViewById<View>(view, R.id.basket_item_brand) as MaterialTextView?
                ?: return@run
            missingViewId = R.id.basket_item_metric_price
            val textExtraPrice = ViewBindings.findChildViewById<View>(view, R.id.basket_item_metric_price) as MaterialTextView?
                ?: return@run
            missingViewId = R.id.basket_item_price
            val oldPriceText = ViewBindings.findChildViewById<View>(view, R.id.basket_item_price) as MaterialTextView?
                ?: return@run
            missingViewId = R.id.basket_item_strike_through_price
            val textPriceStrikeThrough = ViewBindings.findChildViewById<View>(view, R.id.basket_item_strike_through_price) as MaterialTextView?
                ?: return@run
            missingViewId = R.id.basket_item_name
            val ratingText = ViewBindings.findChildViewById<View>(view, R.id.basket_item_name) as MaterialTextView?
                ?: return@run
            missingViewId = R.id.basket_item_sku
            val locationText = ViewBindings.findChildViewById<View>(view, R.id.basket_item_sku) as MaterialTextView?
                ?: return@run
            missingViewId = R.id.basket_item_sales_driver
            val textSalesDriver = ViewBindings.findChildViewById<View>(view, R.id.basket_item_sales_driver) as MaterialTextView?
                ?: return@run
            missingViewId = R.id.basket_item_variant
            val textSelectedVariant = ViewBindings.findChildViewById<View>(view, R.id.basket_item_variant) as MaterialTextView?
                ?: return@run
            missingViewId = R.id.basket_item_sold_out
            val textSoldOut = ViewBindings.findChildViewById<View>(view, R.id.basket_item_sold_out) as MaterialTextView?
                ?: return@run
            // The binding fields keep the names given at the lookups above, whatever ids they were
            // found by.
            val binding = ProductDetailsBinding(
                view as ConstraintLayout,
                secondaryImage,
                imageProduct,
                headerLayout,
                divider,
                snippetCheckBoxWeeeTakeBack,
                textAlmostSoldOut,
                descriptionText,
                textExtraPrice,
                oldPriceText,
                textPriceStrikeThrough,
                ratingText,
                locationText,
                textSalesDriver,
                textSelectedVariant,
                textSoldOut
            )
            return BasketViewHolder(binding, listener)
        }
        // Reached only when one of the outer lookups returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingViewId)
        )
    }

    override fun onBindViewHolder(holder: BasketViewHolder, position: Int) {
        val basketUiModel = getItem(position) ?: return

        with(holder.binding) {

            // Reset the views if necessary
            root.isEnabled = true
            descriptionText.text = ""
            imageProduct.isClickable = true
            // Clearing the old click listener and the pending Glide request keeps an earlier
            // item's image or tap handler from showing up on this row after recycling.
            imageProduct.setOnClickListener(null)
            Glide.with(imageProduct.context).clear(imageProduct)

            ratingText.text = ""
            locationText.text = ""
            textSelectedVariant.visibility = View.GONE
            textSelectedVariant.text = ""

            oldPriceText.text = ""
            textPriceStrikeThrough.setVisibility(View.GONE)
            textExtraPrice.setVisibility(View.GONE)
            headerLayout.apply {
                leftButton.setOnClickListener(null)
                rightButton.setOnClickListener(null)
                rightButton.isEnabled = true
                captionText.text = ""
            }

            textSalesDriver.background = null
            textSalesDriver.visibility = View.GONE
            textSalesDriver.text = ""
            // The WEEE snippet is reset on every bind; it is shown again only further down, for
            // items that are not sold out and offer take-back.
            BasketViewHolder.reset(snippetCheckBoxWeeeTakeBack)

            val productSku = basketUiModel.sku
            val productName = basketUiModel.productName

            // These visibility defaults cover items that are in stock; the sold-out branch hides
            // the variant and the quantity control again.
            textSelectedVariant.setVisibility(View.VISIBLE)
            headerLayout.root.setVisibility(View.VISIBLE)
            textSoldOut.setVisibility(View.GONE)

            // The plain background is always set first, because a recycled row may still carry the
            // border drawable added further down.
            headerLayout.root.background = holder.context.getDrawable(R.color.basket_item_quantity_background)

            // A null brand is shown as an empty string, and both null and "" hide the view.
            basketUiModel.brandName.apply {
                descriptionText.text = this ?: ""
                descriptionText.visibility = when {
                    this.isNullOrEmpty() -> View.GONE
                    else -> View.VISIBLE
                }
            }

            locationText.text = basketUiModel.formattedSku
            ratingText.text = productName

            // The sku is passed along with the image URL and the cache lifetime from ImageLoader.
            holder.bindImage(
                imageProduct,
                basketUiModel.imageUrl,
                productSku,
                ImageLoader.CACHE_TTL_MILLIS
            )

            // Without a badge the view stays hidden and without a background, as set in the reset
            // above.
            basketUiModel.salesDriverBadge?.let { sales ->
                textSalesDriver.setVisibility(View.VISIBLE)
                textSalesDriver.setBackgroundResource(sales.backgroundResourceId.value)
                textSalesDriver.text = sales.label
            }

            textAlmostSoldOut.setTextOrHide(basketUiModel.lowOnStockProductText)

            // The price label is assigned unconditionally, unlike the optional strike-through and
            // metric labels below.
            basketUiModel.priceLabel.apply { oldPriceText.text = this }

            // if there is no value for strikeThroughPriceLabel, the view will store an empty string, but we need to
            // hide it instead
            basketUiModel.strikeThroughPriceLabel?.apply {
                textPriceStrikeThrough.setVisibility(View.VISIBLE)
                textPriceStrikeThrough.setStrikethroughText(this)
            }

            // if there is no value for metricPriceLabel the view will store an empty string, but we need to instead
            // hide it
            basketUiModel.metricPriceLabel?.apply {
                textExtraPrice.visibility = View.VISIBLE
                textExtraPrice.text = this
            }

            val productItemVariantQuantity = basketUiModel.quantity

            // This listener is attached before the sold-out check, so sold-out rows also get it.
            divider.setOnClickListener(
                BasketItemClickListener(
                    holder,
                    this,
                    productSku,
                    productItemVariantQuantity
                )
            )

            // A sold-out row hides the variant and the quantity control, disables the root and
            // shows the sold-out text. The early return leaves both quantity buttons without
            // listeners and the WEEE snippet in its reset state.
            if (basketUiModel.isSoldOut) {
                textSelectedVariant.setVisibility(View.GONE)
                headerLayout.root.setVisibility(View.GONE)
                root.isEnabled = false
                textSoldOut.setTextOrHide(basketUiModel.basketItemIsSoldOutString)

                return
            }

            val isButtonDisabled = basketUiModel.isButtonDisabled

            val weeeTakeBack = basketUiModel.weeeTakeBack

            // The right button starts out enabled or disabled by isButtonDisabled; reaching the
            // maximum quantity can still disable it below.
            headerLayout.rightButton.isEnabled = !isButtonDisabled

            // holder.binding is the same binding this with block works on.
            if (basketUiModel.isQuantityBordered) {
                holder.binding.headerLayout.root.background =
                    holder.context.getDrawable(R.drawable.basket_item_quantity_border)
            }

            // The current quantity is shown as plain digits between the two buttons.
            headerLayout.captionText.text = productItemVariantQuantity.toString()

            // The decrease listener is attached for every item that is not sold out; no lower
            // bound on the quantity is checked here.
            headerLayout.leftButton
                .setOnClickListener(
                    QuantityDecreaseListener(
                        productSku,
                        holder,
                        basketUiModel
                    )
                )

            // Only equality is tested. With quantity 5 and maximum 5 the button is disabled and
            // gets no listener; with quantity 4 it gets the increase listener.
            if (productItemVariantQuantity == basketUiModel.maxProductItemVariantQuantityInBasket) {
                headerLayout.rightButton.isEnabled = false
            } else {
                headerLayout.rightButton.setOnClickListener(
                    QuantityIncreaseListener(
                        productSku,
                        holder,
                        basketUiModel
                    )
                )
            }

            // With no selected variant, the view stays visible (from the default above) but shows
            // the empty text set during the reset.
            basketUiModel.selectedVariant?.apply {
                textSelectedVariant.text = this
                textSelectedVariant.visibility = View.VISIBLE
            }

            // Items without take-back keep the snippet reset and end the bind here.
            if (weeeTakeBack == WeeeTakeBack.NOT_AVAILABLE) {
                BasketViewHolder.reset(snippetCheckBoxWeeeTakeBack)
                return
            }

            snippetCheckBoxWeeeTakeBack.root.setVisibility(View.VISIBLE)

            // A tap on the label calls onRemoveClicked with no item argument.
            snippetCheckBoxWeeeTakeBack.label.setOnClickListener { holder.listener.onRemoveClicked() }

            snippetCheckBoxWeeeTakeBack.checkBox.apply {
                // The checked state is assigned before this bind attaches its listener, so the
                // assignment is not reported through that listener. The box is enabled again on
                // every bind.
                isChecked = weeeTakeBack == WeeeTakeBack.YES
                isEnabled = true
                setOnCheckedChangeListener { buttonView, isChecked ->
                    buttonView.isEnabled = false
                    holder.listener.onWeeeChanged(basketUiModel.sku, isChecked)
                }
            }
        }
    }

    companion object {
        /**
         * Drives ListAdapter's list diffing: rows are matched by sku, and matched rows are rebound
         * only when their models differ.
         */
        val diffCallback = object : DiffUtil.ItemCallback<CheckoutItemUiModel.Basket>() {
            override fun areItemsTheSame(
                oldItem: CheckoutItemUiModel.Basket,
                newItem: CheckoutItemUiModel.Basket
            ): Boolean {
                // Two entries with the same sku count as the same row, even if every other field
                // differs.
                return oldItem.sku == newItem.sku
            }

            override fun areContentsTheSame(
                oldItem: CheckoutItemUiModel.Basket,
                newItem: CheckoutItemUiModel.Basket
            ): Boolean {
                // Content equality uses the model's equals, so any difference it detects makes the
                // row bind again.
                return oldItem == newItem
            }
        }
    }
}
