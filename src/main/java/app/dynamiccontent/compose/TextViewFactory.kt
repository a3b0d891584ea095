package app.dynamiccontent.compose

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.core.text.HtmlCompat
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

/**
 * The text element's view (used by renderCompleteText): the element's markdown
 * parsed by the given parser, shown as formatted text in the element's text color, links tappable.
 */
fun getTextView(
    context: Activity,
    elementUiState: DynamicContentElementUiState.Text.Complete,
    markdownParser: () -> Parser,
): TextView = TextView(context).apply {
    val html = HtmlRenderer.builder().build().render(markdownParser().parse(elementUiState.uiModel.markdownString))
    text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
    setTextColor(elementUiState.uiModel.textColor.toArgb())
    movementMethod = LinkMovementMethod.getInstance()
}
