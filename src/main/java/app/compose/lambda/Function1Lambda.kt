/*
 * Holds several one-argument function bodies behind one callable and picks one by arity each time
 * invoke runs. Each body casts capturedValue and p1 to the types it needs. A mismatched pair fails
 * with ClassCastException, so each arity must be built with its matching captured type. Most
 * bodies pass p1 on to something reachable from the captured object and return Unit. Arities 3, 9
 * and 10 return a Boolean instead. Every arity outside 0 to 10 runs the else body.
 */
package app.compose.lambda

import android.os.Bundle
import android.text.Editable
import androidx.compose.animation.core.Animatable
import app.checkout.AddAddressViewModel
import app.compose.lambdas.ComposableSingletons
import app.logging.Logger2
import app.registration.mapper.BirthdayValidator
import coil.disk.DiskLruCache
import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import de.galronia.app.checkout.old.BankAccountInformationFragment
import de.galronia.app.common.compose.model.ColumnCount
import de.galronia.app.debug.DebugFragment
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.fragment.AddressEditFragment
import de.galronia.app.presentation.payment.BankAccountDialogEvent
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.zenvivel.feed.upcomingstreams.model.TeaserStreamEffect
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import de.galronia.app.zenvivel.show.upcoming.TeaserStreamFragment
import de.galronia.app.viewmodel.binding.model.BirthdayValidationResult
import kotlin.jvm.internal.Ref
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format

/**
 * Several one-argument lambda bodies in one class; [arity] selects the body
 * and [capturedValue] holds the value it captured.
 */
class Function1Lambda(
    val arity: Int,
    val capturedValue: Any?,
) : (Any?) -> Any? {

    /**
     * The casts to Ref, Animatable and function types can't check their type arguments at run
     * time, so only the raw class is verified here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (arity) {
        0 -> {
            val fragment = capturedValue as DebugFragment
            val isActive = p1 as Boolean
            val dependenciesHolder = fragment.viewModel.holder
            // runCatching turns any failure of setOrderTestMode into a value, so the error is only
            // logged and the body still returns Unit instead of throwing.
            val execution = runCatching { dependenciesHolder.checkoutRepository.setOrderTestMode(isActive) }
            execution.exceptionOrNull()?.let {
                Logger2.e(it, "There was an error setting test mode for placing orders: $isActive")
            }
            Unit
        }

        1 -> {
            val columnCount = capturedValue as ColumnCount
            val lazyGridScope = p1 as I.E_2
            // Only the column count comes from the capture; the other three arguments are fixed,
            // so two calls with the same count pass identical values.
            lazyGridScope.d(
                columnCount.count,
                null,
                I.D_2.d,
                ComposableSingletons.numberedItemLambda,
            )
            Unit
        }

        2 -> {
            val fragment = capturedValue as TeaserStreamFragment
            // This when has no else branch, so it compiles only while OnAuthorizationRequest is
            // the only TeaserStreamEffect subtype; a new effect type needs its own branch here.
            val payload = when (val effect = p1 as TeaserStreamEffect) {
                is TeaserStreamEffect.OnAuthorizationRequest -> effect.payload
            }
            fragment.trackingService.request(payload)
            Unit
        }

        3 -> {
            val existingBundle = capturedValue as Ref.ObjectRef<Bundle?>
            val tag = p1 as String
            // True unless the bundle exists and already holds the key.
            existingBundle.element?.let { f4.b_2.a(tag, it) } != true
        }

        4 -> {
            val title = capturedValue as String
            val semanticsScope = p1 as c1.x_2
            androidx.compose.ui.semantics.b_2.c(semanticsScope, title)
            androidx.compose.ui.semantics.b_2.f(semanticsScope, 5)
            Unit
        }

        5 -> {
            val fragment = capturedValue as BankAccountInformationFragment
            val iban = p1 as Editable?
            val viewModel by fragment.dataFlowViewModel
            viewModel.dispatch(BankAccountDialogEvent.UpdateIbanText(iban.toString()))
            Unit
        }

        6 -> {
            (capturedValue as DiskLruCache).C = true
            Unit
        }

        7 -> {
            val fragment = capturedValue as ProductDetailFragment
            fragment.viewModel().dispatch(ProductDetailUiEvent.SelectThumbnail(p1 as Int))
            Unit
        }

        8 -> {
            val animatable = capturedValue as Animatable<*, *>
            val graphicsLayerScope = p1 as C0.d0_2
            // The animatable's value is cast to Number before conversion, so any numeric type it
            // holds is passed on as a Float.
            graphicsLayerScope.w((animatable.d() as Number).toFloat())
            Unit
        }

        9 -> {
            val liveStartCompare = (p1 as Show.Live).start
            val liveStart = (capturedValue as Show.Live).start
            // Only start is compared, so two different live shows with the same start give true;
            // either cast throws if its argument isn't Show.Live.
            liveStartCompare == liveStart
        }

        10 -> {
            val fragment = capturedValue as AddressEditFragment
            val input = p1 as String
            val viewModel = fragment.addAddressViewModel
            val birthdateValidator = fragment.addressEditViewModel().birthdateValidator
            // Stays false on every path that doesn't end in a successful validation, and it is the
            // value this body returns.
            var isBirthdayAllowed = false

            // Both the pattern and a minimum length of 8 must hold; a 7-character input that
            // matches the pattern still takes the else branch and clears the birthdate.
            if (AddAddressViewModel.birthdatePattern.matches(input) && input.length >= 8) {
                // A parse failure is logged and yields null, so updateBirthdate is not called at
                // all and the body returns false.
                val date = try {
                    LocalDate.parse(
                        input,
                        viewModel.birthdateFormat,
                    )
                } catch (t: Throwable) {
                    Logger2.logMessage("Could not validate birthdate: $input")
                    null
                }
                if (date != null) {
                    val validationResult = try {
                        // A date counts as valid when BirthdayValidator.validate returns non-null;
                        // it is then reformatted with the validator's dateFormat.
                        val isValid = BirthdayValidator.validate(date) != null
                        BirthdayValidationResult(
                            date.format(birthdateValidator.dateFormat),
                            isValid,
                        )
                    } catch (t: Throwable) {
                        Logger2.e(t, "Error validating birthday: $date")
                        // On a validation exception the view model receives an empty date marked
                        // invalid, and the body returns false.
                        BirthdayValidationResult(
                            "",
                            false,
                        )
                    }
                    isBirthdayAllowed = validationResult.isValid
                    viewModel.updateBirthdate(validationResult.formattedDate, isBirthdayAllowed)
                }
            } else {
                viewModel.updateBirthdate("", false)
            }
            isBirthdayAllowed
        }

        else -> {
            // Every arity outside 0 to 10, negative ones included, lands here and wraps the chat
            // box in a ChatBoxEvent for the captured callback.
            val callback = capturedValue as ((StreamShowPlayerUiEvent) -> Unit)
            val chatBox = p1 as ChatExposedEvent.ChatBox
            callback(StreamShowPlayerUiEvent.ChatBoxEvent(chatBox))
            Unit
        }
    }
}
