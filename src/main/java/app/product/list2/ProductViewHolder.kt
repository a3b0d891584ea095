/*
 * Binds one product tile per bind call. The four views are looked up once when the holder is
 * built. Each bind fills picture, badge, name and price from the item and sets a click listener
 * that passes that same item to the callback.
 */
package app.product.list2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R
import de.galronia.app.common.product.model.BadgeUiModel
import de.galronia.app.common.product.model.ProductItemUiModel
import imageloader.ImageLoader

/**
 * A product tile (layout product_item_percent): picture, badge, name and price; a tap hands the
 * tile's product to [onItemClicked]. Used by ProductItemAdapter, ClickDispatchListener.
 */
class ProductViewHolder(
    view: View,
    val onItemClicked: (ProductItemUiModel) -> Unit,
) : RecyclerView.ViewHolder(view) {

    /**
     * These lookups run once per holder, so a recycled holder binds again without searching the
     * layout.
     */
    private val image: ImageView = view.findViewById(R.id.product_item_image)
    private val badge: TextView = view.findViewById(R.id.product_item_badge)
    private val name: TextView = view.findViewById(R.id.product_item_name)
    private val price: TextView = view.findViewById(R.id.product_item_price)

    fun bind(item: ProductItemUiModel) {
        // A null image URL starts no load and leaves the image view as it was.
        item.imageUrl?.let { ImageLoader.Builder().build().load(image, it) }
        badge.isVisible = item.badge != null
        // The when has a branch for each badge kind and for null, so the text is cleared when
        // there is no badge.
        badge.text = when (val itemBadge = item.badge) {
            is BadgeUiModel.WithResourceId -> itemView.context.getString(itemBadge.labelResourceId.value)
            is BadgeUiModel.WithFormattedLabel -> itemBadge.label
            null -> null
        }
        // The background is set only when there is a badge; without one the view is hidden.
        item.badge?.let { badge.setBackgroundResource(it.backgroundResourceId.value) }
        name.text = item.name
        price.text = item.priceLabel
        // Each bind replaces the listener, so a tap reports the item bound last.
        itemView.setOnClickListener { onItemClicked(item) }
    }
}
