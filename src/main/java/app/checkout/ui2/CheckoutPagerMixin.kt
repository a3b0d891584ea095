/*
 * Moves a parent CheckoutViewPagerFragment to a step by storing the index as pendingStep and then
 * calling selectStep. Any other parent, or no parent, makes the call do nothing.
 */
package app.checkout.ui2

import annotations.CheckoutApi

import androidx.fragment.app.Fragment

import de.galronia.app.fragment.CheckoutViewPagerFragment

@CheckoutApi
interface CheckoutPagerMixin {
    fun selectPage(index: Int, fragment: Fragment) {
        (fragment.parentFragment as? de.galronia.app.fragment.CheckoutViewPagerFragment)?.let { fr ->
            fr.pendingStep = index
            fr.selectStep(index)
        }
    }
}
