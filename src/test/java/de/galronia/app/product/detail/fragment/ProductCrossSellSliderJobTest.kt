package de.galronia.app.product.detail.fragment

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import de.galronia.app.R
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType
import de.galronia.app.ixbero.fragments.IxbeRoSliderFragment
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The page's cross-sell slider (IxbeRoSliderFragment in the related container, with the arguments the page's renderer gives it):
 * the recommended products show as tiles, and a tapped tile opens its product page as a product page recommendation.
 */
class ProductCrossSellSliderJobTest : ProductPageTest() {
    @Test
    fun theSliderShowsTheRecommendedProductsAndATileOpensItsPage() {
        openProduct(417530002L, "Keramik-Bratpfanne 28 cm")
        val slider = IxbeRoSliderFragment().apply {
            arguments = bundleOf(
                "product_tiles_fragment_args" to IxbeRoNavArgs.Recommendations.ProductDetail(listOf(733100L), "Also bought"),
                "infinite_scrolling" to false,
                "recommendations_origin" to true,
            )
        }
        page().requireView().findViewById<View>(R.id.related_container).isVisible = true
        page().childFragmentManager.commit { add(R.id.related_container, slider) }

        val name = "Kuscheldecke Cashmere-Touch 150x200"
        await({ "tiles: ${slider.adapter?.currentList}" }) { slider.adapter?.currentList?.map { it.name } == listOf(name) }
        val tiles = slider.recyclerView!!
        val holder = slider.adapter!!.createViewHolder(tiles, 0).also { slider.adapter!!.bindViewHolder(it, 0) }
        assertEquals(name, holder.itemView.findViewById<TextView>(R.id.product_item_name).text.toString())
        holder.itemView.performClick()
        val opened = ProductDetailNavArgs.Recommendations(
            slider.adapter!!.currentList.single().sku, ProductDetailNavArgs.Recommendations.Type.STANDARD, RecommendationTrackingScreenType.PRODUCT_DETAIL,
        )
        await("the recommended product's page") {
            (activity.navHost!!.childFragmentManager.fragments.lastOrNull() as? ProductDetailFragment)?.navArgs?.value == opened
        }
    }
}
