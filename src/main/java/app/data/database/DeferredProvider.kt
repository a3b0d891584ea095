/*
 * Bundles 26 deferred actions behind one Function0: kind picks a branch, target is cast to the
 * type that branch needs, and invoke then returns a value, performs a side effect and returns Unit
 * or true, or builds a new object. Nothing is cached, so each invoke re-runs its branch, and kinds
 * 0 and 23 and the fallback construct a new object every time. A kind paired with a target of the
 * wrong type fails with ClassCastException only when invoked, not when the provider is
 * constructed.
 */
package app.data.database

import androidx.compose.foundation.MagnifierNode
import androidx.media3.exoplayer.ExoPlayer
import de.galronia.app.R
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.checkout.old.BankAccountInformationFragment
import de.galronia.app.checkout.old.OrderSummaryFragment
import de.galronia.app.checkout.old.mapper.AddressToUserInformationUiModelMapper
import de.galronia.app.checkout.old.model.BankAccountInformationUiState
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.data.cohort.local.dao.CohortDao_Impl
import de.galronia.app.data.tracking.consent.ConsentEventsTrackingDelegate
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.legalassets.DownloadBottomSheetFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.ixbero.fragments.IxbeRoSliderFragment
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.receiver.CreatorProfileReceiver
import de.galronia.app.zenvivel.show.upcoming.TeaserStreamFragment
import de.galronia.app.renrezo.RegisterForRenreZoDialogFragment
import j0.L0_2
import j0.a0_2
import kotlin.KotlinNothingValueException
import O3.x_2

/**
 * target is typed Any? because its real type depends on kind; every branch casts it to a non-null
 * type, so a null target throws whichever kind is chosen.
 */
class DeferredProvider(val kind: Int, val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> CohortDao_Impl(this.target as HseDatabase_Impl)
            1 -> (this.target as ConsentEventsTrackingDelegate).lastTrackedValue
            2 -> run {
                val index = (this.target as TeaserStreamFragment).navArgs.value.selectedStreamIndex
                // A selectedStreamIndex of -1 falls back to the first stream: -1 yields 0, while 3
                // stays 3.
                index.takeIf { it != -1 } ?: 0
            }
            3 -> run {
                val t = (this.target as s1.l_2).c()
                s1.k_2(t)
            }
            // Side effect only: pushes ShowInputForm into the view model's state; the branch then
            // yields Unit rather than any state.
            4 -> run {
                (this.target as BankAccountInformationFragment).bankAccountViewModel.value.emitState(
                    BankAccountInformationUiState.ShowInputForm
                )
                Unit
            }
            5 -> Ls.b_2.a(
                (this.target as OrderSummaryFragment).getViewModel().injectionParameters
            )
            // Keeps only the back stack entries whose destination uses the "composable" navigator
            6 -> (this.target as L0_2<List<x_2>>).value.filter { it.e.d == "composable" }
            7 -> run {
                (this.target as Function0<*>).invoke()
                Unit
            }
            // A null value calls E.d_2.d with the message and then throws, so this branch never
            // returns null; a non-null value of another type fails the cast instead.
            8 -> (this.target as a0_2<*>).value as T0.k_2? ?: run {
                E.d_2.d("Required value was null.")
                throw KotlinNothingValueException()
            }
            9 -> (this.target as AddressToUserInformationUiModelMapper).context.getString(
                R.string.user_information_salutation_hint
            )
            10 -> Ls.b_2.a(
                (this.target as RegisterForRenreZoDialogFragment).lazyFragmentHelper.value
            )
            // Only the first element is read; an empty list throws IndexOutOfBoundsException.
            11 -> ((this.target as List<*>)[0] as nr.j_2).c()
            12 -> run {
                (this.target as W.b_2).O.j(true)
                true
            }
            13 -> run {
                val it = this.target as X.l_2

                // R is cleared before the follow-up calls on the same object, and the branch
                // reports true.
                it.R = null
                V0.f_2.f(it).U()
                V0.f_2.f(it).S()
                V0.o_2.a(it)
                true
            }
            14 -> (this.target as DynamicContentFragment).navArgsLazy.value.pageName
            15 -> (this.target as androidx.compose.runtime.b_2).R()
            16 -> run {
                val it = this.target as androidx.compose.foundation.lazy.b_2
                val firstItemIndex = it.h()
                // visibleIndex is null when the list returned by it.j().k() is empty; otherwise it
                // is the index of its last entry.
                val visibleIndex = it.j().k().lastOrNull()?.index
                Pair(firstItemIndex, visibleIndex)
            }
            // Yields null when navArgs is any other IxbeRoNavArgs subtype.
            17 -> ((this.target as IxbeRoSliderFragment).navArgs.value as? IxbeRoNavArgs.DynamicContent)?.entryId
            18 -> Ls.b_2.a(
                sr.i_2.i.c()
                    .apply { addAll((this@DeferredProvider.target as DownloadBottomSheetFragment).argsViewModel.value.uiModels) }
                    .build()
            )
            19 -> Ls.b_2.a(
                (this.target as LiveShowPlayerActivity).playerUtilsLazy.value
            )
            20 -> Ls.b_2.a(
                (this.target as RecordedShowPlayerActivity).streamShowParameter,
                (this.target as RecordedShowPlayerActivity).playerUtil.value
            )
            21 -> run {
                (this.target as x.g_2).x_3 = false
                Unit
            }
            22 -> (this.target as InitializationUseCases).loadCategoryTreeUseCase
            23 -> run {
                CreatorProfileReceiver(this.target as MainActivity)
            }
            24 -> run {
                (this.target as MagnifierNode).e2()
                Unit
            }
            else -> run {
                // Every kind outside 0..24, negative values included, lands here and builds a new
                // ExoPlayer on each call.
                ExoPlayer.Builder(this.target as PlayerFullscreenActivity)
                    .build()
            }
        }
    }
}
