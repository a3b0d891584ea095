/*
 * Dispatches each click on an action code to one of five unrelated targets, casting target at
 * click time, so a target of the wrong type throws ClassCastException. Codes 0 to 3 select page
 * index 2 of the checkout pager, run a callback, pass the deny-all link type to a, and advance a
 * live TV pager. Any other code calls g() on a login fragment's nav controller.
 */
package app.ui.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import com.usercentrics.sdk.models.settings.PredefinedUIHtmlLinkType
import com.usercentrics.sdk.ui.firstLayer.b_2
import de.galronia.app.checkout.old.OrderSummaryFragment
import de.galronia.app.fragment.CheckoutViewPagerFragment
import de.galronia.app.livetv.LiveTvFragment
import de.galronia.app.login.LoginFragment

class NavigationClickListener(
    private val action: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // If Q is not a CheckoutViewPagerFragment, the safe cast makes the click do
                // nothing.
                val fragment = (target as OrderSummaryFragment).Q
                (fragment as? CheckoutViewPagerFragment)?.selectPage(index = 2)
            }

            1 -> {
                val onTvChannelReady = target as () -> Unit
                onTvChannelReady()
            }

            2 -> {
                val viewModel = target as b_2
                viewModel.a(PredefinedUIHtmlLinkType.DENY_ALL_LINK)
            }

            3 -> {
                val fragment = target as LiveTvFragment
                // The view!! throws when onClick gets a null view. The pager advances, with smooth
                // scrolling, only while the view is fully opaque.
                if (view!!.alpha == 1F) {
                    fragment.binding?.viewPager?.let { pager ->
                        pager.setCurrentItem(
                            pager.currentItem + 1,
                            true
                        )
                    }
                }
            }

            else -> {
                (target as LoginFragment)
                    .findNavController()
                    .g()
            }

        }

    }
}
