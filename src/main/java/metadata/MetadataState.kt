package metadata

import de.galronia.app.common.product.model.ProductItemUiModel
import kotlinx.collections.immutable.ImmutableList

/** What the player's timed metadata currently says (written from the player view model, its reader). */
interface MetadataState {
    /** The products the stream highlights now. */
    data class HighlightedProducts(val products: ImmutableList<ProductItemUiModel>) : MetadataState
}
