/*
 * Runs one action, picked by kind, on typeInfo when invoke is called, treating typeInfo as the
 * input that action expects. The caller fixes kind and typeInfo at construction, so the work is
 * deferred until invoke. That work can be building a DAO, sizing an image memory cache, toggling a
 * ripple, pausing a player or reading arguments. Branches that only cause side effects return
 * Unit, so a caller gets back a built object, a looked-up value or Unit.
 */
package app.data.database

import app.di6.BaseApplication
import app.liveplayer.PipHost
import app.pip.PipDismissCallback
import app.push.AirshipModule
import app.tvshow.navigation.TvShowFragmentArgs
import app.callbacks.LambdaDispatcher
import android.app.ActivityManager
import androidx.media3.exoplayer.ExoPlayer
import com.urbanairship.UAirship
import de.galronia.app.account.AccountWithoutConfirmationFragment
import de.galronia.app.checkout.old.BankAccountDialogFeedbackDelegate
import de.galronia.app.checkout.old.BankAccountDialogFragment
import de.galronia.app.checkout.old.BankAccountDialogFragment.ParentFragmentGetter
import de.galronia.app.checkout.old.BankAccountDialogFragment.CheckoutViewModelProvider
import de.galronia.app.checkout.old.CheckoutPaymentFragment
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.data.session.SessionDao_Impl
import de.galronia.app.livetv.LiveTvPlayerFragment
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.product.renrezo.RenreZoConfirmationStatusDialogFragment
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.zenvivel.common.follow.viewmodel.FollowStateViewModel
import de.galronia.app.zenvivel.common.follow.viewmodel.FilteringFlow
import de.galronia.app.data.wishlist.WishListOperationStatusFlow

/**
 * kind selects the branch, and typeInfo must have the type that branch casts to. Otherwise the
 * cast throws ClassCastException, but only when invoke runs, not at construction.
 */
