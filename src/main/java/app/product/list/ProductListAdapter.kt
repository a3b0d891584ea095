package app.product.list

import app.product.list2.ProductViewHolder
import de.galronia.app.common.product.model.ProductItemUiModel

// Reports an endless item count so that the items repeat in a loop
class ProductListAdapter(
    onItemClicked: (ProductItemUiModel) -> Unit
) : ProductItemAdapter(onItemClicked) {

    /**
     * An empty list reports 0 items, so onBindViewHolder never takes a modulo by zero.
     */
    override fun getItemCount(): Int {
        return if (currentList.isEmpty()) {
            0
        } else {
            Int.MAX_VALUE
        }
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // With 3 items, position 7 maps to item 1.
        val actualPosition = position % currentList.size
        holder.bind(getItem(actualPosition))
    }
}
