/*
 * Handles a click by branching on actionId, casting the held fragment to the type that id expects
 * and running one action for that fragment: a scroll-to-top request, finishing checkout toward the
 * Home tab, a product detail registration event, or opening a time picker. The actionId and the
 * fragment type must match, because a mismatch fails at the cast with ClassCastException.
 */
package app.onair.mapping

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.timepicker.MaterialTimePicker
import de.galronia.app.R
import de.galronia.app.checkout.old.CheckoutConfirmationFragment
import de.galronia.app.dynamiccontent.fragment.DynamicContentPreviewFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.onair.OnAirIxbeRoFragment
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import app.ui.widgets.ClickDispatcher

class FragmentClickListener(
  @JvmField val actionId: Int,
  @JvmField val fragment: Fragment
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (actionId) {
      0 -> {
        val itemFragment = fragment as OnAirIxbeRoFragment
        // A view whose alpha is exactly 0 ignores the click, so nothing fires while it is fully
        // transparent.
        if (view.alpha != 0.0f) {
          itemFragment.getOnAirViewModel().onScrollToTopClicked()
          itemFragment.getRecyclerView()?.k0(0)
        }
      }
      1 -> {
        val itemFragment = fragment as CheckoutConfirmationFragment
        itemFragment.setResultAndFinish(MainActivity.NavigationTabPosition.Home)
      }
      2 -> {
        val itemFragment = fragment as ProductDetailFragment
        itemFragment.getViewModel().dispatch(ProductDetailUiEvent.RegisterForRenreZo)
      }
      else -> {
        // Every actionId other than 0, 1 or 2 lands here.
        val itemFragment: Fragment = fragment as DynamicContentPreviewFragment
        val builder = MaterialTimePicker.Builder()
        builder.b()
        builder.a()
        builder.setTitleText(R.string.select_delivery_time)
        val dialog = builder.build()
        // The positive button gets a ClickDispatcher with action 1, holding both the fragment and
        // the dialog it belongs to.
        dialog.addOnPositiveButtonClickListener(ClickDispatcher(1, itemFragment, dialog))
        dialog.show(itemFragment.s0(), null)
      }
    }
  }
}
