/*
 * Runs one of twelve bodies through a single two-argument function object, chosen by the arity
 * fixed at construction, with receiver cast to the type that body needs. Nine bodies treat the
 * arguments as a Composer and an Int of change bits and draw a screen, dialog or widget for the
 * object in receiver. One body handles a fragment result given as a request key and a Bundle, and
 * two run plain fragment actions. Composable bodies keep their callbacks in the composer's
 * remembered slots, so the same instance survives recomposition. A receiver or argument of the
 * wrong type throws ClassCastException at the first cast.
 */
package app.basket.navigation

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.callbacks2.PairedActionLambda
import app.callbacks2.ReceiverActionLambda
import app.compose.lambda2.ComposeContentLambda
import app.geometry.ChangedFlags
import app.theme.AppThemeKt
import app.ui.compose3.AlertDialogKt
import clicks.ClickLambda
import composables.ComposableLambdas
import de.galronia.app.account.AccountActionHandler
import de.galronia.app.account.AccountFragment
import de.galronia.app.account.compose.AccountScreenKt
import de.galronia.app.account.model.AccountUiState
import de.galronia.app.basket.BasketFragment
import de.galronia.app.basket.BasketScreenTrackingCallback
import de.galronia.app.common.fragment.InformationDialogFragment
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.fragment.CheckoutAddressFragment
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.livetv.LiveTvPlayerFragment
import de.galronia.app.personaldata.changeemail.ChangeEmailScreens
import de.galronia.app.presentation.productdetail.ProductDetailAction
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.model.ProductDetailFragmentResult
import de.galronia.app.registration.RegisterAccountFragment
import de.galronia.app.tracking.util.ScreenTrackerHelperKt
import de.galronia.app.tvshow.TvShowEventHandler
import de.galronia.app.tvshow.TvShowFragment
import de.galronia.app.tvshow.compose.TvShowScreenKt
import de.galronia.app.tvshow.model.TvShowUiState
import de.galronia.app.util.extension.flow.FlowExtKt
import icons.CrossButtonContent
import logging.Logger
import app.creatorprofile.compose.RecordedShowPlaceholderKt
import screens.ScreenTrackingLambda
import state.MutableStateFlowHolder
import windowsize.WindowSizes
import kotlin.Function2

/**
 * The arity picks the body and receiver is the object that body acts on; both are fixed for the
 * life of the instance.
 */
