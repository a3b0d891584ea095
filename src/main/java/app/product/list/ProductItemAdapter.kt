/*
 * Binds ProductItemUiModel values to ProductViewHolder rows inflated from the product_item_percent
 * layout, and hands the click callback to every holder. ListAdapter compares each submitted list
 * through ProductItemDiffCallback.
 */
package app.product.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.product.list2.ProductItemDiffCallback
import app.product.list2.ProductViewHolder
import de.galronia.app.R
import de.galronia.app.common.product.model.ProductItemUiModel

open class ProductItemAdapter(
    val onItemClicked: (ProductItemUiModel) -> Unit
) : ListAdapter<ProductItemUiModel, ProductViewHolder>(ProductItemDiffCallback()) {

    /**
     * Final, so subclasses keep this layout and holder and change only counting or binding.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.product_item_percent, parent, false)
        return ProductViewHolder(view, onItemClicked)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
