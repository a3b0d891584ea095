/*
 * Reports each newly selected carousel page position to the fragment's view model as a SwipeImage
 * event.
 */
package app.navargs

import androidx.viewpager2.widget.ViewPager2
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.ProductDetailFragment

class ProductDetailPageListener(private val fragment: ProductDetailFragment) : ViewPager2.OnPageChangeCallback() {
  override fun onPageSelected(position: Int) {
    val event = ProductDetailUiEvent.SwipeImage(position)
    with(fragment.viewModel) { event.dispatch() }
  }
}
