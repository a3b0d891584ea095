package app.dynamiccontent.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import org.commonmark.parser.Parser

/** The dashboard's text element: its markdown as formatted text on its background. */
@Composable
fun TextElementItem(textElement: DynamicContentElementUiState.Text.Complete) {
   // Remembered once per composition: the parser each text view reads its markdown with.
   val markdownParser = remember { { Parser.builder().build() } }
   renderCompleteText(textElement, Modifier, markdownParser)
}
