/*
 * Bundles unrelated callbacks behind one two-argument function, picking the body by the kind
 * number fixed at construction and casting the target and both arguments to what that body
 * expects. Kinds 0, 3, 4 and 5 are composable bodies taking a Composer and a changed-flags Int.
 * Kind 1 takes two Strings, kind 2 a String and a Bundle, and any other kind drives an
 * InfiniteTransition. A mismatched kind and target fails with ClassCastException at the first
 * cast, and every path returns Unit.
 */
package app.di.definitions

import android.os.Bundle
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.Composer
import app.registration.ui.WaitingForEmailAdditionalText
import app.theme.AppTheme
import app.checkout.RegularAddressViewModel
import app.onair.mapping.MultiActionCallback
import composition.ComposableLambdas
import de.galronia.app.home.category.CategoriesFragment
import de.galronia.app.personaldata.PersonalDataComposables
import de.galronia.app.registration.RegistrationWaitingForEmailFragment
import de.galronia.app.registration.model.RegistrationWaitingForEmailUiModel
import de.galronia.app.zenvivel.feed.StreamsFeedFragment
import de.galronia.app.util.extension.flow.collectAsLaunchedEffect
import de.galronia.app.util.extension.lifecycle.launchWithResumed
import feed.compose.FeedLambda
import player.BaseShowPlayerActivity
import app.geometry.ChangedFlags
import state.MutableValueState

// Each kind is a separate two-argument lambda sharing this class.
class ComposeContentLambda(private val kind: Int, private val target: Any?) : Function2<Any?, Any?, Any?> {

    /**
     * Builds kind 6 with the transition as target, so invoke takes the else branch.
     */
    constructor(transition: InfiniteTransition, dummy: Int) : this(6, transition)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val onDismissRequest = target as () -> Unit
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body runs only when composer.p returns true for the low changed bits.
                // Otherwise the group is skipped and its earlier output is kept.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    androidx.compose.material3.i_2.a(
                        onDismissRequest, null, false, null,
                        PersonalDataComposables.dialogLambda, composer, 196608, 30
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val viewModel = target as RegularAddressViewModel
                // This cast only checks the type. The first argument is otherwise ignored, and
                // only the second value is stored as careOf.
                p1 as String
                val value = p2 as String
                viewModel.deliveryAddress.careOf = value
            }
            2 -> {
                val fragment = target as StreamsFeedFragment
                p1 as String
                val bundle = p2 as Bundle
                // If the key is missing, nothing happens. With a show id, a block calling
                // follow(id) is handed to launchWithResumed on the view's lifecycle owner, not the
                // fragment's.
                bundle.getString("SHOW_ID_BUNDLE_KEY")?.also {
                    fragment.viewLifecycleOwner.launchWithResumed {
                        fragment.showViewModel.follow(it)
                    }
                }
            }
            3 -> {
                val fragment = target as CategoriesFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    val state = androidx.compose.material3.A_2.b(androidx.compose.material3.d_2.e(composer), composer)
                    // The remembered lambda wraps FeedLambda kind 1 with the fragment and the
                    // state built above, and becomes AppTheme's content.
                    AppTheme(
                        ComposableLambdas.rememberLambda(1032950290, FeedLambda(1, fragment, state), composer),
                        composer,
                        6
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                val fragment = target as RegistrationWaitingForEmailFragment
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    val value = androidx.lifecycle.compose.a_2.c(fragment.viewModel.uiModel, composer)
                        .value as RegistrationWaitingForEmailUiModel?
                    if (value == null) {
                        return Unit
                    }
                    WaitingForEmailAdditionalText(value.waitingForEmailAdditionalTextUiModel, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                val streamPlayer = target as BaseShowPlayerActivity
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // The two remembered slots are read in this fixed order on every composition,
                    // and reordering or skipping one would give each value the other's slot. The
                    // first slot's state is created only on the first composition and reused
                    // afterwards.
                    var remembered: Any? = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = androidx.compose.runtime.q_2.f(false)
                        composer.updateRememberedValue(remembered)
                    }
                    val overlayShown = remembered as MutableValueState
                    val newFlow = streamPlayer.showPlayerViewModel.follow.flow
                    var cb: Any? = composer.rememberedValue()
                    if (cb === Composer.Empty) {
                        // The callback is built once around overlayShown, so the collector below
                        // and renderContent share the same state object.
                        cb = MultiActionCallback(16, overlayShown)
                        composer.updateRememberedValue(cb)
                    }
                    newFlow.collectAsLaunchedEffect(null, cb as Function1<Any?, Any?>, composer, 384)
                    // overlayShown.value must be a Boolean, or the cast throws.
                    streamPlayer.renderContent(overlayShown.value as Boolean, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val transition = target as InfiniteTransition
                val composer = p1 as Composer
                // Unlike the composable kinds, this branch has no skip check and ignores p2.
                transition.a(ChangedFlags.update(1), composer)
            }
        }
        return Unit
    }
}
