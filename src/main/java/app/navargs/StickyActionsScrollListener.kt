/*
 * On every content scroll, eases the bottom action bar in or out, shifts and fades the optional
 * top layout, and passes scrollY on to the fragment.
 */
package app.navargs

import android.view.View
import databinding.FragmentProductDetailBinding
import de.galronia.app.product.detail.fragment.ProductDetailFragment

class StickyActionsScrollListener(
  private val fragment: ProductDetailFragment,
  private val binding: FragmentProductDetailBinding
) : View.OnScrollChangeListener {
  override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
    val stickyActions = binding.bottomBar
    val triggerPointY = binding.availabilityText.top
    val container = binding.viewNestedScroll

    // Once the container has scrolled past availabilityText's top, the bar moves up by 3.3% of its
    // height per event toward 0. Above that point, it moves down toward its full height. At either
    // scroll end, it jumps straight to the end value.
    stickyActions.root.translationY = if (triggerPointY <= container.scrollY) {
      when {
        container.canScrollVertically(1) -> {
          (stickyActions.root.translationY - 0.033f * stickyActions.root.height).coerceAtLeast(0f)
        }
        else -> 0f
      }
    } else {
      when {
        container.canScrollVertically(-1) -> {
          (stickyActions.root.translationY + 0.033f * stickyActions.root.height).coerceAtMost(stickyActions.root.height.toFloat())
        }
        else -> stickyActions.root.height.toFloat()
      }
    }

    binding.topLayout?.run {
      // The layout moves at half the scroll speed and fades out. At scrollY 1200, translationY is
      // 600 and alpha is 1 - 1.002, which is clamped to 0.
      translationY = scrollY / 2f
      alpha = (1f - translationY * 0.00167f).coerceAtLeast(0f)
    }

    fragment.onContentScrolled(scrollY)
  }
}
