/*
 * Builds the body of a search suggestion scaffold. The returned composable lambda takes the
 * scaffold's inner padding, fills the available space on a background, and centers the suggestion
 * content at the top with a fixed width and a horizontal inset chosen by the density level.
 */
package app.compose.lambdas4

import C0.T_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.galronia.app.search.suggestion.compose.SearchSuggestionContent
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState

/**
 * The lambda is composed by whoever calls it, and each call applies the paddingValues it is given.
 */
fun SearchSuggestionScaffoldContent(
    uiState: SearchSuggestionUiState,
    style: androidx.compose.material3.s_2,
    onUiEvent: (Any?) -> Unit,
    contentWidth: Dp,
    density: Int,
): @Composable (PaddingValues) -> Unit = { paddingValues ->
    Box(
        modifier = Modifier
            .background(T_2.e, RectangleShape)
            .fillMaxSize()
            .padding(paddingValues),
        contentAlignment = Alignment.TopCenter,
    ) {
        var padding: Dp
        when (density) {
            // Level 0 gives no inset and 1 gives 8.dp; any other value, including negatives, gives
            // 16.dp on each side.
            0 -> padding = 0.dp
            1 -> padding = 8.dp
            else -> padding = 16.dp
        }
        SearchSuggestionContent(uiState, style, onUiEvent, Modifier.width(contentWidth).padding(horizontal = padding))
    }
}
