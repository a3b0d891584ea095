/*
 * Binds the basket layout into one object by id lookups. inflate inflates without attaching, adds
 * the root to the parent itself when asked, then hands the view to bind. bind finds the included
 * layouts' roots first, looks up their children inside them, and leaves the price summary to
 * LayoutBasketSummaryBinding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R

/**
 * The views of the basket screen (layout fragment_basket): toolbar, item list, price summary,
 * empty and error states, free shipping notes, recommendations and the sticky checkout bar.
 * Used by BasketFragment.
 */
class FragmentBasketBinding(
    val root: View,
    val toolbarLayout: ToolbarLayoutBinding,
    val nestedScrollViewBasket: NestedScrollView,
    val layoutFreeShipping: View,
    val freeShippingBanner: FreeShippingBannerBinding,
    val errorState: ErrorStateBinding,
    val groupEmpty: View,
    val recyclerViewBasket: RecyclerView,
    val buttonCheckout: Button,
    val basketSummary: LayoutBasketSummaryBinding,
    val groupRecommendations: View,
    val composeViewRecommendations: ComposeView,
    val stickyCheckout: StickyCheckoutBinding,
) {
    /**
     * Each nested binding keeps an included layout's root together with the children looked up
     * under it.
     */
    class ToolbarLayoutBinding(val root: View, val toolbar: Toolbar)
    class FreeShippingBannerBinding(val root: View, val textFreeShippingBanner: TextView)
    class ErrorStateBinding(val root: View, val textErrorTitle: TextView, val buttonRetry: Button)
    /**
     * Its button shares the button_checkout id with the outer one and is found under the sticky
     * bar's root.
     */
    class StickyCheckoutBinding(val root: View, val buttonCheckout: Button)

    companion object {
        /**
         * If attachToParent is true but parent is null, the view is inflated and bound but
         * attached nowhere.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBasketBinding =
            bind(inflater.inflate(R.layout.fragment_basket, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Ids are resolved from the whole tree, except where a child is looked up under its
         * include root, which keeps apart ids used twice such as button_checkout.
         */
        fun bind(view: View): FragmentBasketBinding {
            // The include roots are fetched first so that their children can be searched inside
            // them.
            val toolbarLayout = view.findViewById<View>(R.id.toolbar_layout)
            val banner = view.findViewById<View>(R.id.free_shipping_banner)
            val errorState = view.findViewById<View>(R.id.error_state)
            val sticky = view.findViewById<View>(R.id.sticky_checkout)
            // The arguments follow the constructor's order; the summary's own views are bound by
            // LayoutBasketSummaryBinding.bind.
            return FragmentBasketBinding(
                view,
                ToolbarLayoutBinding(toolbarLayout, toolbarLayout.findViewById(R.id.toolbar)),
                view.findViewById(R.id.nested_scroll_view_basket),
                view.findViewById(R.id.layout_free_shipping),
                FreeShippingBannerBinding(banner, banner.findViewById(R.id.text_free_shipping_banner)),
                ErrorStateBinding(errorState, errorState.findViewById(R.id.text_error_title), errorState.findViewById(R.id.button_retry)),
                view.findViewById(R.id.group_empty),
                view.findViewById(R.id.recycler_view_basket),
                // the first button_checkout of the layout, above the price summary
                view.findViewById(R.id.button_checkout),
                LayoutBasketSummaryBinding.bind(view.findViewById(R.id.layout_price_summary)),
                view.findViewById(R.id.group_recommendations),
                view.findViewById(R.id.compose_view_recommendations),
                StickyCheckoutBinding(sticky, sticky.findViewById(R.id.button_checkout)),
            )
        }
    }
}