class FactoryFunction(val kind: Int, val typeInfo: Any?) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind)
        {
            1 -> Ls.b_2.a((typeInfo as SearchResultFragment).searchQuery)
            0 -> SessionDao_Impl(typeInfo as HseDatabase_Impl)
            2 -> {
                val context = (typeInfo as coil.b_2.a_2).a
                // The cache budget is a fraction of the app's memory class: 0.2 normally, and 0.15
                // when the device reports low RAM.
                var maxSizePercent = 0.2
                try {
                    // If getSystemService returns null, the !! throws, and the catch keeps the 0.2
                    // default.
                    if (context.getSystemService(ActivityManager::class.java)!!.isLowRamDevice) {
                        maxSizePercent = 0.15
                    }
                } catch (e: Exception) {
                    // keeps the default fraction when the service is unavailable
                }
                val ref = coil.memory.e_2()
                var sizeInBytes = 0
                if (maxSizePercent > 0.0) {
                    // 256 is the fallback memory class, in megabytes, used when the
                    // ActivityManager lookup fails.
                    var memoryClass = 256
                    try {
                        val manager = context.getSystemService(ActivityManager::class.java)!!
                        // When that bit is set in applicationInfo.flags, largeMemoryClass is used
                        // instead of memoryClass.
                        memoryClass = if ((context.applicationInfo.flags and 0x100000) != 0) manager.largeMemoryClass
                        else manager.memoryClass
                    } catch (e: Exception) {
                        // keeps the default memory class when the service is unavailable
                    }
                    val d = 1024.0
                    // Converts megabytes to bytes. For example, 0.2 × 256 × 1024 × 1024 =
                    // 53687091.2, truncated to 53687091; on a low-RAM device, 0.15 × 256 MiB gives
                    // 40265318.
                    sizeInBytes = (maxSizePercent * memoryClass * d * d).toInt()
                }
                // A positive size builds a d_2 bounded by that many bytes, and a size of zero
                // falls back to a_2. Both receive the same e_2 instance ref, which is also passed
                // to c_2.
                val memorySize2: coil.memory.f_2 =
                    if (sizeInBytes > 0) coil.memory.d_2(sizeInBytes, ref) else coil.memory.a_2(ref)

                coil.memory.c_2(memorySize2, ref)
            }

            3-> {
                // A null state or a null first element yields a new empty ArrayList. A value that
                // is not a Pair, or a first element that is not a List, throws ClassCastException.
                val value = (typeInfo as O3.D_2).j.value as Pair<*, *>?
                (value?.first as List<*>?) ?: ArrayList<Any?>()
            }
            4 -> {
                val fragment = typeInfo as BankAccountDialogFragment
                val parentGetter = ParentFragmentGetter(fragment)
                // The lazy with LazyThreadSafetyMode.NONE is read at once, so the provider runs
                // once here and nothing is kept across invokes.
                val viewModel = lazy(LazyThreadSafetyMode.NONE, CheckoutViewModelProvider(fragment, parentGetter)).value
                Ls.b_2.a(viewModel as BankAccountDialogFeedbackDelegate)
            }
            5 -> Ls.b_2.a((typeInfo as CheckoutPaymentFragment).checkoutViewModel.paymentData)
            7 -> {
                (typeInfo as O3.z_2).invoke()
                Unit
            }
            6 -> {
                // type check only
                typeInfo as AirshipModule
                // The result is whatever UAirship.a() returns; typeInfo is not used beyond the
                // cast.
                UAirship.a()
            }
            // Clears W, then calls U and S on V0.f_2.f(this), looking it up again for each call,
            // then calls V0.o_2.a, and always returns true.
            8 -> with(typeInfo as androidx.compose.foundation.text.modifiers.b_2) { W = null
                V0.f_2.f(this).U()
                V0.f_2.f(this).S()
                V0.o_2.a(this)
                true}
            9 -> {
                val node = typeInfo as Z.w_2
                // Toggles the ripple. When the lookup finds nothing, any ripple held in M is
                // detached with d2 and M is cleared. When it finds a value and no ripple exists
                // yet, one is built and attached. When both a value and a ripple exist, nothing
                // changes.
                if ((V0.d_2.a(node, Z.m0_2.a) as Z.l0_2?) == null) {
                    val ripple = node.M
                    if (ripple != null) {
                        node.d2(ripple)
                    }
                    node.M = null
                } else if (node.M == null) {
                    val colorProducer = Z.v_2(node)
                    // The alpha source is a ProviderDispatch of kind 12 bound to this same node.
                    val rippleAlpha = ProviderDispatch(12, node)
                    // The ripple takes the node's I, J and K values and is stored in M, so the
                    // next invoke sees it and does not build a second one.
                    val ripple = d0.b_2(node.I, node.J, node.K, colorProducer, rippleAlpha)
                    node.c2(ripple)
                    node.M = ripple
                }
                Unit
            }
            10 -> {
                val follow = typeInfo as FollowStateViewModel
                // Both the follow state and the refresh-driven wrapper pass through FilteringFlow
                // with mode 1 before being joined by flow.a_2.t.
                val followFlow = FilteringFlow(follow.followStateMutableStateFlow, 1)
                val refreshFlow = kotlinx.coroutines.flow.a_2.u(follow.refreshChannel)
                val followWrapper = WishListOperationStatusFlow(refreshFlow, follow, 1)
                kotlinx.coroutines.flow.a_2.t(followFlow, FilteringFlow(followWrapper, 1))
            }

            11 ->
            {
                val frag = typeInfo as RenreZoConfirmationStatusDialogFragment
                frag.viewModel.sendRenreZoConfirmation()
                Unit
            }
            12 -> (typeInfo as TvShowFragmentArgs).title
            13 ->
            {
                (typeInfo as ExoPlayer).pause()
                Unit
            }
            14 -> {
                val host = typeInfo as PipHost
                // resolves the lazily created dismiss factory
                host.pipDismissFactory
                // The callback gets a LambdaDispatcher of kind 15 bound to the same host, built
                // after the dismiss factory above has been read.
                PipDismissCallback(LambdaDispatcher(15, host))
            }
            // Looks up the string resource with this id from the application's resources.
            15 -> (typeInfo as BaseApplication).getString(2132018470)
            // Reading value on lazyTrackingHelper initializes it on first use; the account
            // identifier is then wrapped by Ls.b_2.a.
            16 -> Ls.b_2.a((typeInfo as AccountWithoutConfirmationFragment).lazyTrackingHelper.value.account.identifier)
            17 -> {
                (typeInfo as ss.e_2).h!!.cancel()
                Unit
            }
            18 ->
            {
                val liveShowPlayerFragment = typeInfo as LiveTvPlayerFragment

                val liveTvShowViewModel = liveShowPlayerFragment.liveTvShowViewModel.value
                liveTvShowViewModel.trackScreen(liveShowPlayerFragment.liveTvChannel)
                Unit
            }
            19 -> {
                (typeInfo as W0.G0_2?)?.b()
                Unit
            }
            else -> (typeInfo as InitializationUseCases).saveVersionCodeUseCase
        }
    }
}
