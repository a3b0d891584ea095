/*
 * Implements a one-argument callback whose behavior is chosen by kind over three captured values.
 * Kind 0 routes change-email UI events to the fragment's view model, its form callbacks or back
 * navigation. Any other kind maps span inputs one by one, using a shared boolean ref to remember
 * whether the previous input equalled the target input.
 */
package app.di.definitions

import app.nav.api.BackNavigator
import app.nav.api.NavigationController
import de.galronia.app.personaldata.PersonalDataFragment
import de.galronia.app.personaldata.changeemail.model.ChangeUserEmailUiEvent
import kotlin.jvm.internal.Ref
import state.MutableStateHolder
import text.AnnotatedText
import text.SpanStyleConfig

/**
 * Each kind casts the three captured values to different types, so passing the wrong types for a
 * kind throws ClassCastException.
 */
class EventDispatchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {

        0 -> {
            // ── ChangeUserEmailUiEvent ────────────────────────────────────────
            val fragment = first as PersonalDataFragment
            val navController: BackNavigator = second as NavigationController
            // The state is written before popping back, so it records true for an exit to personal
            // details and false for a plain back.
            val state = third as MutableStateHolder<Boolean>

            when (val event = p1 as ChangeUserEmailUiEvent) {
                ChangeUserEmailUiEvent.NavigateBack -> {
                    state.setValue(false)
                    navController.popBack()
                }

                ChangeUserEmailUiEvent.NavigateToPersonalDetails -> {
                    state.setValue(true)
                    navController.popBack()
                }

                ChangeUserEmailUiEvent.TrackScreen ->
                    fragment.changeEmailViewModel.trackScreen()

                ChangeUserEmailUiEvent.SubmitEmailChange ->
                    fragment.changeEmailViewModel.submitEmailChange()

                is ChangeUserEmailUiEvent.ChangePassword ->
                    fragment.changeEmailViewModel.formActions.onPasswordChange.invoke(event.value)

                is ChangeUserEmailUiEvent.ChangeConfirmationEmail ->
                    fragment.changeEmailViewModel.formActions.onConfirmationEmailChange.invoke(event.value)

                is ChangeUserEmailUiEvent.ChangeEmail ->
                    fragment.changeEmailViewModel.formActions.onEmailChange.invoke(event.value)
            }

            // All kind 0 branches yield Unit, whatever the delegate returned.
            Unit
        }

        else -> {
            // Restyles a span range with the target's bounds when it follows the target range.
            val ref = first as Ref.BooleanRef
            val inputsFlag = second as AnnotatedText.FilterGroupInput<*>
            val variableStyle = third as SpanStyleConfig?

            val oldInputs = p1 as AnnotatedText.FilterGroupInput<*>?

            val r = if (ref.element) {
                // When the ref is set, a null input fails here with a NullPointerException.
                val style = oldInputs!!.style
                val end = oldInputs.end
                val start = oldInputs.start

                // For target bounds 3 to 8, an input right after the target with bounds 3 to 8 and
                // a SpanStyleConfig style becomes a new input carrying variableStyle or a default
                // style.
                if (style is SpanStyleConfig && start == inputsFlag.start && end == inputsFlag.end) {
                    AnnotatedText.FilterGroupInput(
                        start,
                        end,
                        variableStyle ?: SpanStyleConfig()
                    )
                } else oldInputs
            } else oldInputs

            // The ref is updated after the input is checked, so it affects only the next call.
            ref.element = inputsFlag == oldInputs

            r
        }
    }
}
