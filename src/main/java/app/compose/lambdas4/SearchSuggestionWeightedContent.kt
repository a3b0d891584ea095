/*
 * Produces a composable lambda that shows the search suggestion header in a full-width, vertically
 * centered row on a background.
 */
package app.compose.lambdas4

import C0.T_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import de.galronia.app.search.suggestion.compose.SearchSuggestionHeader
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState

fun SearchSuggestionWeightedContent(width: Dp, uiState: SearchSuggestionUiState, onUiEvent: (Any?) -> Unit): @Composable () -> Unit = {
    Row(
        modifier = Modifier.background(T_2.e, RectangleShape).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // As the only weighted child, the header gets all remaining row width, and width(width) is
        // applied inside those bounds.
        SearchSuggestionHeader(uiState, onUiEvent, Modifier.weight(1.0f).width(width))
    }
}
