/*
 * Runs one of seven behaviours chosen by kind, with two captured values: debug and product
 * composables, a voucher product list, a title-and-link column, and a payment method selection
 * handler. Kind 2 builds its layout node by hand, driving the composer through a fixed order:
 * start the node, create or reuse it, apply property updates, emit the children, then end the
 * node. Kind 3 is not composable; it takes the payment type and optional banking details from p1
 * and p2 and either forwards them to the checkout view model or shows a message. Both secondary
 * constructors reorder their arguments so the modifier lands in extra.
 */
package app.compose.lambda

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.alignment.Aligns
import app.banner.composables.NoVerticalScrollableSection
import app.base.SharedItemLambda
import app.compose.ComposableLambdaFactory
import app.di.definitions2.SpacerBox
import app.events.ClickForwardLambda
import app.keyhash.KeyHashSetter
import app.listitems.ItemCallbackLambda
import app.product.detail.dimension.ColorDimensionOption
import app.geometry.ChangedFlags
import app.runtimechecks.ComposerChecks
import app.statecore.NodeUpdater
import app.ui.binding.PaymentMethodsBinding
import app.wishlist.ui.WishListSnackbarHelper
import de.galronia.app.account.compose.AccountMenuItem
import de.galronia.app.checkout.old.CheckoutPaymentFragment
import de.galronia.app.checkout.old.model.PaymentInfoWithBankingDetails
import de.galronia.app.debug.DebugFragment
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.personaldata.LinkButton
import de.galronia.app.personaldata.SectionTitle
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState
import de.galronia.app.zenvivel.player.productlist.compose.ProductItemsColumn
import de.galronia.app.zenvivel.player.productlist.compose.VoucherHeader
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Two-argument lambda with two captured values whose behaviour is selected by [kind].
 */
class ComposeSectionLambda(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val extra: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Takes the modifier before the target and swaps them into the primary order; the leading Int
     * is discarded.
     */
    constructor(unused: Int, kind: Int, modifier: Modifier, target: Any?) : this(kind, target, modifier)

    /**
     * Fixes kind to 4, the branch that reads target as a Function0 and extra as a Modifier, and
     * ignores the trailing Int.
     */
    constructor(modifier: Modifier, onClick: Function0<*>, unused: Int) : this(4, onClick, modifier)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val debugFragment = target as DebugFragment
                val modifier = extra as Modifier
                val composer = p1 as Composer
                p2 as Int
                debugFragment.HeaderSection(modifier, composer, ChangedFlags.update(1))
                Unit
            }
            1 -> {
                val uiState = target as StreamingShowProductItemsUiState
                val onItemClick = extra as Function1<*, *>
                val composer = p1 as Composer
                val flags = p2 as Int
                if (composer.p(flags and 1, (flags and 3) != 2)) {
                    // Only a Complete.WithVoucher state passes this cast; any other UI state
                    // throws ClassCastException before anything is emitted.
                    VoucherHeader(
                        (uiState as StreamingShowProductItemsUiState.Complete.WithVoucher).voucherInfo.title,
                        null,
                        composer,
                        0,
                        2
                    )
                    // The spacer sits between the voucher header and the item column, fixing the
                    // vertical order of the three.
                    SpacerBox(composer, s_2.e(Modifier, 6f))
                    // Both remembered lambdas capture the same onItemClick, so the item content
                    // and the item callback wrapper forward to one callback.
                    ProductItemsColumn(
                        54,
                        composer,
                        ComposableLambdaFactory.rememberLambda(
                            -1805194903,
                            SharedItemLambda(3, uiState, onItemClick),
                            composer
                        ),
                        ComposableLambdaFactory.rememberLambda(
                            -615629550,
                            ItemCallbackLambda(1, onItemClick),
                            composer
                        ),
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val title = target as String
                val onClick = extra as Function1<*, *>
                val composer = p1 as Composer
                val flags = p2 as Int
                if (composer.p(flags and 1, (flags and 3) != 2)) {
                    // Column layout node holding the title and the link button
                    val measurePolicy = e_2.a(a_2.c, Aligns.Defaults.start, composer, 0)
                    // The key hash is computed once and used twice below: compared with the
                    // remembered value, then set on the node.
                    val compositeKeyHash = composer.l().hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = ComposedModifierKt.c(composer, Modifier)
                    val factory = ComposeUiNode.Constructor
                    // A missing applier is reported and followed by a throw, so nothing below runs
                    // without an applier.
                    if (composer.applier == null) {
                        ComposerChecks.failOnMissingApplier()
                        throw NullPointerException()
                    }
                    // startReusableNode must come before createNode or useNode, and endNode at the
                    // end of the branch closes the node; SectionTitle and LinkButton, emitted in
                    // between, become its children.
                    composer.startReusableNode()
                    // When inserting, a new node is built from the constructor factory; otherwise
                    // the existing node is reused and only the setters below touch it.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    NodeUpdater.set(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written only when inserting or when it differs from the
                    // remembered value, so an unchanged hash causes no write on recomposition.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        KeyHashSetter.setKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    NodeUpdater.set(composer, modifier, ComposeUiNode.SetModifier)
                    SectionTitle(title, composer, 0)
                    val changed = composer.K(onClick)
                    var onLinkClick = composer.rememberedValue()
                    // A new forwarding lambda is built when the check above is true or the slot is
                    // still Composer.Empty; otherwise the remembered lambda is reused.
                    if (changed || onLinkClick === Composer.Empty) {
                        onLinkClick = ClickForwardLambda(0, onClick)
                        composer.updateRememberedValue(onLinkClick)
                    }
                    LinkButton(2132018049, onLinkClick as Function0<*>, composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val binding = target as PaymentMethodsBinding
                val fragment = extra as CheckoutPaymentFragment
                val paymentMethod = p1 as PaymentMethod.Type
                // Banking details may be null; the nullable cast accepts null and passes it on
                // unchanged.
                val details = p2 as PaymentInfoWithBankingDetails?
                if (binding.confirmButton.isEnabled) {
                    // The payment method is selected only while the confirm button is enabled;
                    // otherwise the selection is dropped and a message is shown instead.
                    fragment.getCheckoutViewModel().selectPaymentMethod(paymentMethod, details)
                } else {
                    // Fragment.getString resolves a string resource through the fragment's
                    // context, so it throws if the fragment is not attached.
                    val value = fragment.getString(2132017609)
                    WishListSnackbarHelper.showMessage(fragment, value)
                }
                Unit
            }
            4 -> {
                // Reads extra as the modifier and target as the click handler, matching the
                // constructor that fixes kind 4.
                val modifier = extra as Modifier
                val onClick = target as Function0<*>
                val composer = p1 as Composer
                p2 as Int
                NoVerticalScrollableSection(ChangedFlags.update(7), composer, modifier, onClick)
                Unit
            }
            5 -> {
                val colorDimension = target as ProductDetailUiModel.DimensionSelection.Color.ColorDimension
                val modifier = extra as Modifier
                val composer = p1 as Composer
                p2 as Int
                ColorDimensionOption(colorDimension, modifier, composer, ChangedFlags.update(1))
                Unit
            }
            else -> {
                // Covers kind 6 and any other value outside 0 to 5.
                val onSelect = target as Function1<*, *>
                val modifier = extra as Modifier
                val composer = p1 as Composer
                p2 as Int
                AccountMenuItem(ChangedFlags.update(1), composer, modifier, onSelect)
                Unit
            }
        }
    }
}
