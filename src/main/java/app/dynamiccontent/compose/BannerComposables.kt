/*
 * Renders a dynamic-content banner as an asynchronously loaded image, with a shimmer box while it
 * loads and text and button blocks drawn over it. BannerImage derives the on-screen banner size
 * from the screen width and the image's aspect ratio, then packs it into a Long for the text and
 * button renderers. Clicks on the whole box and on the button both go through BannerClickAction,
 * and only when the banner has a destination.
 */
package app.dynamiccontent.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.layout.ContentScale
import app.compose.layout.shimmerModifierInspectable
import app.ui.compose3.sansSerifFontFamily
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import de.galronia.app.dynamiccontent.model.subcomponent.ButtonUiModel
import de.galronia.app.dynamiccontent.model.subcomponent.TextUiModel

@Composable
public fun Banner(banner: DynamicContentUiModel.Banner, modifier: Modifier) {
  // The request is built from the current Android context; crossfade fades the loaded image in
  // rather than swapping it abruptly.
  val requestBuilder = ImageRequest.Builder(LocalContext.current)
  requestBuilder.data(banner.imageUrl)
  requestBuilder.crossfade(true)
  // The same modifier goes to the image and to the loading box, so the shimmer fills the bounds
  // the image will take; FillWidth scales the image to that width.
  SubcomposeAsyncImage(
      model = requestBuilder.build(),
      contentDescription = null,
      modifier = modifier,
      loading = {
        Box(modifier = modifier.shimmerModifierInspectable())
      },
      contentScale = ContentScale.FillWidth,
  )
}

/**
 * banner image container with button & content block
 */
@Composable
public fun BannerImage(
    elementUiState: DynamicContentElementUiState.Banner.Image,
    onDynamicContentUiEvent: (DynamicContentUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
  val uiElement: DynamicContentUiModel.Banner = elementUiState.uiElement
  val destination: DynamicContentUiModel.Banner.Destination? = uiElement.destination
  val subtitle: TextUiModel? = uiElement.subtitle
  val button: ButtonUiModel? = uiElement.button
  val imageSize: IntSize = uiElement.imageSize
  // Screen width in dp is converted to pixels with the current density and truncated, e.g. 360dp
  // at density 3.0 gives 1080 px; a 1200x600 image then gets height 600 * 1080 / 1200 = 540.
  val screenWidthPx: Int = with(LocalDensity.current) {
    LocalConfiguration.current.screenWidthDp.dp.toPx()
  }.toInt()
  // full screen width, height scaled to keep the image's aspect ratio
  val bannerSize = IntSize(screenWidthPx, imageSize.height * screenWidthPx / imageSize.width)
  // Remembered on destination, callback and state, so the same lambda survives recompositions
  // until one of them changes; with a null destination it does nothing.
  val onBannerClick = remember(destination, onDynamicContentUiEvent, elementUiState) {
    { if (destination != null) BannerClickAction(onDynamicContentUiEvent, elementUiState, destination).invoke() }
  }
  // animateContentSize animates size changes such as the box growing once the image arrives;
  // clicks are disabled entirely when there is no destination.
  Box(
      modifier = modifier
          .animateContentSize()
          .clickable(enabled = destination != null, onClick = { onBannerClick() })
  ) {
    // Box stacks children in order, so the image is drawn first and the title, subtitle and button
    // overlay it.
    Banner(banner = uiElement, modifier = Modifier.fillMaxWidth())
    val title: TextUiModel = uiElement.title
    // The title is always drawn, 24sp bold; for a 1080x540 banner it receives (1080 shl 32) or
    // 540.
    renderText(
        title, bannerSize.packed(),
        textStyle = TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = sansSerifFontFamily())
    )
    // The subtitle is optional and uses a smaller 16sp medium style.
    if (subtitle != null) {
      renderText(
          subtitle, bannerSize.packed(),
          textStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium, fontFamily = sansSerifFontFamily())
      )
    }
    // A button needs both its model and a destination; a button without a destination is not
    // shown.
    if (button != null && destination != null) {
      // The click action object is remembered so the button keeps one stable callback across
      // recompositions.
      val onButtonClick = remember(elementUiState, onDynamicContentUiEvent, destination) {
        BannerClickAction(onDynamicContentUiEvent, elementUiState, destination)
      }
      renderButton(button, bannerSize.packed(), { onButtonClick.invoke() })
    }
  }
}

/** The banner's size packed as the text and button blocks read it: width in the upper 32 bits. */
private fun IntSize.packed(): Long = (width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)
