/*
 * Builds a Compose debug screen inside a Fragment as a scrollable column of buttons and switches
 * that either navigate to other debug destinations or call actions on a Koin-provided
 * WishListViewModel2. The two switch rows hold remembered Compose state that is overwritten by
 * values collected from view model flows. Only the test-flag switch also writes the user's choice
 * back into its local state. Several rows wrap their click lambdas in remember so the same
 * instance is reused across recompositions.
 */
package de.galronia.app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.compose.lambda3.LabeledSwitch
import app.compose.lambda3.LabelledButton
import de.galronia.app.util.extension.flow.collectAsLaunchedEffect
import app.compose.lambda.WishListViewModel2
import org.koin.androidx.viewmodel.ext.android.viewModel

class DebugFragment : Fragment() {
    /**
     * With no owner given, Koin scopes this view model to the fragment itself, so every row below
     * talks to the same instance.
     */
    private val viewModel by viewModel<WishListViewModel2>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A fresh ComposeView is created on each onCreateView call, and the Compose tree set below
        // is its whole content, so no layout XML is inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                // One column, scrolled, so the entries stand one below the other.
                Column(Modifier.verticalScroll(rememberScrollState())) {
                    // The order of these calls fixes the top-to-bottom order of the rows.
                    showRemoteConfigNavigation()
                    showTrackingItemSetNavigation()
                    showDebugHeaderTestToggle()
                    showWishListMigrationToggle()
                    showWishListPopulation()
                    showAmplitudeTestExperiment()
                    showCrashButton()
                    showCancellationSwallowingCases()
                }
            }
        }
    }

    // region: "showAmplitudeTestExperiment"
    @Composable
    private fun showAmplitudeTestExperiment(modifier: Modifier = Modifier) {
        // The click goes straight to the view model. This lambda is not remembered, so each
        // recomposition creates a new instance.
        LabelledButton(
            buttonLabel = "Collect debug amplitude test experiment variant one click buy flow",
            onButtonClick = { viewModel.collectAmplitudeTestExperimentVariant() },
            modifier = modifier,
        )
    }
    // endregion

    // region: "showRemoteConfigNavigation"
    @Composable
    private fun showRemoteConfigNavigation(modifier: Modifier = Modifier) {
        // remember keeps one navigation lambda across recompositions. findNavController is looked
        // up only when the button is clicked, not during composition.
        val openRemoteConfig = remember {
            { findNavController().navigate(DebugFragmentDirections.toDebugRemoteConfigFragment()) }
        }
        LabelledButton(
            buttonLabel = "Remote Config",
            onButtonClick = openRemoteConfig,
            modifier = modifier,
            secondaryLabel = "Remote Configuration",
        )
    }
    // endregion

    // region: "showCrashButton"
    @Composable
    private fun showCrashButton(modifier: Modifier = Modifier) {
        // Throwing from the click handler raises the exception on the main thread during click
        // dispatch, and nothing in this file catches it.
        val crash: () -> Unit = remember { { throw Exception("Crash test") } }
        LabelledButton(buttonLabel = "Crash the app", onButtonClick = crash, modifier = modifier)
    }
    // endregion

    // region: "showDebugHeaderTestToggle"
    @Composable
    private fun showDebugHeaderTestToggle() {
        // canToggle decides whether the switch is shown at all. Both values start false, so
        // nothing is drawn until the flow delivers true.
        var canToggle by remember { mutableStateOf(false) }
        var shouldAddTestFlag by remember { mutableStateOf(false) }
        // Each delivered value sets both visibility and checked state. A false hides and unchecks
        // the switch, and a later true shows it checked again, replacing any choice the user made.
        viewModel.testModeForPlacingOrdersEnabled.collectAsLaunchedEffect {
            canToggle = it
            shouldAddTestFlag = it
        }
        // Toggling forwards the new value to the view model and keeps it as the checked state.
        val callBack = remember {
            { checked: Boolean ->
                shouldAddTestFlag = checked
                // Local state is set before the view model call, so the switch shows the new
                // position at once without waiting for the flow to deliver a value.
                viewModel.setShouldAddTestFlag(checked)
            }
        }
        // The switch is only shown once test mode for placing orders has been reported as enabled
        if (canToggle) {
            LabeledSwitch(
                switchLabel = "Should add x-test flag to the place order endpoint call?",
                secondaryLabel = "Production Debug Header Test",
                checked = shouldAddTestFlag,
                onCheckedChange = callBack,
                enabled = true,
            )
        }
    }
    // endregion

    // region: "showWishListMigrationToggle"
    @Composable
    private fun showWishListMigrationToggle(modifier: Modifier = Modifier) {
        // Starts false and only ever changes through wishListMigrated, so the shown value follows
        // the flow alone.
        var isWishListMigrated by remember { mutableStateOf(false) }
        viewModel.wishListMigrated.collectAsLaunchedEffect { isWishListMigrated = it }
        // The callback leaves the local state untouched. A change becomes visible only when
        // wishListMigrated delivers the new value.
        val callBack = remember { { checked: Boolean -> viewModel.toggleWishListMigrated(checked) } }
        LabeledSwitch(
            switchLabel = "Is Wish List Migrated?",
            checked = isWishListMigrated,
            onCheckedChange = callBack,
            enabled = false,
            modifier = modifier,
        )
    }
    // endregion

    // region: "showWishListPopulation"
    @Composable
    private fun showWishListPopulation(modifier: Modifier = Modifier) {
        // remember keeps one click lambda for the life of this composable instead of rebuilding it
        // on each recomposition.
        val notifyClick = remember {
            { viewModel.populateWishList() }
        }
        LabelledButton(
            buttonLabel = "Populate Wish List",
            secondaryLabel = "Wish List",
            onButtonClick = notifyClick,
            modifier = modifier,
        )
    }
    // endregion

    // region: "showTrackingItemSetNavigation"
    @Composable
    private fun showTrackingItemSetNavigation(modifier: Modifier = Modifier) {
        // The navigation lambda is built inline without remember, so a new one is created on every
        // recomposition.
        LabelledButton(
            buttonLabel = "Navigate to TrackingItemSetAndRangeDebugFragment",
            onButtonClick = {
                findNavController().navigate(DebugFragmentDirections.showTrackingItemSetAndRangeDebugFragment())
            },
            modifier = modifier,
        )
    }
    // endregion

    // region: "showCancellationSwallowingCases"
    @Composable
    private fun showCancellationSwallowingCases(modifier: Modifier = Modifier) {
        // The click is forwarded unchanged to the view model, with no local state involved.
        LabelledButton(
            buttonLabel = "Showcase cancellation swallowing cases",
            onButtonClick = { viewModel.showcaseCancellationSwallowingCases() },
            modifier = modifier,
        )
    }
    // endregion
}
