/*
 * Renders one centered paragraph from a string resource in which two sub-strings, also taken from
 * resources, are styled as underlined links and tagged with "Clickable" annotations. A tap maps
 * its character offset to the annotation at that position, and the annotation's item picks the
 * StreamsFeedUiEvent passed to the caller.
 */
package feed.ui

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.theme.AppColors
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent

object FeedNavigationLinks {

  @Composable
  fun NavigationLinks(
      modifier: Modifier = Modifier,
      onStreamsFeedUiEvent: (StreamsFeedUiEvent) -> Unit,
  ) {
    // Tags other than the two set below fall through the when and do nothing.
    val onLinkClick: (String) -> Unit = { annotationTag ->
      when (annotationTag) {
        "navigateToShop" -> onStreamsFeedUiEvent(OnShowFashionClick)
        "navigateToLiveTv" -> onStreamsFeedUiEvent(StreamsFeedUiEvent.NavigationEvent.NavigateToLiveTv)
      }
    }
    val shopText = stringResource(2132018337)
    val liveTvText = stringResource(2132018336)
    val text = stringResource(2132018335)
    // Only the first occurrence of each link text is linked, and the paragraph must contain both
    // link texts for the ranges below to fall inside it.
    val shopIndex = text.indexOf(shopText)
    val liveTvIndex = text.indexOf(liveTvText)

    val textStyle = SpanStyle(
        color = AppColors.feedTextColor,
        fontSize = MaterialTheme.typography.titleMedium.fontSize,
        fontWeight = FontWeight.e,
        fontFamily = MaterialTheme.typography.titleMedium.fontFamily,
        letterSpacing = MaterialTheme.typography.titleMedium.letterSpacing,
    )
    // Links keep every text attribute of the paragraph and only change the color and add an
    // underline.
    val linkStyle = textStyle.copy(color = AppColors.linkColor, textDecoration = TextDecoration.Underline)
    val annotatedText = buildAnnotatedString {
      withStyle(ParagraphStyle(textAlign = TextAlign.Center)) {
        withStyle(textStyle) {
          append(text)
        }
      }
      // Styles and annotations are added over the same ranges, so the tappable area and the link
      // look always match; for example, shopIndex 10 and a shopText length of 4 give end 14 and
      // mark characters 10 to 13.
      addStyle(linkStyle, shopIndex, shopIndex + shopText.length)
      addStringAnnotation("Clickable", "navigateToShop", start = shopIndex, end = shopIndex + shopText.length)
      addStyle(linkStyle, liveTvIndex, liveTvIndex + liveTvText.length)
      addStringAnnotation("Clickable", "navigateToLiveTv", start = liveTvIndex, end = liveTvIndex + liveTvText.length)
    }

    ClickableText(
        text = annotatedText,
        modifier = modifier,
        onClick = { offset ->
          // Forward the tag of the link under the tapped position, if any
          annotatedText.getStringAnnotations(tag = "Clickable", start = offset, end = offset)
            .firstOrNull()
            ?.let { onLinkClick(it.item) }
        }
    )
  }
}
