/*
 * Draws one creator card as a clickable column with a circular profile image above a one-line
 * name, both 120 dp wide. A tap passes the card's own model back through the callback, so the
 * caller decides what the event means. The card itself keeps no state.
 */
package app.zenvivel.feed

import de.galronia.app.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.theme.AppColors
import de.galronia.app.zenvivel.creatorslider.model.CreatorSliderUiModel
import app.ui.compose3.sansSerifFontFamily

/**
 * Renders a single creator card used in the streams feed slider.
 *
 * @param creatorSliderUiModel Data backing the card content.
 * @param onStreamsFeedUiEvent Callback that receives UI events from interactions.
 * @param modifier Optional styling and interaction modifiers.
 */
@Composable
internal fun CreatorSlider(
    creatorSliderUiModel: CreatorSliderUiModel,
    onStreamsFeedUiEvent: (CreatorSliderUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, then the column is sized to its content. The click
    // handler covers the whole column, both image and text.
    Column(
        modifier =
            modifier
                .wrapContentSize()
                .clickable { onStreamsFeedUiEvent(creatorSliderUiModel) },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Crop fills the 120 dp square before the clip cuts it to a circle. The same placeholder
        // drawable shows while loading and after a failed load. The null contentDescription leaves
        // the image without an accessibility label, and the name below is the only text.
        AsyncImage(
            model = creatorSliderUiModel.profileImageUrl,
            contentDescription = null,
            modifier =
                Modifier
                    .size(120.dp)
                    .clip(CircleShape),
            placeholder = painterResource(id = R.drawable.ic_creator_profile_placeholder),
            error = painterResource(id = R.drawable.ic_creator_profile_placeholder),
            contentScale = ContentScale.Crop,
        )
        // The width matches the image, so a long name stays on one line and ends in an ellipsis
        // instead of widening the card. FontWeight(400) is the normal weight.
        Text(
            modifier =
                Modifier
                    .width(120.dp)
                    .padding(top = 8.dp),
            text = creatorSliderUiModel.name,
            color = AppColors.darkInk,
            fontSize = 16.sp,
            fontWeight = FontWeight(400),
            fontFamily = sansSerifFontFamily(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
