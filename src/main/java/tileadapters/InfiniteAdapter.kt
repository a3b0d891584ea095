package tileadapters

import de.galronia.app.common.product.model.ProductItemUiModel

/**
 * The slider's tiles without end (IxbeRoSliderFragment's default): after the last tile the first
 * comes again, so position n shows item n modulo the list's size.
 */
class InfiniteAdapter(onItemClicked: (ProductItemUiModel) -> Unit) : IxbeRoAdapter(onItemClicked) {

    override fun getItemCount(): Int = if (currentList.isEmpty()) 0 else Int.MAX_VALUE

    override fun getItem(position: Int): ProductItemUiModel = super.getItem(position % currentList.size)
}
