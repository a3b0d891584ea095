/*
 * Compose pieces for an upcoming-stream row: a title tile drawn on a horizontal gradient, a lazy
 * horizontal carousel of product thumbnails, and the thumbnail itself, which loads its image with
 * Coil. ProductCarousel passes each product's mainImageUrl to ProductImage. The title tile and the
 * thumbnails share the same 66 by 84 dp size, so they line up in a row. Nothing is remembered
 * between recompositions; each function draws only from its arguments.
 */
package app.feed.upcoming

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import fonts.sansSerifFontFamily
import app.theme.AppColors
import de.galronia.app.R
import de.galronia.app.zenvivel.show.upcoming.model.UpcomingStreamProductCarouselUiModel

@Composable
fun StreamTitle(
    title: String,
    modifier: Modifier = Modifier
) {

    // Modifier order matters here: the gradient is painted first and the 2 dp border on top of it.
    // An end x of Float.POSITIVE_INFINITY makes Compose stretch the gradient to the box's right
    // edge, so the colors run left to right across the full width.
    Box(
        modifier = modifier
            .width(66.dp)
            .height(84.dp)
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        AppColors.ratingStar,
                        AppColors.errorPink,
                        AppColors.successGreen,
                    ),
                    start = Offset(0f, 0f),
                    end = Offset(Float.POSITIVE_INFINITY, 0f),
                )
            )
            .border(2.dp, AppColors.outline, RectangleShape),
        contentAlignment = Alignment.Center,

        ) {
        // The title is passed as a format argument into the string resource, and weight 700 is the
        // same as bold.
        Text(
            text = stringResource(R.string.upcoming_streams_title, title),
            color = AppColors.darkInk,
            fontSize = 12.sp,
            fontWeight = FontWeight(700),
            fontFamily = sansSerifFontFamily(),
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun ProductCarousel(
    upcomingStreamProductCarouselUiModel: UpcomingStreamProductCarouselUiModel,
    modifier: Modifier = Modifier,
) {
    LazyRow(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Items have no key, so LazyRow tells the thumbnails apart by their position in the
        // products list.
        itemsIndexed(upcomingStreamProductCarouselUiModel.products) { index, item ->
            ProductImage(
                item.mainImageUrl,
                modifier = Modifier
            )
        }

    }
}

@Composable
fun ProductImage(
    title: String,
    modifier: Modifier = Modifier,
) {
    // The light grey fill shows while the image loads and wherever the image is transparent.
    Box(
        modifier
            .width(66.dp)
            .height(84.dp)
            .background(Color.LightGray, RectangleShape),
    ) {
            // The same placeholder drawable is used while loading and on failure. Crop scales the
            // image to cover the whole box and trims what overflows.
            AsyncImage(
                model = title,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                placeholder = painterResource(R.drawable.product_thumbnail_placeholder),
                error = painterResource(R.drawable.product_thumbnail_placeholder),
                contentScale = ContentScale.Crop,
            )
    }
}
