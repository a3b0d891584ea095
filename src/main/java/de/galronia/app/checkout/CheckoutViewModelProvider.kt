/*
 * Yields the CheckoutViewModel on demand. It resolves it against the host activity's view model
 * store and creation extras, reached through parentFragment, with the scope taken from fragment.
 */
package de.galronia.app.checkout

import androidx.fragment.app.Fragment
import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import resolve.ViewModelResolver
import scope.ScopeProvider

class CheckoutViewModelProvider(
    val fragment: Fragment,
    val parentFragment: ParentFragmentGetter
) :
    Function0<CheckoutViewModel> {
    override operator fun invoke(): CheckoutViewModel {
        // requireActivity throws IllegalStateException when the wrapped fragment is not attached,
        // so invoke must run after attachment.
        val owner = parentFragment.fragment.requireActivity()
        val viewModelStore = owner.viewModelStore
        val extras = owner.defaultViewModelCreationExtras
        val scope = ScopeProvider.scopeOf(fragment)
        return ViewModelResolver.resolve(CheckoutViewModel::class, viewModelStore, extras, scope, null)
    }
}
