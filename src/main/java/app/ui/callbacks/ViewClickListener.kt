/*
 * Dispatches each click on an action code to one of six targets, casting target at click time, so
 * a mismatched target throws ClassCastException. Codes 0 to 4 verify the checkout order, dismiss a
 * variant dialog, flip a list holder's checkbox, refresh orders and reload a TV schedule page. Any
 * other code calls onBackPressed on the result of g1().
 */
package app.ui.callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.urbanairship.preferencecenter.ui.b_2.b_3.a_2
import de.galronia.app.account.AccountWithoutConfirmationFragment
import de.galronia.app.checkout.old.CheckoutPaymentFragment
import de.galronia.app.product.detail.fragment.VariantDimensionDialogFragment
import app.tvschedule.BaseOrdersFragment
import app.tvschedule.TvScheduleFragment2

class ViewClickListener(
    private val action: Int,
    private val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (action) {

            0 -> {
                val viewModel = (target as CheckoutPaymentFragment).checkoutViewModel
                viewModel.verifyOrder()
            }

            1 -> {
                val fragment = target as VariantDimensionDialogFragment
                fragment.popBackStackAndDismiss(true)
            }

            2 -> {
                val holder = target as a_2
                // Only toggle while the holder is bound to an adapter position
                val selected = holder.e() != RecyclerView.NO_POSITION
                if (selected) {
                    with(holder.z) {
                        // Each click inverts z's current checked state instead of setting a fixed
                        // value.
                        isChecked = !isChecked
                    }
                }
            }

            3 -> {
                (target as BaseOrdersFragment).refresh()
            }

            4 -> {
                val fragment = target as TvScheduleFragment2
                val viewModel = fragment.viewModel.value
                // The page reloads for the channel the fragment currently holds in tvChannel.
                viewModel.reloadPage(fragment.tvChannel.value)
            }

            else -> {
                val fragment = target as AccountWithoutConfirmationFragment
                fragment.g1().onBackPressed()
            }

        }

    }
}
