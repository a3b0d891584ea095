package de.galronia.app.search.suggestion

import androidx.compose.material3.s_2
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.galronia.app.util.extension.widget.observeKeyboardVisibility
import app.theme.AppTheme

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun SearchSuggestionFragment.SearchSuggestionContent() {
    val rootView = LocalView.current
    // Remembered so one handler instance survives recompositions.
    val searchSuggestionEventHandler = remember {
        SearchSuggestionEventHandler(this)
    }
    val codeBounds = remember { s_2() }
    // The height stays Unspecified until the keyboard observer reports one.
    val maxHeight = remember { mutableStateOf(Dp.Unspecified) }

    val windowWidthSizeClass = calculateWindowSizeClass(requireActivity()).widthSizeClass
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on the context, so the observer starts once and restarts only when the context
    // changes.
    LaunchedEffect(context) {
        observeKeyboardVisibility(rootView) { height ->
            maxHeight.value = height
        }
    }

    AppTheme {
        // This is the overload that takes all state as parameters.
        SearchSuggestionContent(
            codeBounds,
            maxHeight,
            windowWidthSizeClass,
            searchSuggestionEventHandler,
            uiState
        )
    }
}
