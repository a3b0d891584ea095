/*
 * Draws one category tile and its label. CategoryCard stacks three layers in one tile-height Box:
 * an image loaded through Coil, a transparent-to-scrim gradient, and a label at the bottom start.
 * CategoryLabel chooses the label by subtype: a Dynamic category shows its name, and a
 * SalesCampaign shows a resource title and subtitle through SalesCampaignLabel. A click anywhere
 * on the tile calls the onClick passed in.
 */
package app.categories.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppTextStyles
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import de.galronia.app.categories.model.CategoriesUiConstants
import de.galronia.app.categories.model.CategoryUiModel

@Composable
fun CategoryCard(
    uiModel: CategoryUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Children are drawn in declaration order, so the gradient covers the image and the label sits
    // on top of both.
    Box(
        modifier = modifier
            .height(CategoriesUiConstants.TILE_SIZE)
            .clickable(onClick = onClick)
    ) {
        // The resource id is the image data, and crossfade fades it in once loaded; the empty
        // loading slot leaves the tile blank until then, and Crop fills the tile without
        // distortion.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(uiModel.iconResId)
                .crossfade(true)
                .build(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            loading = {},
            modifier = Modifier.fillMaxSize()
        )

        // Vertical gradient overlay over the image
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            AppColors.scrimMedium
                        )
                    )
                )
        )

        // Alignment and padding are handed down to the label, so for sales campaigns they wrap the
        // whole text column.
        CategoryLabel(
            category = uiModel,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(12.dp)
        )
    }
}

@Composable
fun CategoryLabel(
    category: CategoryUiModel,
    modifier: Modifier
) {
    when (category) {
        is CategoryUiModel.Dynamic -> {
            // Dynamic categories show their name as plain text rather than a string resource.
            Text(
                text = category.name,
                color = AppColors.white,
                style = AppTextStyles.titleTextStyle,
                modifier = modifier
            )
        }

        is CategoryUiModel.SalesCampaign -> SalesCampaignLabel(category, modifier)
    }
}

@Composable
fun SalesCampaignLabel(
    salesCampaign: CategoryUiModel.SalesCampaign,
    modifier: Modifier
) {
    // Filling the space the parent allows and arranging to the bottom pushes both texts down,
    // centred horizontally, despite the BottomStart alignment the caller passes in.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title is drawn large and bold, with no overflow rule, so a long title is clipped by
        // the tile.
        Text(
            stringResource(salesCampaign.titleResId),
            color = AppColors.white,
            fontSize = 48.sp,
            fontWeight = FontWeight.Bold
        )

        // The subtitle ends in an ellipsis when it runs out of room.
        Text(
            stringResource(salesCampaign.subtitleResId),
            color = AppColors.white,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis
        )

    }

}
