/*
 * Runs one of six callback bodies chosen by kind, reusing one class for several call sites in
 * layout, checkout, navigation, account and video-feed code. Each body casts the captured first
 * and second values and the call argument to the types it expects, so a mismatch throws
 * ClassCastException at the first cast. Most bodies return Unit; kind 3 returns a new Q3.t_2.
 */
package app.callbacks2

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.gestures.ContentInViewNode
import bankdetails.PrefilledDetailsClickListener
import bindings.BankAccountInformationBinding
import clicklisteners.CapturedClickListener
import de.galronia.app.R
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.checkout.old.BankAccountInformationFragment
import de.galronia.app.checkout.old.model.BankAccountInformationUiState
import de.galronia.app.zenvivel.common.model.ExoPlayerEvent
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent
import de.galronia.app.util.text.TextLinks
import linkactions.LinkClickAction

/**
 * Function object with two captured values; [kind] selects the body:
 *
 * - `0`: passes the captured `ContentInViewNode.a_2` to `a.m` of the captured `a_2`.
 * - `1`: places the captured placeable at the `G`/`H` offset of the captured
 *   `F.Z_2`, through `v` when its `I` flag is set and through `s` otherwise.
 * - `2`: renders a [BankAccountInformationUiState] into the fragment's binding.
 * - `3`: hands the lifecycle owner to the navigation controller and returns a `Q3.t_2`.
 * - `4`: forwards an [AccountUiEvent] and sets the captured state to `true`.
 * - otherwise: reports an [ExoPlayerEvent.Error] as a [PostsUiEvent.PlayerError].
 */
class BoundActionLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * Needed for the generic casts in kind 4 and the fallback branch; type arguments are not
     * checked at runtime, so a wrongly typed function fails only when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val actions = first as androidx.compose.foundation.gestures.a_2
            val ha = second as ContentInViewNode.a_2
            actions.a.m(ha)
            Unit
        }
        // first and second are fixed at construction, while the placement scope arrives as p1 on
        // each call.
        1 -> {
            val z = first as F.Z_2
            val placeable = second as androidx.compose.ui.layout.v_2
            val scope = p1 as androidx.compose.ui.layout.v_2.a_2
            if (z.I) {
                androidx.compose.ui.layout.v_2.a_2.v(scope, placeable, scope.w0(z.G), scope.w0(z.H))
            } else {
                androidx.compose.ui.layout.v_2.a_2.s(scope, placeable, scope.w0(z.G), scope.w0(z.H))
            }
            Unit
        }
        2 -> {
            val frag = first as BankAccountInformationFragment
            val binding = second as BankAccountInformationBinding
            when (val state = p1 as BankAccountInformationUiState) {
                is BankAccountInformationUiState.Loading -> BankAccountInformationFragment.showLoading(binding)
                is BankAccountInformationUiState.ShowInputForm -> {
                    // Shows the empty form and hides the prefilled card; submit stays disabled and
                    // its listener (kind 1 over binding and frag) is replaced on every
                    // ShowInputForm state.
                    binding.inputForm.d.visibility = View.VISIBLE
                    binding.prefilledDetails.d.visibility = View.GONE
                    binding.submitButton.isEnabled = false
                    binding.submitButton.setOnClickListener(
                        CapturedClickListener(1, binding, frag),
                    )
                }
                is BankAccountInformationUiState.ShowPrefilledBankingDetails -> {
                    val details = state.bankingDetails
                    binding.inputForm.d.visibility = View.GONE
                    // Enabled here, unlike ShowInputForm, because the state already carries
                    // complete banking details to submit.
                    binding.submitButton.isEnabled = true
                    val v = binding.prefilledDetails
                    v.d.visibility = View.VISIBLE
                    v.d.background = frag.h1()
                        .getDrawable(R.drawable.selector_info_area_green)
                    v.textTitle.text = frag.x0(R.string.checkout_payment_token_paypal_prefilled)
                    v.textAccountHolder.text = details.accountHolder
                    v.textBic.text = frag.y0(
                        R.string.checkout_bank_account_bic_template,
                        details.bic,
                    )
                    v.textIban.text = details.iban
                    v.textBankDetailsEdit.visibility = View.VISIBLE
                    // LinkMovementMethod is what lets the clickable span built on the next line
                    // react to taps.
                    v.textBankDetailsEdit.movementMethod = LinkMovementMethod.getInstance()
                    // The whole current text is passed both as text and as link part, so the
                    // entire label becomes one link running LinkClickAction kind 4.
                    v.textBankDetailsEdit.text = TextLinks.createClickableText(
                        v.textBankDetailsEdit.text.toString(),
                        v.textBankDetailsEdit.text.toString(),
                        true,
                        v.textBankDetailsEdit.context.getColor(R.color.textColor_2),
                        LinkClickAction(4, frag),
                    )
                    // The listener captures this exact state, so a later click submits these
                    // details even if newer states arrive.
                    binding.submitButton.setOnClickListener(
                        PrefilledDetailsClickListener(frag, state),
                    )
                }
                is BankAccountInformationUiState.NavigateToCheckout -> {
                    S3.c_2.a(frag).f(R.id.accountFragment, false)
                }
                is BankAccountInformationUiState.Error.WithResourceId -> {
                    // Only the resource-id error is shown; other Error kinds fall to the empty
                    // else branch and are ignored.
                    val messageResId = state.getResourceId()
                    Toast.makeText(
                        frag.g1(),
                        messageResId,
                        Toast.LENGTH_LONG,
                    ).show()
                }
                else -> { }
            }
            Unit
        }
        3 -> {
            val navController = first as O3.M_2
            val lifecycleOwner = second as androidx.lifecycle.v_2
            navController.k(lifecycleOwner)
            // The only branch that returns something other than Unit.
            Q3.t_2()
        }
        4 -> {
            val callback = first as Function1<Any?, Any?>
            val shown = second as j0.a0_2<Any?>
            val event = p1 as AccountUiEvent
            // The callback runs first; if it throws, shown is never set to true.
            callback.invoke(event)
            shown.value = true
            Unit
        }
        else -> {
            val callback = first as Function1<Any?, Any?>
            val playerSlot = second as PostUiModel.Loaded
            // Only Error events are forwarded, tagged with the captured post's id; every other
            // player event is dropped.
            when (val event = p1 as ExoPlayerEvent) {
                is ExoPlayerEvent.Error -> {
                    callback.invoke(
                        PostsUiEvent.PlayerError(
                            playerSlot.postId,
                            event.exception,
                        ),
                    )
                }
            }
            Unit
        }
    }
}
