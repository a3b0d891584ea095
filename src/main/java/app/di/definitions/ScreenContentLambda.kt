/*
 * Runs one of seven small bodies, picked by caseId, using the single captured value data and the
 * call arguments a and b. Most bodies call a composable or update a view model and return Unit.
 * Case 1 instead returns a PackedOffset built from an alignment result. Case 4 checks a fragment
 * result Bundle step by step and sends a recommendation event to the view model only if every step
 * succeeds. Case 5 composes the notification settings screen with an event handler that it
 * remembers across recompositions.
 */
package app.di.definitions

import alignment.AlignmentHolder
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.LayoutDirection
import app.checkout.PackStationAddressViewModel
import app.compose.ui.ProductItemView
import app.geometry.ChangedFlags
import app.ui.compose2.ComposableLambdaRenderer
import content.AnnotatedText
import de.galronia.app.account.notificationsettings.NotificationSettingsEventHandler
import de.galronia.app.account.notificationsettings.NotificationSettingsFragment
import de.galronia.app.account.notificationsettings.NotificationSettingsScreen
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiState
import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.personaldata.PersonalDataForm
import de.galronia.app.personaldata.PersonalDataState
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.model.ProductDetailFragmentResult
import layout.PackedColor
import layout.PackedOffset
import logging.Logger2

// Several small lambda bodies merged into one class; caseId selects which body runs.
class ScreenContentLambda(
    @JvmField val caseId: Int,
    @JvmField val data: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * The leading Int is ignored.
     */
    constructor(unused: Int, caseId: Int, data: Any?) : this(caseId, data)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?): Any? = when (caseId) {
        0 -> {
            val arg1 = data as PersonalDataState.PersonalDataCompleteState
            val arg2 = a as Composer
            PersonalDataForm(arg1, arg2, ChangedFlags.update(1))
            Unit
        }
        1 -> {
            val arg1 = data as AlignmentHolder.Horizontal
            val arg2 = a as PackedColor
            // align receives 0, then the upper 32 bits of a's packed value; for example, a packed
            // value of 200 shl 32 passes 200, and if align returns 100 the offset packs 100 shl
            // 32.
            val arg3 = b as LayoutDirection
            // Horizontal position in the upper 32 bits, vertical position 0 in the lower 32 bits
            PackedOffset((arg1.align(0, (arg2.packedValue shr 32).toInt(), arg3).toLong() shl 32) or (0L and 0xFFFFFFFFL))
        }
        2 -> {
            val arg1 = data as ComposableLambdaImpl
            val arg2 = a as Composer
            // b is ignored; the captured composable lambda is rendered with the Composer from a.
            ComposableLambdaRenderer.render(arg1, arg2, ChangedFlags.update(7))
            Unit
        }
        3 -> {
            val arg1 = data as PackStationAddressViewModel
            val arg2 = a as String
            // a is ignored; only b is written as the last name, and validation runs after every
            // change.
            val arg3 = b as String
            arg1.address.setLastname(arg3)
            arg1.validate()
            Unit
        }
        4 -> {
            val arg1 = data as ProductDetailFragment
            val arg2 = a as String
            val arg3 = b as Bundle
            val viewModel = arg1.viewModel
            // The chain stops at the first failure. A wrong request key, a missing id key, or a
            // value under that key that is not a Long is logged, and no event reaches the view
            // model.
            kotlin.runCatching {
                require(arg2 == ProductDetailFragmentResult.AddToBasketDialog.requestKey) { "Unknown request key: $arg2" }
                val idKey = ProductDetailFragmentResult.AddToBasketDialog.idKey
                require(arg3.containsKey(idKey)) { "Required key: $idKey not found in: $arg3" }
            }.mapCatching {
                // containsKey does not rule out a stored null; the cast then throws, and
                // mapCatching turns that into a failure.
                arg3.get(ProductDetailFragmentResult.AddToBasketDialog.idKey) as Long
            }.mapCatching { requestId ->
                val type = arg3.getSerializable("recommendation_type") as? RecommendationType
                // A missing or non-RecommendationType value under recommendation_type gives a null
                // type, not a failure.
                ProductDetailUiEvent.SelectRecommendation(requestId, type)
            }.onFailure {
                Logger2.instance.e(it, "There was an error processing the fragment result: $arg2, $arg3")
            }.onSuccess {
                // processEvent runs only on success, with the built SelectRecommendation event.
                viewModel.processEvent(it)
            }
            Unit
        }
        5 -> {
            val arg1 = data as NotificationSettingsFragment
            val arg2 = a as Composer
            val arg3 = b as Int
            if (arg2.p(arg3 and 1, (arg3 and 3) != 2)) {
                val currentContext: Context = arg2.consume(LocalContext)
                val state = androidx.lifecycle.compose.a_2.c(arg1.viewModel.uiState, arg2)
                // rememberedValue returns Composer.Empty until a value is stored. The handler is
                // therefore built once, with the context read on that first composition, and
                // reused afterwards.
                var handler = arg2.rememberedValue()
                if (handler === Composer.Empty) {
                    handler = NotificationSettingsEventHandler(arg1, currentContext)
                    arg2.updateRememberedValue(handler)
                }
                // The collected state is cast to NotificationSettingsUiState on every composition.
                NotificationSettingsScreen(
                    state.value as NotificationSettingsUiState,
                    handler as Function1<Any?, Unit>,
                    null,
                    arg2,
                    48
                )
            } else {
                arg2.skipToGroupEnd()
            }
            Unit
        }
        else -> {
            // Any caseId above 5 reaches this body.
            val arg1 = data as AnnotatedText
            val arg2 = a as Composer
            ProductItemView.OptionalLabel(arg1, arg2, ChangedFlags.update(1))
            Unit
        }
    }
}
