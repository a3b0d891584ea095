/*
 * Renders the search suggestion screen for the fragment inside MaterialTheme. It passes in the
 * view model's collected UI state, a remembered snackbar host, the current orientation and an
 * event handler built on the fragment. A launched effect watches the keyboard and writes its
 * height, converted from pixels to Dp, into remembered state that becomes the screen's max height.
 */
package de.galronia.app.search.suggestion

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import de.galronia.app.search.suggestion.compose.SearchSuggestionScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.galronia.app.util.extension.widget.observeKeyboardVisibility

@Composable
fun SearchSuggestionFragment.SearchSuggestionContent() {
    val rootView = LocalView.current
    val searchSuggestionEventHandler = remember {
        SearchSuggestionEventHandler(this)
    }
    val codeBounds = remember { SnackbarHostState() }
    // Stays Unspecified until the keyboard observer first reports a height.
    val maxHeight = remember { mutableStateOf(Dp.Unspecified) }

    val orientation = LocalConfiguration.current.orientation
    val density = LocalDensity.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on context, so the observer starts once and restarts only if the context changes.
    LaunchedEffect(context) {
        observeKeyboardVisibility(viewLifecycleOwner, rootView) { _, height ->
            maxHeight.value = with(density) { height.toDp() }
        }
    }

    MaterialTheme {
        // The screen takes all state as parameters.
        SearchSuggestionScreen(
            uiState,
            codeBounds,
            maxHeight.value,
            orientation,
            searchSuggestionEventHandler
        )
    }
}
