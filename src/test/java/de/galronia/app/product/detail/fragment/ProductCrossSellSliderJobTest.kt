package de.galronia.app.product.detail.fragment

import android.view.View
import android.widget.TextView
import de.galronia.app.R
import de.galronia.app.domain.tracking.common.RecommendationTrackingScreenType
import de.galronia.app.ixbero.fragments.IxbeRoSliderFragment
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The page's cross-sell row: its renderer (applyNextState) adds the slider IxbeRoSliderFragment to the related container with the
 * product's recommendations; the recommended products show as tiles, and a tapped tile opens its product page as a product page recommendation.
 */
class ProductCrossSellSliderJobTest : ProductPageTest() {
    @Test
    fun theSliderShowsTheRecommendedProductsAndATileOpensItsPage() {
        openProduct(417530002L, "Keramik-Bratpfanne 28 cm")
        // the page's renderer adds the slider to its related container with the product's recommendations
        await("cross-sell slider") { page().childFragmentManager.fragments.any { it is IxbeRoSliderFragment && it.view != null } }
        val slider = page().childFragmentManager.fragments.filterIsInstance<IxbeRoSliderFragment>().single()
        assertEquals(true, page().requireView().findViewById<View>(R.id.related_container).isShown)
        val name = "Kuscheldecke Cashmere-Touch 150x200"
        // the stand-in's recommendations start with the product's cross-sell product
        await({ "tiles: ${slider.adapter?.currentList?.map { it.name }}" }) { slider.adapter?.currentList?.firstOrNull()?.name == name }
        val tiles = slider.recyclerView!!
        val holder = slider.adapter!!.createViewHolder(tiles, 0).also { slider.adapter!!.bindViewHolder(it, 0) }
        assertEquals(name, holder.itemView.findViewById<TextView>(R.id.product_item_name).text.toString())
        holder.itemView.performClick()
        val opened = ProductDetailNavArgs.Recommendations(
            slider.adapter!!.currentList.first().sku, ProductDetailNavArgs.Recommendations.Type.STANDARD, RecommendationTrackingScreenType.PRODUCT_DETAIL,
        )
        await("the recommended product's page") {
            (activity.navHost!!.childFragmentManager.fragments.lastOrNull() as? ProductDetailFragment)?.navArgs?.value == opened
        }
    }
}
