/*
 * Holds several two-argument function bodies behind one callable and picks one by arity each time
 * invoke runs. Seven of them are composable bodies: they take a Composer in p1 and a changed mask
 * in p2. They either emit content or call skipToGroupEnd when shouldExecute returns false. Body 0
 * also takes the Composer but ignores p2. Bodies 2 and 3 only log a mapping error. Bodies 4 and 7
 * react to the value in p2 and ignore p1.
 */
package app.compose.lambda

import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.actions.ActionLambda
import app.addtobasket.MultiScreenComposeLambda
import app.callbacks.Function0Lambda
import app.checkout.RegularAddressViewModel
import app.logging.Logger2
import app.theme.AppTheme
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixbefen.corelib.player.model.PlayerRecording
import de.galronia.app.debug.DebugFragment
import de.galronia.app.domain.zenvivel.common.model.Recording
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.dynamiccontent.fragment.DynamicContentContent
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.personaldata.changepassword.ChangePasswordContent
import de.galronia.app.product.addtobasketrecommendation.AddToBasketRecommendationsDialogFragment
import de.galronia.app.product.addtobasketrecommendation.AddToBasketRecommendationsDialogViewModel
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsUiState
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.search.tab.SearchTabContent
import de.galronia.app.search.tab.SearchTabFragment
import de.galronia.app.zenvivel.common.model.ExoPlayerState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.show.upcoming.mapper.TeaserDetailMapper

/**
 * Several two-argument lambda bodies in one class; [arity] selects the body
 * and [capturedValue] holds the value it captured.
 */
