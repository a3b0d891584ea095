package app.addtobasket

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments AddToBasketRecommendationsDialogDirections puts into the
 * bundle (the added variant's SKU and its image), read by the dialog and its view model.
 */
data class AddToBasketRecommendationsDialogFragmentArgs(
    val variantSku: Long,
    val imageProductUrl: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = AddToBasketRecommendationsDialogFragmentArgs(
            bundle.getLong("variantSku"),
            requireNotNull(bundle.getString("imageProductUrl")) { "Argument \"imageProductUrl\" is missing." },
        )
    }
}
