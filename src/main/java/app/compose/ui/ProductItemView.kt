/*
 * Renders one product as a clickable row, with a fixed-size cropped image on the left and a text
 * column on the right. ProductCard builds the row and passes the model to ProductInfo, which
 * stacks brand and title above the price details. ProductDetails shows a savings and
 * strike-through pair only when both values exist, then the price and an optional discount badge
 * from OptionalLabel. No state is held; every part reads only the ProductItemUiModel it is given.
 */
package app.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.galronia.app.common.product.model.ProductItemUiModel
import app.theme.AppColors

/**
 * It represents a single product within a list.
 */
@Composable
fun ProductCard(
    uiModel: ProductItemUiModel,
    onClicked: () -> Unit,
    modifier: Modifier = Modifier,
    contentDescription: String = ""
) {

    // clickable comes before padding, so taps on the 16 dp and 6 dp padding area also trigger
    // onClicked.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClicked() }
            .padding(horizontal = 16.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        // A fixed 74 by 93 dp box with Crop scaling gives every row the same image size, whatever
        // the source's aspect ratio, by cutting off the overflow.
        AsyncImage(
            model = uiModel.imageUrl,
            contentDescription = contentDescription,
            modifier = Modifier.width(74.dp).height(93.dp),
            contentScale = ContentScale.Crop
        )

        // Inside the Row, fillMaxWidth takes only the width left after the image and the 16 dp
        // start padding.
        ProductInfo(uiModel, Modifier.padding(start = 16.dp).fillMaxWidth())
    }
}

@Composable
fun ProductInfo(model: ProductItemUiModel, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
        ProductBrandAndTitle(model)

        ProductDetails(model, modifier = Modifier.padding(top = 8.dp))
    }
}

@Composable
fun ProductBrandAndTitle(model: ProductItemUiModel, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // A null brand gives an empty string rather than removing the Text.
        Text(text = model.brand?.name ?: "", color = AppColors.mutedText, style = MaterialTheme.typography.bodySmall)
        Text(
            text = model.name,
            color = AppColors.darkInk,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(top = 2.dp)
        )
    }
}

@Composable
fun ProductDetails(model: ProductItemUiModel, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = androidx.compose.ui.Alignment.Start
    ) {
        val firstPartSavingsAndStrikes = model.savingsLabel
        val secondPartSavingsAndStrikes = model.strikeThroughPriceLabel
        // Both parts are required. For example, a savings label with a null strike-through price
        // hides the whole pair.
        if (firstPartSavingsAndStrikes != null && secondPartSavingsAndStrikes != null) {
            TitleWithSubtitle(
                firstPartSavingsAndStrikes,
                secondPartSavingsAndStrikes,
            )
        }

        // A null priceLabel still produces a bold Text with an empty string and 4 dp top padding.
        Text(
            text = model.priceLabel?.toString() ?: "",
            color = AppColors.darkInk,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier.padding(top = 4.dp)
        )

        // This gap comes before the badge and stays even when OptionalLabel draws nothing.
        Spacer(modifier = Modifier.height(3.dp))

        OptionalLabel(labels = model.discountLabel)
    }
}

@Composable
fun TitleWithSubtitle(title: String, subtitle: String, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        // background comes before padding, so the gray fill also covers the 8 dp and 1 dp padding
        // around the white title.
        Text(
            text = title,
            color = AppColors.white,
            lineHeight = 18.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .background(AppColors.borderGray, RectangleShape)
                .padding(horizontal = 8.dp, vertical = 1.dp),
            style = MaterialTheme.typography.titleMedium,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )

        // The subtitle keeps bodySmall but adds a line-through and sits 4 dp after the title.
        Text(
            text = subtitle,
            color = AppColors.mutedText,
            modifier = Modifier.padding(start = 4.dp),
            style = MaterialTheme.typography.bodySmall.copy(textDecoration = TextDecoration.LineThrough)
        )
    }
}

/**
 * Shows an optional label; nothing is drawn when it is null.
 */
@Composable
fun OptionalLabel(labels: AnnotatedString?) {
    // The elvis return leaves the composable early, so nothing at all is emitted for a null label.
    val label = labels ?: return
    // Modifier order matters here: the sand fill is drawn first, then the DashedBorderDrawer
    // output over it, both across the padded area, with the text on top. Turning off font padding
    // means the 4 dp and 2 dp padding sets the badge's inner spacing.
    Text(
        text = label,
        fontSize = 12.sp,
        modifier = Modifier
            .wrapContentWidth()
            .background(AppColors.badgeSand, RectangleShape)
            .drawBehind(DashedBorderDrawer(AppColors.saleRed))
            .padding(horizontal = 4.dp, vertical = 2.dp),
        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
    )
}
