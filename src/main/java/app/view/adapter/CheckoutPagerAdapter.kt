/*
 * Supplies a fixed four-page checkout flow to a FragmentPagerAdapter: login, address, payment and
 * order summary, in that page order. The pages are built once per adapter and handed back by
 * index.
 */
package app.view.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import de.galronia.app.checkout.CheckoutPaymentFragment
import de.galronia.app.checkout.OrderSummaryFragment
import de.galronia.app.fragment.CheckoutAddressFragment
import de.galronia.app.login.LoginFragment
import de.galronia.app.login.LoginOrigin

class CheckoutPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Built eagerly with the adapter, so getItem returns the same instance for a position each
     * time, and getCount is always 4.
     */
    val fragments = arrayOf<Fragment>(
        LoginFragment().also {
            it.arguments = bundleOf("origin" to LoginOrigin.CHECK_OUT, "customerIdentifierNavArgs" to null)
        },
        CheckoutAddressFragment(),
        CheckoutPaymentFragment(),
        OrderSummaryFragment()
    )

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
