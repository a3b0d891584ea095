/*
 * Fills the search results scaffold body for the current uiState. Each state type gets its own
 * screen, padded by the scaffold's inner padding. Only the results screen receives the selected
 * tab along with the snackbar, list, top bar and tracking holders, while the error screen also
 * gets onRetry. After the content, a back handler built from onRetry is registered on every
 * executed pass.
 */
package app.compose.lambdas2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.TrackedIndexRange
import de.galronia.app.search.result.compose.SearchErrorContent
import de.galronia.app.search.result.compose.SearchInitialContent
import de.galronia.app.search.result.compose.SearchNoResultsContent
import de.galronia.app.search.result.compose.SearchResultsContent
import de.galronia.app.search.result.model.SearchResultUiState

/**
 * Scaffold content of the search results screen: shows the content for the current [uiState]
 * and passes back presses to [onRetry].
 */
class SearchResultsContentLambda2(
    private val uiState: SearchResultUiState,
    private val selectedTab: Int,
    private val onRetry: Function1<Any?, Unit>,
    private val snackbarHostState: androidx.compose.material3.s_2,
    private val filteredOutListState: j0.a0_2,
    private val topAppBarState: TopAppBarState,
    private val analytics: TrackedIndexRange
) : Function3<PaddingValues, Composer, Int, Unit> {

    @Composable
    override fun invoke(padding: PaddingValues, composer0: Composer, changed: Int) {
        var flags = changed
        // With no change info for padding in bits 0b0110, composer.changed decides: 0b0100 if the
        // padding differs from the last pass, 0b0010 if it is equal.
        if ((flags and 0b0110) == 0) {
            flags = flags or if (composer0.changed(padding)) 0b0100 else 0b0010
        }
        // A skip is allowed only when the masked value is 18, meaning padding is unchanged, bit
        // 0x10 is set and bit 0 is clear. Only padding feeds these flags; constructor values are
        // not compared here.
        if (composer0.shouldExecute((flags and 0x13) != 18, flags and 1)) {
            // This when is a statement, so a uiState matching none of the four types draws nothing
            // but still reaches the back handler.
            when (uiState) {
                is SearchResultUiState.Empty.Initial -> {
                    SearchInitialContent(selectedTab, Modifier.padding(padding))
                }
                is SearchResultUiState.Empty.NoResults -> {
                    SearchNoResultsContent(uiState, Modifier.padding(padding))
                }
                is SearchResultUiState.Empty.Error -> {
                    SearchErrorContent(uiState, onRetry, Modifier.padding(padding))
                }
                is SearchResultUiState.WithResults -> {
                    SearchResultsContent(
                        selectedTab,
                        uiState,
                        snackbarHostState,
                        filteredOutListState,
                        topAppBarState,
                        onRetry,
                        analytics,
                        Modifier.padding(padding)
                    )
                }
            }
            // Keyed on onRetry, remember keeps one handler instance across recompositions and
            // builds a new one only when a different onRetry arrives.
            val onBack = remember(onRetry) { BackPressedLambda(0, onRetry) }
            BackHandler(onBack = onBack)
        } else {
            composer0.skipToGroupEnd()
        }
    }
}
