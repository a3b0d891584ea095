package de.galronia.app.product.detail.fragment

import android.view.View
import androidx.core.widget.NestedScrollView
import de.galronia.app.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Back from the product information, the product page shows again where it was scrolled to. */
class ProductScrollRestoreJobTest : ProductPageTest() {
    @Test
    @Config(qualifiers = "h320dp")
    fun thePageScrollsBackToWhereItWas() {
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        val scroll = { page().requireView().findViewById<NestedScrollView>(R.id.scroll_view) }
        val bottom = scroll().getChildAt(0).height - scroll().height
        assertTrue("content taller than the page: $bottom", bottom > 0)
        scroll().scrollTo(0, bottom)
        page().requireView().findViewById<View>(R.id.text_product_information).performClick()
        await("product web view") { destination() == R.id.productDetailWebViewFragment }

        activity.navController!!.popBackStack()
        val shown = { activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ProductDetailFragment>().singleOrNull()?.view }
        // Robolectric draws no frames: the page is drawn here, as the screen would, so its scroll animation runs.
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
        val scrollY = { shown()?.also { it.draw(canvas) }?.findViewById<NestedScrollView>(R.id.scroll_view)?.scrollY }
        await({ "scrolled to ${scrollY()}, not $bottom (saved ${page().scrollPosition})" }) { scrollY() == bottom }
    }
}
