/*
 * Returns the wrapped fragment's host activity, and CheckoutViewModelProvider also reads the
 * fragment field directly.
 */
package de.galronia.app.checkout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ParentFragmentGetter(val fragment: Fragment) :
    Function0<FragmentActivity> {
    override operator fun invoke(): FragmentActivity = fragment.requireActivity()
}