class Function2Lambda(
    val arity: Int,
    val capturedValue: Any?,
) : (Any?, Any?) -> Any? {

    /** Creates the debug-fragment body; the int argument is ignored. */
    constructor(fragment: DebugFragment, ignored: Int) : this(0, fragment)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = when (arity) {
        // The incoming p2 is ignored; a fixed flag goes through updateChangedFlags, so the debug
        // toggle gets the same changed value on every call.
        0 -> {
            (capturedValue as DebugFragment).showDebugHeaderTestToggle(
                androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1),
                p1 as Composer,
            )
            Unit
        }

        1 -> {
            val callback = capturedValue as Function1<*, *>
            val composer = p1 as Composer
            val changed = p2 as Int
            // For changed = 2, changed and 3 is 2, so the first argument is false and the composer
            // may skip. For changed = 1 the result is 1 and the body runs. In the skipped case,
            // skipToGroupEnd keeps the composer in step.
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                val callbackChanged = composer.changedInstance(callback)
                var onDismiss = composer.rememberedValue()
                // The dismiss lambda is rebuilt only when the callback instance changed or the
                // slot is still empty. ChangePasswordContent therefore gets the same lambda across
                // recompositions that keep the same callback.
                if (callbackChanged || onDismiss === Composer.Empty) {
                    onDismiss = Function0Lambda(0, callback)
                    composer.updateRememberedValue(onDismiss)
                }
                ChangePasswordContent(onDismiss as () -> Unit, composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        2 -> {
            val show = capturedValue as Show.Recorded
            val playerRecording = p1 as Recording
            val t = p2 as Throwable
            // Only logs the throwable together with both class names and the recording; nothing is
            // rethrown and the body returns Unit.
            Logger2.e(
                t,
                "Error while mapping " +
                    "${show::class.simpleName} to " +
                    "${PlayerRecording::class.simpleName}: $playerRecording",
            )
            Unit
        }

        3 -> {
            val showsById = capturedValue as Map<*, *>
            val teaserDetail = p1 as TeaserDetailMapper.UpcomingWithShowAndFollowingState
            val t = p2 as Throwable
            // Same logging pattern as the body above, here for the teaser detail; the error stops
            // at this log call.
            Logger2.e(
                t,
                "Error while mapping " +
                    "${showsById::class.simpleName} to " +
                    "${FeedShowUiModel.Upcoming.TeaserDetail::class.simpleName}: $teaserDetail",
            )
            Unit
        }

        4 -> {
            // p1 is ignored; the house number is set before validate runs, so validation sees the
            // new value.
            with(capturedValue as RegularAddressViewModel) {
                deliveryAddress.setHousenumber(p2 as String)
                validate()
            }
            Unit
        }

        5 -> {
            val fragment = capturedValue as SearchTabFragment
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                val selectedType = androidx.lifecycle.compose.a_2.c(fragment.viewModel().uiState, composer)
                // The three remembered values are read in this fixed order, and the composer hands
                // out remembered slots by position. Reordering them, or remembering one only under
                // a condition, would make each read get another's value.
                var onAction = composer.rememberedValue()
                // Unlike the dismiss lambda in body 1, onAction is created only when the slot is
                // empty and is then kept for the composition.
                if (onAction === Composer.Empty) {
                    onAction = ActionLambda(4, fragment)
                    composer.updateRememberedValue(onAction)
                }
                val onNavigate = onAction as (Any?) -> Unit
                var isInDebugMenu = composer.rememberedValue()
                if (isInDebugMenu === Composer.Empty) {
                    isInDebugMenu = androidx.compose.runtime.q_2.f(false)
                    composer.updateRememberedValue(isInDebugMenu)
                }
                var selectedItem = composer.rememberedValue()
                if (selectedItem === Composer.Empty) {
                    selectedItem = androidx.compose.runtime.q_2.f(null)
                    composer.updateRememberedValue(selectedItem)
                }
                AppTheme(
                    r0.b_2.b(
                        889230134,
                        SearchTabContent(
                            isInDebugMenu as j0.a0_2,
                            selectedItem as j0.a0_2,
                            onNavigate,
                            selectedType,
                        ),
                        composer,
                    ),
                    composer,
                    6,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        6 -> {
            val fragment = capturedValue as AddToBasketRecommendationsDialogFragment
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                val viewModel = fragment.viewModel.value as AddToBasketRecommendationsDialogViewModel
                val uiState = androidx.lifecycle.compose.a_2.c(viewModel.uiState, composer)
                    .value as AddToBasketRecommendationsUiState
                AppTheme(
                    r0.b_2.b(
                        519434819,
                        MultiScreenComposeLambda(uiState, fragment),
                        composer,
                    ),
                    composer,
                    6,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        7 -> {
            val dialog = capturedValue as BottomSheetDialog
            // 5 is the hidden bottom sheet state.
            if (p2 as Int == 5) {
                // p1 is ignored; any other state value leaves the dialog open.
                dialog.cancel()
            }
            Unit
        }

        8 -> {
            val fragment = capturedValue as ProductDetailFragment
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // If the voucher info is null or not Completed.Valid, only an empty group is
                // opened and nothing is drawn.
                val voucherInfo = androidx.lifecycle.compose.a_2.c(fragment.viewModel().voucherInfo, composer)
                    .value as ProductDetailUiModel.VoucherInfo?
                val voucherInfoComplete = voucherInfo as? ProductDetailUiModel.VoucherInfo.Completed.Valid
                // Each branch opens a replace group with its own key, and both paths close it
                // after the if. Removing a start or end call on one path would leave the
                // composer's groups unbalanced.
                if (voucherInfoComplete == null) {
                    composer.startReplaceGroup(1529867455)
                } else {
                    composer.startReplaceGroup(1529867456)
                    var voucherCode = voucherInfoComplete.voucherCode
                    // A blank code counts as no code, so a value such as "  " leads to the empty
                    // inner group and VoucherInfoContent is not called.
                    if (voucherCode == null || voucherCode.isBlank()) {
                        voucherCode = null
                    }
                    if (voucherCode == null) {
                        composer.startReplaceGroup(-2139085477)
                    } else {
                        composer.startReplaceGroup(-2139085476)
                        fragment.VoucherInfoContent(voucherCode, null, composer, 0)
                    }
                    // Closes the inner group opened by whichever branch ran above.
                    composer.endReplaceGroup()
                }
                composer.endReplaceGroup()
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        9 -> {
            val fragment = capturedValue as DynamicContentFragment
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                AppTheme(
                    r0.b_2.b(
                        -1842657989,
                        DynamicContentContent(fragment),
                        composer,
                    ),
                    composer,
                    6,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        10 -> {
            val contentDescription = capturedValue as String?
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // A null content description becomes an empty string, so the text call runs with
                // or without a description.
                TextKt.b(
                    contentDescription.orEmpty(),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    composer,
                    0,
                    0,
                    131070,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        else -> {
            val state = capturedValue as ExoPlayerState
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                val modifier = androidx.compose.foundation.layout.s_2.k(Modifier, 46f)
                val tint = C0.T_2.e
                // The isPlaying flag picks one of the two fixed ids passed below; the casts throw
                // if state.isPlaying holds another type.
                val isPlaying = (state.isPlaying as j0.G0_2).value as Boolean
                IconKt.c(
                    a1.c_2.a(if (isPlaying) 2131231115 else 2131231167, composer, 0),
                    a1.e_2.a(2132017362, composer),
                    modifier,
                    tint,
                    composer,
                    3456,
                    0,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
