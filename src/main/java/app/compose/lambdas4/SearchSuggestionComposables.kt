/*
 * Renders the rows of a search-suggestion list. SuggestionList lays out every model lazily through
 * SearchSuggestionItem, while CreatorSuggestionItem and ProductSuggestionItem are row variants
 * that add a 46dp cropped image through LoadImage. Each of the three rows is a full-width
 * clickable Row at least 48dp tall that passes its own model back to the caller's onItemClick.
 * SuggestionText and SuggestionLabel share one-line ellipsized 16sp styling and differ only in
 * color. No row keeps state; all content comes from the models passed in.
 */
package app.compose.lambdas4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.galronia.app.R
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel

@Composable
fun CreatorSuggestionItem(
    creator: SearchSuggestionItemUiModel.Navigation.Creator,
    onItemClick: (SearchSuggestionItemUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .clickable {
                onItemClick(creator)
            }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LoadImage(
            url = creator.imageUrl,
            placeholderRes = R.drawable.placeholder,
            errorRes = R.drawable.placeholder,
            modifier = Modifier.clip(CircleShape)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Row {
            SuggestionText(
                label = creator.label,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 16.dp),
            )
            SuggestionLabel(
                text = creator.typeLabel,
            )
        }
    }
}

@Composable
fun SearchSuggestionItem(
    model: SearchSuggestionItemUiModel,
    onItemClick: (SearchSuggestionItemUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .clickable {
                onItemClick(model)
            }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SuggestionText(
            label = model.label,
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
        )
        // Only models implementing WithTypeLabel get a trailing label; for any other model the
        // text alone spans the row.
        if (model is SearchSuggestionItemUiModel.WithTypeLabel) {
            SuggestionLabel(
                text = model.typeLabel,
            )
        }
    }
}

@Composable
fun ProductSuggestionItem(
    product: SearchSuggestionItemUiModel.Navigation.Product,
    onItemClick: (SearchSuggestionItemUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp)
            .clickable {
                onItemClick(product)
            }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No clip is passed here, so product images stay square crops, unlike the circular creator
        // image.
        LoadImage(
            url = product.imageUrl,
            placeholderRes = R.drawable.default_product_image_3_4,
            errorRes = R.drawable.default_product_image_3_4,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The weighted Column gives the name and SKU lines the width left over after the type
        // label, and each line ellipsizes on its own.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp)
        ) {
            SuggestionText(label = product.label)
            Text(
                text = product.skuLabel,
                modifier = Modifier.padding(top = 4.dp),
                color = AppColors.mutedText,
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        SuggestionLabel(
            text = product.typeLabel,
        )
    }
}

@Composable
fun LoadImage(
    url: String?,
    placeholderRes: Int,
    errorRes: Int,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // A new request is built on every composition; crossfade fades from the placeholder to the
    // loaded image.
    val request = ImageRequest.Builder(context)
        .data(url)
        .crossfade(true)
        .build()
    AsyncImage(
        model = request,
        contentDescription = null,
        placeholder = painterResource(id = placeholderRes),
        error = painterResource(id = errorRes),
        contentScale = ContentScale.Crop,
        modifier = modifier.size(46.dp)
    )
}

@Composable
fun SuggestionText(
    label: AnnotatedString,
    modifier: Modifier = Modifier,
) {
    // The label is an AnnotatedString, so any styling spans already in it are kept, while color,
    // size and weight set here apply to the rest.
    Text(
        text = label,
        modifier = modifier,
        color = AppColors.darkInk,
        fontSize = 16.sp,
        fontWeight = FontWeight(400),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
fun SuggestionLabel(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The color is the only visual difference from SuggestionText, so a type label reads as
    // secondary next to the main label.
    Text(
        text = text,
        modifier = modifier,
        color = AppColors.mutedText,
        fontSize = 16.sp,
        fontWeight = FontWeight(400),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
fun SuggestionList(
    uiModels: List<SearchSuggestionItemUiModel>,
    onItemClick: (SearchSuggestionItemUiModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The padding sits outside the scrolling content, so the 8dp top gap stays fixed while the
    // list scrolls.
    LazyColumn(modifier = modifier.padding(top = 8.dp)) {
        // Items have no key, so they are identified by position. Every model is drawn with
        // SearchSuggestionItem, so rows in this list show no image.
        items(uiModels) { uiModel ->
            SearchSuggestionItem(
                model = uiModel,
                onItemClick = { onItemClick(it) }
            )
        }
    }
}
