package metadata

import de.galronia.app.common.product.model.ProductItemUiModel
import kotlinx.collections.immutable.ImmutableList

/** What the player's timed metadata currently says (read by the player view model). */
interface MetadataState {
    /** The products the stream highlights now. */
    data class HighlightedProducts(val products: ImmutableList<ProductItemUiModel>) : MetadataState
}
