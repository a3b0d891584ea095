/*
 * Runs one of four composable bodies, chosen by branch, each with captured cast to the type that
 * body needs. Branch 0 draws the address suggestion content and branch 1 the dialog host. Branches
 * 2 and the default first test the low two bits of changed and otherwise call composer.E(). The
 * default branch draws the newsletter checkbox of the registration screen from the fragment's UI
 * state.
 */
package app.compose.lambda2

import androidx.compose.material3.r_2
import androidx.compose.runtime.Composer
import androidx.lifecycle.compose.a_2
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.e_2
import app.data.database.ProviderDispatch
import app.registration.ui.ToggleSection
import app.geometry.ChangedFlags
import de.galronia.app.addresssuggestion.AddressSuggestionContent
import de.galronia.app.registration.RegisterAccountFragment
import de.galronia.app.registration.model.RegisterAccountUiState
import display.EdgeToEdgeHelper
import feed.compose.ComposableLambdas

/**
 * Composable content selected by [branch], invoked with the composer and its changed flags.
 */
class ComposeContentLambda(
    val branch: Int,
    val captured: Any,
) : Function2<Composer, Int, Unit> {

    /**
     * Drops its first argument, so any value there gives the same lambda as the primary
     * constructor.
     */
    constructor(ignored: Int, branch: Int, captured: Any) : this(branch, captured)

    override fun invoke(composer: Composer, changed: Int) {
        when (branch) {
            0 -> {
                // A captured value of the wrong type for its branch fails here with a
                // ClassCastException, and the same holds for every branch.
                val modifier = captured as androidx.compose.ui.b_2
                AddressSuggestionContent.content(modifier, composer, ChangedFlags.update(7))
            }

            1 -> {
                val host = captured as e_2
                DialogHostKt.a(host, composer, ChangedFlags.update(1))
            }

            2 -> {
                val scope = captured as androidx.compose.material3.s_2
                // The condition is built from changed: with changed = 2, the first argument is 0
                // and the second is false, and with changed = 0 they are 0 and true.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    r_2.b(scope, null, ComposableLambdas.emptyStateContent, composer, 384)
                } else {
                    composer.E()
                }
            }

            else -> {
                val fragment = captured as RegisterAccountFragment
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // Remembered click callback, created once per composition
                    var remembered: Any? = composer.x()
                    if (remembered === Composer.a_3.a) {
                        remembered = ProviderDispatch(15, fragment)
                        composer.q(remembered)
                    }
                    // This remembered function is the click callback handed to CheckboxItem below.
                    val function = remembered as Function0<*>
                    val activityHolder = fragment.requireActivity()
                    val windowValue = EdgeToEdgeHelper.resolve(activityHolder, composer).value
                    // Reads the current value of the view model's uiState and casts it, so a
                    // non-RegisterAccountUiState value throws here.
                    val value = a_2.c(fragment.viewModel.uiState, composer).value as RegisterAccountUiState
                    if (value is RegisterAccountUiState.Edit) {
                        composer.L(734964489)
                        ToggleSection.CheckboxItem(windowValue, 384, composer, null, function, value.isNewsletterOptIn)
                        composer.F()
                    } else {
                        composer.L(1309310402)
                        composer.F()
                    }
                } else {
                    composer.E()
                }
            }
        }
    }
}
