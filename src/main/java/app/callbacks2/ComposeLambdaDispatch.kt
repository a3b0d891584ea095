/*
 * Packs seven callbacks into one two-argument function object, picking the body by kind and
 * reading its two captured values from first and second. Kind 0 is a float accumulator. Every
 * other branch treats p1 as the Composer and calls one UI function with the captured values. Kinds
 * 3, 5 and 6 first test the int in p2 and call only E when that test fails. Those kinds also keep
 * their click handler in the value that x reads and q writes. The captured values must match the
 * types each branch casts to, or invoke throws ClassCastException.
 */
package app.callbacks2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import app.compose.lambda2.UiEventForwarder
import app.di.definitions2.CallbackRelay
import app.geometry.ChangedFlags
import app.wishlist.ui.WishListActionsContent
import app.wishlist.ui.WishListLambdaHolder
import com.ixbefen.chat.corelib.ui.box.composable.message.ActionButton
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import de.galronia.app.addresssuggestion.AddressSuggestionContent
import de.galronia.app.common.model.address.ValidatedAddressUiModel
import de.galronia.app.debug.DebugFragment
import de.galronia.app.zenvivel.feed.post.compose.BackButton
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState
import de.galronia.app.zenvivel.player.productlist.compose.CodeCopyButton
import de.galronia.app.wishlist.model.WishListUiState
import kotlin.jvm.internal.Ref
import lambdas.ComposableLambdaFactory
import resources.StringResources
import scroll.ScrollDelegate
import scrollhost.ScrollDelegateHost
import ui.compose.NavigationTopBar

/**
 * kind picks the branch of invoke, and the types of first and second change with it. For kind 0
 * they must be a Ref.FloatRef and a FloatTransform.
 */
class ComposeLambdaDispatch(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function2<Any?, Any?, Any?> {

    // The leading int is ignored; only kind selects the branch.
    @Suppress("UNUSED_PARAMETER")
    constructor(unusedTag: Int, kind: Int, first: Any?, second: Any?) : this(kind, first, second)

    /**
     * Always returns Unit. Any kind outside 0 to 6, negatives included, reaches the last branch,
     * which needs a Function0 and a Modifier.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val state = first as Ref.FloatRef
                val t = second as FloatTransform
                // With state.element at 3 and p1 at 10, the transform receives 7. If it returns 7
                // the state ends at 10, but if it returns 2 the state only moves to 5. So the
                // state grows by what the transform accepts, not by the raw step.
                val diff = t.transform((p1 as Float) - state.element)
                state.element += diff
                return Unit
            }
            1 -> {
                val fragment = first as DebugFragment
                val modifier = second as Modifier
                val composer = p1 as Composer
                p2 as Int
                fragment.showCrashAppButton(modifier, composer, ChangedFlags.updateChangedFlags(1))
                return Unit
            }
            2 -> {
                val badge = first as ValidatedAddressUiModel.Badge
                val modifier = second as Modifier
                val composer = p1 as Composer
                p2 as Int
                AddressSuggestionContent(badge, modifier, composer, ChangedFlags.updateChangedFlags(1))
                return Unit
            }
            3 -> {
                val productItems = first as StreamingShowProductItemsUiState
                val onAction = second as Function1<Any?, Unit>
                val composer = p1 as Composer
                val flags = p2 as Int
                // The test receives flags and 1, plus whether the low two bits differ from 2.
                // Flags 0 gives 0 and true, flags 2 gives 0 and false, and flags 3 gives 1 and
                // true.
                if (composer.p(flags and 1, (flags and 3) != 2)) {
                    // Only the WithVoucher variant passes this cast; any other product-list state
                    // throws ClassCastException.
                    val voucher = (productItems as StreamingShowProductItemsUiState.Complete.WithVoucher)
                        .productListVoucherUiModel
                    val code = voucher.code
                    val changed = composer.K(onAction)
                    var clickHandler = composer.x()
                    // A new UiEventForwarder wrapping onAction is built and handed to q when K
                    // returns true for onAction or x returns Composer.Empty. Otherwise the value
                    // from x is passed on unchanged.
                    if (changed || clickHandler === Composer.Empty) {
                        clickHandler = UiEventForwarder(1, onAction)
                        composer.q(clickHandler)
                    }
                    CodeCopyButton(codeText = code, onClick = clickHandler as Function1<Any?, Unit>, modifier = null, composer, 0)
                } else {
                    composer.E()
                }
                return Unit
            }
            4 -> {
                val delegate = first as ScrollDelegate
                val content = second as ComposableLambdaImpl
                val composer = p1 as Composer
                p2 as Int
                ScrollDelegateHost(delegate, content, composer, ChangedFlags.updateChangedFlags(1))
                return Unit
            }
            5 -> {
                val uiState = first as WishListUiState
                val onBack = second as Function1<Any?, Unit>
                val composer = p1 as Composer
                val flags = p2 as Int
                if (composer.p(flags and 1, (flags and 3) != 2)) {
                    // A Complete state supplies its own title; any other state falls back to a
                    // string resource. Each path opens with its own L key and closes with F.
                    val title = if (uiState is WishListUiState.Complete) {
                        composer.L(2014995212)
                        composer.F()
                        uiState.title
                    } else {
                        composer.L(2014995739)
                        val s = StringResources.getString(2132018495, composer)
                        composer.F()
                        s
                    }
                    var backClick = composer.x()
                    // Unlike kinds 3 and 6 there is no K check here. Once x returns something
                    // other than Composer.Empty, the stored KeyProviderSingleton is reused, and
                    // onBack never takes part in it.
                    if (backClick === Composer.Empty) {
                        backClick = KeyProviderSingleton(4)
                        composer.q(backClick)
                    }

                    // onBack reaches the bar only through WishListActionsContent in actions, not
                    // through onBackClicked.
                    NavigationTopBar(
                        onBackClicked = backClick as Function0<Unit>,
                        title = title,
                        descriptionList = null,
                        subTitle = null,
                        subTitleFontScale = 0f,
                        subTitleModifier = null,
                        actions = ComposableLambdaFactory.rememberLambda(1849122839, WishListActionsContent(0, onBack), composer),
                        floatingActionButton = WishListLambdaHolder.placeholderLambda,
                        composer = composer,
                        flags = 14155782,
                        animationFlags = 60,
                    )
                } else {
                    composer.E()
                }
                return Unit
            }
            6 -> {
                val voucher = first as ChatMessageUiModel.Voucher
                val onCopy = second as Function1<Any?, Unit>
                val composer = p1 as Composer
                val flags = p2 as Int
                if (composer.p(flags and 1, (flags and 3) != 2)) {
                    val code = voucher.code
                    val changed = composer.K(onCopy)
                    var copyHandler = composer.x()
                    // Works as in kind 3, but wraps onCopy in a CallbackRelay instead.
                    if (changed || copyHandler === Composer.Empty) {
                        copyHandler = CallbackRelay(2, onCopy)
                        composer.q(copyHandler)
                    }
                    ActionButton(
                        code = code,
                        onCopyClick = copyHandler as Function1<Any?, Unit>,
                        modifier = null,
                        composer = composer,
                        regex = 0,
                    )
                } else {
                    composer.E()
                }
                return Unit
            }
            else -> {
                // Argument order differs from the other branches: BackButton takes the flags first
                // and onBack last.
                val onBack = first as Function0<Unit>
                val modifier = second as Modifier
                val composer = p1 as Composer
                p2 as Int
                BackButton(ChangedFlags.updateChangedFlags(49), composer, modifier, onBack)
                return Unit
            }
        }
    }
}
