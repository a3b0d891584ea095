/*
 * Each instance is a no-argument function whose fixed `kind` selects one of fourteen actions on a
 * single captured `target`. The actions navigate back, format an error string, update whether a
 * back-press callback is enabled, and build injection parameters from fragments. Others dismiss a
 * popup, toggle a player's mute flag, or create a power-save receiver on newer platforms. Each
 * branch casts `target` first, so a mismatched type throws ClassCastException.
 */
package app.search.navigation

import android.os.Build
import androidx.lifecycle.O_2
import androidx.lifecycle.b0_2
import app.compose.MutableBooleanState
import app.di.injectionParameters
import app.nav.api.BackNavigator
import app.nav.api.navControllerOf
import app.system.powersave.PowerSaveModeReceiver
import app.cardview.CardViewDelegateImpl
import app.pager.CompositeLambda
import app.util.context.findActivity
import de.galronia.app.account.CheckAccountStatusFragment
import de.galronia.app.domain.common.model.Address
import de.galronia.app.home.category.CategoriesFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.product.addtobasketrecommendation.AddToBasketRecommendationsDialogFragment
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.search.tab.SearchTabFragment
import de.galronia.app.zenvivel.common.model.ExoPlayerState

/**
 * Any `kind` outside 0 to 12 falls to the MainActivity branch.
 */
class UiActionFunction(val kind: Int, val target: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            navControllerOf(target as SearchResultFragment).navigateBack()
            Unit
        }
        // This returns a message string rather than performing an update.
        1 -> "Couldn't update a delivery address from " + (target as Address)
        2 -> {
            val navigator = target as BackNavigator
            // With backPressEnabled true, a stack of 1 disables the callback and a stack of 2
            // enables it; with backPressEnabled false, it stays disabled at any size.
            val callback = navigator.backPressedCallback
            // Back presses are only intercepted while more than one destination is on the stack.
            callback.isEnabled = navigator.backPressEnabled && navigator.backStackSize() > 1
            // If the listener is set, it is notified after every recompute, even when isEnabled
            // did not change.
            callback.onEnabledChanged?.invoke()
            Unit
        }
        3 -> coil.decode.b_2.b(target as coil.decode.b_2)
        4 -> {
            val fragment = target as SearchTabFragment
            injectionParameters(fragment.trackingPage(), fragment.internalPromotionViewModel.value)
        }
        5 -> injectionParameters((target as AddToBasketRecommendationsDialogFragment).navArgs.value)
        6 -> {
            (target as CardViewDelegateImpl).popup.dismiss()
            // This branch returns true after dismissing, unlike the Unit-returning branches.
            true
        }
        7 -> (target as CompositeLambda).source.load()
        8 -> O_2.c(target as b0_2)
        9 -> injectionParameters((target as CheckAccountStatusFragment).navArgs.value.email)
        10 -> {
            val state = (target as ExoPlayerState).isMuted as MutableBooleanState<Boolean>
            // The mute flag is flipped in place, so two calls restore the original value.
            state.value = !state.value
            Unit
        }
        11 -> {
            val fragment = target as CategoriesFragment
            injectionParameters(fragment.trackingPage(), fragment.promotionViewModel.value)
        }
        12 -> (target as InitializationUseCases).setupUseCase
        else -> {
            val activity = target as MainActivity
            // Below API 28 no receiver is created and null is returned; otherwise the receiver
            // gets the activity that findActivity resolves.
            if (Build.VERSION.SDK_INT < 28) null else PowerSaveModeReceiver(findActivity(activity))
        }
    }
}
