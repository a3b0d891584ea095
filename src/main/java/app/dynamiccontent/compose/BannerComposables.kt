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
import app.compose.layout.FontWeightHolder
import app.compose.measure.ImageScaling
import app.compose.shimmer.shimmerModifierInspectable
import app.ui.AppFonts
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import de.galronia.app.dynamiccontent.model.subcomponent.ButtonUiModel
import de.galronia.app.dynamiccontent.model.subcomponent.TextUiModel

@Composable
public fun Banner(banner: DynamicContentUiModel.Banner, modifier: Modifier) {
  val requestBuilder = ImageRequest.Builder(LocalContext.current)
  requestBuilder.data(banner.imageUrl)
  requestBuilder.b()
  // The loading shimmer reuses the caller's modifier, so it holds the image's place until the
  // image arrives.
  SubcomposeAsyncImage(
      model = requestBuilder.build(),
      contentDescription = null,
      modifier = modifier,
      loading = {
        Box(modifier = shimmerModifierInspectable(modifier))
      },
      contentScale = ImageScaling.banner,
  )
}

/**
 * banner image container with button & content block
 */
@Composable
public fun BannerImage(
    elementUiState: DynamicContentElementUiState.Banner.Image,
    onDynamicContentUiEvent: (DynamicContentEvent) -> Unit,
    modifier: Modifier = Modifier
) {
  val uiElement: DynamicContentUiModel.Banner = elementUiState.uiElement
  val destination: DynamicContentUiModel.Banner.Destination? = uiElement.destination
  val subtitle: TextUiModel? = uiElement.subtitle
  val button: ButtonUiModel? = uiElement.button
  val imageSize: IntSize = uiElement.imageSize
  // Screen width in pixels, e.g. 360dp at density 3 gives 1080. A 1200x600 image then gives a
  // 1080x540 banner. Integer division truncates, and an image width of zero throws.
  val screenWidthPx: Int = with(LocalDensity.current) {
    LocalConfiguration.current.screenWidthDp.dp.toPx()
  }.toInt()
  // full screen width, height scaled to keep the image's aspect ratio
  val bannerSize = IntSize(screenWidthPx, imageSize.height * screenWidthPx / imageSize.width)
  // Selector 0 makes DeferredAction run the banner click. It is rebuilt only when destination,
  // callback or state change.
  val onBannerClick = remember(destination, onDynamicContentUiEvent, elementUiState) {
    DeferredAction(destination, onDynamicContentUiEvent, elementUiState, 0)
  }
  // animateContentSize smooths size changes, such as when the loaded image replaces the shimmer.
  Box(
      modifier = Modifier
          .animateContentSize()
          .clickable(enabled = destination != null, onClick = onBannerClick as () -> Unit)
  ) {
    Banner(banner = uiElement, modifier = Modifier.fillMaxWidth())
    val title: TextUiModel = uiElement.title
    // Texts and the button are given the computed bannerSize, not the measured size of this box.
    TextBlock.renderText(
        title, bannerSize,
        style = TextStyle(fontSize = 24.sp, fontWeight = FontWeightHolder.title, fontFamily = AppFonts.fontFamily())
    )
    if (subtitle != null) {
      TextBlock.renderText(
          subtitle, bannerSize,
          style = TextStyle(fontSize = 16.sp, fontWeight = FontWeightHolder.subtitle, fontFamily = AppFonts.fontFamily())
      )
    }
    // The button is shown only with a destination, because its click action requires one.
    if (button != null && destination != null) {
      val onButtonClick = remember(elementUiState, onDynamicContentUiEvent, destination) {
        BannerButtonClickAction(onDynamicContentUiEvent, elementUiState, destination)
      }
      ButtonBlock.renderButton(button, bannerSize, onButtonClick, null)
    }
  }
}