class ComposeActionLambda(
    val arity: Int,
    val receiver: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * The first value is dropped, so ComposeActionLambda(x, 3, r) behaves exactly like
     * ComposeActionLambda(3, r) for any x.
     */
    constructor(ignored: Int, arity: Int, receiver: Any?) : this(arity, receiver)

    // Selects the body to run by [arity]; composable bodies run only when the composer cannot skip them.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (arity) {
            0 -> {
                val screenRotationForTracking = receiver as BasketFragment
                val composer = p1 as Composer
                // `p2 as Int and 1` parses as (p2 as Int) and 1, and `p2 and 3 != 2` as (p2 and 3)
                // != 2; for p2 = 2 the arguments are 0 and false, for p2 = 3 they are 1 and true.
                if (composer.p(p2 as Int and 1, p2 and 3 != 2)) {
                    val hasScreenRotation = androidx.lifecycle.compose.a_2.a(
                        screenRotationForTracking.viewModel.value.isScreenRotated,
                        composer
                    )
                    // Composer.Empty marks a slot with nothing stored yet, so the tracking
                    // callback is built on the first composition only and the stored instance is
                    // reused afterwards, which keeps the callback passed to ScreenTrackerHelper
                    // identical between recompositions.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = BasketScreenTrackingCallback(screenRotationForTracking)
                        composer.updateRememberedValue(remembered)
                    }
                    val onTrack = remembered as () -> Unit
                    ScreenTrackerHelperKt.ScreenTrackerHelper(
                        hasScreenRotation.value as Boolean,
                        onTrack,
                        null,
                        false,
                        composer,
                        48,
                        12
                    )
                } else {
                    // Skipping leaves the group's previous output in place without re-reading the
                    // rotation state.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // This body has no skip check, so the top bar call is made every time it runs; p2
                // is only cast, and a non-Int still throws.
                val navigateToBack: (() -> Unit) = receiver as () -> Unit
                val composer = p1 as Composer
                p2 as Int
                ChangeEmailScreens.ChangeEmailTopBar(navigateToBack, composer, ChangedFlags.update(1))
                return Unit
            }
            // Here p1 is the request key and p2 the result Bundle, not a Composer.
            2 -> {
                val ret = receiver as ProductDetailFragment
                val requestKey = p1 as String
                val result = p2 as Bundle
                val model = ret.viewModel
                // Failures are captured in the chain rather than thrown: an unknown key or missing
                // entry fails a require with IllegalArgumentException, a non-String value fails
                // the cast in mapCatching, and every such failure reaches onFailure for logging
                // while onSuccess is skipped, so the view model only receives a built action.
                runCatching {
                    require(requestKey == ProductDetailFragmentResult.VariantDimensionDialog.RESULT_REQUEST_CODE) {
                        "Unknown request key: $requestKey"
                    }
                    val resultKey = ProductDetailFragmentResult.VariantDimensionDialog.RESULT_KEY
                    require(result.containsKey(resultKey)) {
                        "Required key: $resultKey not found in: $result"
                    }
                }.mapCatching {
                    result.get(ProductDetailFragmentResult.VariantDimensionDialog.RESULT_KEY) as String?
                }.mapCatching { dimension ->
                    if (dimension == null) {
                        ProductDetailAction.NoVariantDimension
                    } else {
                        ProductDetailAction.VariantDimensionSelected(dimension)
                    }
                }.onFailure { error ->
                    Logger.Default.e(error, "There was an error processing the fragment result: $requestKey, $result")
                }.onSuccess { action ->
                    model.onDimensionResult(action)
                }
                return Unit
            }
            3 -> {
                val onCrossClick = receiver as () -> Unit
                val composer = p1 as Composer
                if (composer.p(p2 as Int and 1, p2 and 3 != 2)) {
                    val modifier = androidx.compose.foundation.layout.p_2.j(
                        androidx.compose.foundation.layout.s_2.k(Modifier, 56.0f),
                        0.0f,
                        0.0f,
                        8.0f,
                        0.0f,
                        11
                    )
                    val clickChanged = composer.K(onCrossClick)
                    var remembered = composer.rememberedValue()
                    // Unlike case 0, the click wrapper is also rebuilt whenever
                    // composer.K(onCrossClick) returns true, not only when the slot is empty.
                    if (clickChanged || remembered === Composer.Empty) {
                        remembered = ClickLambda(1, onCrossClick)
                        composer.updateRememberedValue(remembered)
                    }
                    androidx.compose.material3.i_2.a(
                        remembered as () -> Unit,
                        modifier,
                        false,
                        null,
                        CrossButtonContent.icon,
                        composer,
                        196656,
                        28
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val tvShowFragment = receiver as TvShowFragment
                val composer = p1 as Composer
                if (composer.p(p2 as Int and 1, p2 and 3 != 2)) {
                    // Remembered slots are read in call order, so these four rememberedValue calls
                    // must keep the same sequence on every composition; reordering them would hand
                    // each call another one's stored object.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = TvShowEventHandler(tvShowFragment)
                        composer.updateRememberedValue(remembered)
                    }
                    val eventTracker = remembered as (Any?) -> Unit
                    var rememberedMessage = composer.rememberedValue()
                    if (rememberedMessage === Composer.Empty) {
                        rememberedMessage = androidx.compose.runtime.q_2.f(null)
                        composer.updateRememberedValue(rememberedMessage)
                    }
                    val messageState = rememberedMessage as MutableStateFlowHolder
                    var rememberedEvent = composer.rememberedValue()
                    if (rememberedEvent === Composer.Empty) {
                        rememberedEvent = androidx.compose.runtime.q_2.f(null)
                        composer.updateRememberedValue(rememberedEvent)
                    }
                    val eventState = rememberedEvent as MutableStateFlowHolder
                    val uiState = androidx.lifecycle.compose.a_2.c(tvShowFragment.viewModel.uiState, composer)
                    val followEvents = tvShowFragment.viewModel.flow
                    var rememberedCollector = composer.rememberedValue()
                    if (rememberedCollector === Composer.Empty) {
                        // The collector is given both holders, and tvShowScreenContent below
                        // receives the very same two instances, so the collector and the screen
                        // share that state.
                        rememberedCollector = PairedActionLambda(3, eventState, messageState)
                        composer.updateRememberedValue(rememberedCollector)
                    }
                    FlowExtKt.collectAsLaunchedEffect(
                        followEvents,
                        null,
                        rememberedCollector as (Any?) -> Unit,
                        composer,
                        384
                    )
                    val stateResult = uiState.value as TvShowUiState
                    // requireActivity throws IllegalStateException when the fragment has no
                    // activity, so this body must only run while the fragment is attached.
                    val activity = tvShowFragment.requireActivity()
                    // tvChannel.value is cast to a non-null TvChannel, so a null channel throws
                    // before the screen is drawn.
                    TvShowScreenKt.tvShowScreenContent(
                        stateResult,
                        WindowSizes.calculate(activity, composer).width,
                        tvShowFragment.tvChannel.value as TvChannel,
                        eventState,
                        messageState,
                        eventTracker,
                        null,
                        composer,
                        224256
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Like case 1, this body has no skip check and always calls the placeholder with the
            // Modifier from receiver.
            5 -> {
                val modifier = receiver as Modifier
                val composer = p1 as Composer
                p2 as Int
                RecordedShowPlaceholderKt.RecordedShowPlaceholder(modifier, composer, ChangedFlags.update(1))
                return Unit
            }
            // Ignores both arguments; the layout is cleared only when a binding exists, and the
            // steps run in this order: clear, submit the selection, then verify the order.
            6 -> {
                receiver as CheckoutAddressFragment
                receiver.binding?.contentLayout?.removeAllViews()
                receiver.submitAddressSelection()
                receiver.checkoutViewModel.verifyOrder()
                return Unit
            }
            // Only p2 is used, as the Bundle handed to selectTabFromBundle; p1 is ignored.
            7 -> {
                (receiver as HomeFragment).selectTabFromBundle(p2 as Bundle)
                return Unit
            }
            8 -> {
                val fragment = receiver as AccountFragment
                val composer = p1 as Composer
                if (composer.p(p2 as Int and 1, p2 and 3 != 2)) {
                    val reducerUiModel = androidx.lifecycle.compose.a_2.c(fragment.viewModel.state, composer)
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        // Built only when the slot is empty, with the fragment from that first
                        // run; later runs reuse the stored handler.
                        remembered = AccountActionHandler(fragment)
                        composer.updateRememberedValue(remembered)
                    }
                    val onAction = remembered as (Any?) -> Unit
                    AccountScreenKt.AccountScreen(
                        reducerUiModel.value as AccountUiState,
                        onAction,
                        null,
                        composer,
                        48
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val fragment = receiver as InformationDialogFragment
                val informationDialogFragmentArgs = fragment.args
                val composer = p1 as Composer
                if (composer.p(p2 as Int and 1, p2 and 3 != 2)) {
                    // Title and message are read from args only in the non-skipped branch, so a
                    // skipped run does not touch args.value.
                    val title = informationDialogFragmentArgs.value.title
                    val message = informationDialogFragmentArgs.value.message
                    val fragmentChanged = composer.z(fragment)
                    var remembered = composer.rememberedValue()
                    // The dismiss action is rebuilt when composer.z(fragment) returns true or the
                    // slot is empty; otherwise the stored one is reused.
                    if (fragmentChanged || remembered === Composer.Empty) {
                        remembered = ReceiverActionLambda(19, fragment)
                        composer.updateRememberedValue(remembered)
                    }
                    AlertDialogKt.AlertDialog(0, composer, null, title, message, remembered as () -> Unit)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val ret = receiver as RegisterAccountFragment
                val composer = p1 as Composer
                if (composer.p(p2 as Int and 1, p2 and 3 != 2)) {
                    // The theme's content is ComposeContentLambda(3, ret) passed through
                    // ComposableLambdas.remember, so the registration fragment's screen is drawn
                    // inside AppTheme.
                    AppThemeKt.AppTheme(
                        ComposableLambdas.remember(14172584, ComposeContentLambda(3, ret), composer),
                        composer,
                        6
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Every arity not matched above, including negatives and values over 10, lands
                // here; it mirrors case 0 with the live TV rotation flag and
                // ScreenTrackingLambda(18, ...) as the remembered tracking callback.
                val liveTvPlayerFragment = receiver as LiveTvPlayerFragment
                val composer = p1 as Composer
                if (composer.p(p2 as Int and 1, p2 and 3 != 2)) {
                    val hasScreenRotation2 = androidx.lifecycle.compose.a_2.a(
                        liveTvPlayerFragment.screenRotationViewModel.value.isScreenRotated,
                        composer
                    )
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = ScreenTrackingLambda(18, liveTvPlayerFragment)
                        composer.updateRememberedValue(remembered)
                    }
                    val onTrack = remembered as () -> Unit
                    ScreenTrackerHelperKt.ScreenTrackerHelper(
                        hasScreenRotation2.value as Boolean,
                        onTrack,
                        null,
                        false,
                        composer,
                        48,
                        12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
