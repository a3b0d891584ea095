package de.galronia.app.product.detail.fragment

import android.view.MotionEvent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import de.galronia.app.R
import de.galronia.app.presentation.productdetail.ProductDetailAction2
import de.galronia.app.product.detail.model.ProductDetailUiState
import de.galronia.app.search.model.SearchOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The page's listeners on its view model: the carousel's swiped page (ProductDetailPageListener) and the brand's search (ProductDetailCallback). */
class ProductPageListenersJobTest : ProductPageTest() {
    /** A swiped carousel page becomes the view model's selected picture. */
    @Test
    fun aSwipedCarouselPageIsTheSelectedPicture() {
        openProduct(417530002L, "Keramik-Bratpfanne 28 cm")
        val pager = page().requireView().findViewById<ViewPager2>(R.id.imagePager)
        val state = { page().viewModel.getCurrentState() as? ProductDetailAction2.Load.ProductLoad }
        await("carousel and view model loaded") { pager.adapter!!.itemCount == 4 && state() != null }
        pager.setCurrentItem(2, false)
        await({ "selected picture: ${state()?.productStateInfo?.selectedImagePosition}" }) { state()?.productStateInfo?.selectedImagePosition == 2 }
    }

    /** The brand tapped opens the search results for the brand, from the product page. */
    @Test
    fun theBrandOpensItsSearchResults() {
        openProduct(502210001L, "Hyaluron-Serum 30 ml")
        await("view model loaded") { page().viewModel.getUiState() is ProductDetailUiState.Complete }
        page().requireView().findViewById<TextView>(R.id.brand_view).performClick()
        await("search results") { destination() == R.id.searchResultFragment }
        val arguments = activity.navController!!.currentBackStackEntry!!.arguments!!
        assertEquals("Lumen Skin", arguments.getString("title"))
        assertEquals(SearchOrigin.PDP, arguments.getSerializable("origin"))
    }

    /** A horizontal drag over the pictures moves the carousel on each move, not only on the first. */
    @Test
    fun theCarouselFollowsAHorizontalDrag() {
        openProduct(417530002L, "Keramik-Bratpfanne 28 cm")
        val binding = page().binding!!
        val pager = binding.imagePager
        await("carousel loaded") { pager.adapter!!.itemCount == 4 }
        val listener = app.navargs.CarouselTouchListener(activity, binding)
        fun touch(action: Int, x: Float) = MotionEvent.obtain(0L, 0L, action, x, 100f, 0).let { listener.onTouch(pager, it); it.recycle() }
        val scrolled = { (pager.getChildAt(0) as RecyclerView).computeHorizontalScrollOffset() }
        touch(MotionEvent.ACTION_DOWN, 200f)
        touch(MotionEvent.ACTION_MOVE, 180f)
        val afterFirstMove = scrolled()
        touch(MotionEvent.ACTION_MOVE, 120f)
        assertTrue("offset ${scrolled()} after first move $afterFirstMove", scrolled() > afterFirstMove)
    }
}
