/*
 * Binds one checkout Order into a reused basket row. bindItem first blanks or hides every view and
 * clears any pending Glide request. It then starts the image load through ImageLoader.bindImage
 * and fills the text views from the model. Optional views are only made visible when their model
 * field is non-null, so the reset-then-fill order is what keeps a previous order's badge, prices
 * or take-back note out of a recycled row. Views are looked up once at construction and reused on
 * each bind.
 */
package checkout

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.basket.ui.ImageLoader
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R
import de.galronia.app.common.model.checkout.CheckoutItemUiModel.Order
import de.galronia.app.domain.common.model.WeeeTakeBack
import app.ui.widgets.setStrikethroughText

@annotations.Serializer
internal open class BasketItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ImageLoader {

    /**
     * Typed as plain View, so the badge label is only applied when the inflated view is a
     * TextView.
     */
    private val badgeView: View = itemView.findViewById(R.id.weeVariantBadge)
    private val detailView: MaterialTextView = itemView.findViewById(R.id.checkoutDetail)
    private val extraInfoView: MaterialTextView = itemView.findViewById(R.id.checkoutExtraInfo)
    private val nameView: MaterialTextView = itemView.findViewById(R.id.checkoutBasketItemName)
    private val priceView: MaterialTextView = itemView.findViewById(R.id.checkoutProductPriceLabel)
    private val productImage: ShapeableImageView = itemView.findViewById(R.id.checkoutImage)
    private val quantityView: MaterialTextView = itemView.findViewById(R.id.checkoutBasketItemQuantity)

    private val subtitleView: MaterialTextView = itemView.findViewById(R.id.checkoutSubtitle)
    private val takeBackView: MaterialTextView = itemView.findViewById(R.id.checkoutTakeBack)
    private val titleView: MaterialTextView = itemView.findViewById(R.id.checkoutTitle)
    private val warningView: MaterialTextView = itemView.findViewById(R.id.checkoutTitleExtraInfo)

    /**
     * Overrides ImageLoader's onItemClick with no action, so that callback has no effect for
     * basket rows.
     */
    override fun onItemClick(sku: Long) {
        // do nothing
    }

    fun bindItem(basketItemUiModel: Order) {
        itemView.findViewById<MaterialTextView>(R.id.weeVariantBadge).apply {
            visibility = View.GONE
            text = null
        }

        with(nameView) { text = "" }
        with(quantityView) { text = "" }
        with(subtitleView) { text = "" }
        with(titleView) { text = "" }
        with(detailView) { text = "" }

        itemView.findViewById<MaterialTextView>(R.id.weeVariantBadge).apply {
            background = null
            visibility = GONE
            text = ""
        }

        with(extraInfoView) {
            visibility = GONE
        }

        // Title Extra Info
        with(warningView) {
            visibility = GONE
        }
        with(priceView) {
            text = ""
        }

        // Cancels any load still running for this ImageView, so a late result for the previously
        // bound sku cannot land in the recycled row.
        with(productImage) {
            Glide.with(context).clear(this)
        }

        // take back
        with(takeBackView) {
            visibility = GONE
        }

        bindImage(
            productImage,
            basketItemUiModel.imageUrl,
            basketItemUiModel.sku,
            ImageLoader.CACHE_TTL_MILLIS,
        )

        // When salesDriverBadge is null the badge stays hidden from the reset above; otherwise its
        // backgroundResourceId.value supplies the background drawable.
        basketItemUiModel.salesDriverBadge?.let {
            with(badgeView) {
                visibility = View.VISIBLE
                setBackgroundResource(it.backgroundResourceId.value)
                if (this is TextView) {
                    text = it.label
                }
            }
        }

        // bind data
        with(nameView) {
            text = basketItemUiModel.brandName
            // A null or empty brand collapses the view with GONE so it takes no space, e.g.
            // brandName "" hides the brand line.
            visibility = if (basketItemUiModel.brandName.isNullOrEmpty()) GONE else VISIBLE
        }

        priceView.text = basketItemUiModel.priceLabel

        // extra info
        basketItemUiModel.strikeThroughPriceLabel?.let {
            with(extraInfoView) {
                visibility = View.VISIBLE
                setStrikethroughText(it)
            }
        }

        // metric price
        basketItemUiModel.metricPriceLabel?.let {
            with(warningView) {
                visibility = View.VISIBLE
                text = it
            }
        }

        // quantity
        with(quantityView) {
            // The quantity is passed as the format argument of the items_quantity string resource.
            text = itemView.resources.getString(R.string.items_quantity, basketItemUiModel.quantity)
        }

        // bind data
        subtitleView.text = basketItemUiModel.productName
        titleView.text = basketItemUiModel.formattedSku
        detailView.text = basketItemUiModel.selectedVariant

        with(takeBackView) {
            // Only WeeeTakeBack.YES shows the take-back note; any other value hides it.
            visibility = if (basketItemUiModel.weeeTakeBack == WeeeTakeBack.YES) View.VISIBLE else View.GONE
        }
    }
}
