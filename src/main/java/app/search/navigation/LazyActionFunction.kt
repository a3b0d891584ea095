/*
 * Each instance is a no-argument function whose fixed `kind` selects one of eighteen actions on a
 * single captured `target`. Most branches read something lazily from a fragment, activity or
 * helper, such as navigation arguments, a view model, a saved-state handle, a pager snapshot or a
 * login origin. Other branches build an object and return it: injection parameters, a JSON
 * converter, an adapter or a message dialog. A few perform side effects, such as navigating back,
 * registering a lifecycle observer or dialing a number, and two only format error strings. Each
 * branch casts `target` to the type it expects, so a mismatch throws ClassCastException.
 */
package app.search.navigation

import androidx.compose.animation.core.Transition
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Z_2
import app.view.adapter.CheckoutSummaryAdapter
import app.network2.LocalizedApiConfiguration
import app.di.injectionParameters
import app.nav.api.BackStackEntry
import app.nav.api.NavHost
import app.nav.state.EntryState
import app.savedstate.SavedStateHost
import app.savedstate.StateRecreator
import app.ui.actions.ActionLambda
import app.ui.actions.DialogAction
import app.ui.dialog.MessageDialogFragment
import app.util.context.isTablet
import app.util.dial.dialNumber
import de.galronia.app.account.CheckAccountStatusFragment
import de.galronia.app.checkout.old.BankAccountDialogFeedbackDelegate
import de.galronia.app.checkout.old.BankAccountInformationFragment
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Email
import de.galronia.app.fragment.CheckoutAddressFragment
import de.galronia.app.fragment.MyOrderDetailsFragment
import de.galronia.app.login.LoginFragment
import de.galronia.app.login.LoginOrigin
import de.galronia.app.main.MainActivity
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.registration.RegistrationWaitingForEmailFragment
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.wishlist.WishListFragment

/**
 * Any `kind` above 16 or below 0 falls to the MainActivity dialog branch.
 */
class LazyActionFunction(val kind: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            (target as NavHost).navigateBack()
            Unit
        }
        // This returns a message and performs no action; the Address is appended through its
        // string conversion.
        1 -> "Couldn't create a new delivery address from " + (target as Address)
        2 -> {
            val entryState = (target as BackStackEntry).entryState
            // Both checks must pass before the handle is fetched: the entry has to be attached and
            // its lifecycle not DESTROYED, or an IllegalStateException carries the quoted message.
            check(entryState.isAttached) { "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state)." }
            check(entryState.lifecycle.state != Lifecycle.State.DESTROYED) { "You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed." }
            // The returned value is the savedStateHandle of the SavedStateHandleHolder obtained
            // from the entry's owner and the value of its default factory.
            Z_2.b_2.a(entryState.owner, entryState.defaultFactory.value, 4)
                .a(EntryState.SavedStateHandleHolder::class)
                .savedStateHandle
        }
        3 -> {
            val fragment = target as BankAccountInformationFragment
            // The view model is cast to BankAccountDialogFeedbackDelegate, so a view model of any
            // other type throws ClassCastException.
            injectionParameters(fragment.checkoutViewModel.value as BankAccountDialogFeedbackDelegate)
        }
        4 -> injectionParameters((target as WishListFragment).navArgs.value)
        5 -> (target as LocalizedApiConfiguration).gson.create()
        6 -> {
            val host = target as SavedStateHost
            // Each call adds another StateRecreator, so invoking this twice registers two
            // observers on the same lifecycle.
            host.lifecycle().addObserver(StateRecreator(host))
            Unit
        }
        7 -> {
            val fragment: Fragment = target as CheckoutAddressFragment
            // The number is read from a string resource, and the message passed with it is the
            // text used if dialing fails.
            val number = fragment.getString(2132017428)
            dialNumber(fragment, number, "Couldn't dial address restriction number!")
            Unit
        }
        8 -> {
            val fragment: Fragment = target as MyOrderDetailsFragment
            val context = fragment.requireContext()
            // The adapter starts with an empty list, and requireContext throws if the fragment is
            // not attached when the tablet flag is computed.
            CheckoutSummaryAdapter(
                emptyList(),
                isTablet(context),
                ActionLambda(4, fragment),
            )
        }
        9 -> (target as androidx.compose.foundation.lazy.b_2).j().k()
        // BASKET is returned only when the lazy flag is true; every other case gives ACCOUNT.
        10 -> if ((target as CheckAccountStatusFragment).isFromBasketLazy.value) LoginOrigin.BASKET else LoginOrigin.ACCOUNT
        11 -> {
            val navArgs = (target as RegistrationWaitingForEmailFragment).navArgs
            // The email is wrapped in Email, while the origin from the same navigation arguments
            // is passed as it is.
            injectionParameters(Email(navArgs.value.email), navArgs.value.origin)
        }
        12 -> {
            val pagerState = target as androidx.compose.foundation.pager.g_2
            Pair(pagerState.u.value, pagerState.l())
        }
        13 -> injectionParameters((target as LoginFragment).navArgs.value.origin)
        14 -> injectionParameters((target as RecordedShowPlayerActivity).viewModel.value)
        15 -> (target as Transition<*>).b()
        16 -> (target as InitializationUseCases).launchUseCase
        else -> {
            // The activity is only type-checked; the dialog is built without it and returned for
            // the caller to show.
            target as MainActivity
            val dialog = MessageDialogFragment()
            dialog.messageRes = 2132018293
            dialog.setCancelable(true)
            // The dialog can be cancelled, and its positive button uses the platform OK label.
            val onPositiveClick = DialogAction(13)
            dialog.positiveButtonRes = android.R.string.ok
            dialog.onPositiveClick = onPositiveClick
            dialog
        }
    }
}
