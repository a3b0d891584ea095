/*
 * Renders the add-to-basket dialog body as Compose UI, driven by an
 * AddToBasketRecommendationsUiState and reporting user actions through a single onEvent callback.
 * The outer Surface hosts a content column that always shows the added product's image with the
 * navigation links and a continue-shopping button. Below that, a loading spinner or a titled
 * product carousel appears depending on the state. The carousel and a visible-range effect share
 * one LazyListState, so scroll position becomes VisibleItemsChanged events. Every interaction
 * becomes a AddToBasketRecommendationsDialogUiEvent; no state is held here except the list state
 * and remembered callbacks.
 */
package app.addtobasket

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.galronia.app.common.compose.util.LazyListVisibleItemsRangeChangedLaunchedEffect
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsUiState
import kotlinx.collections.immutable.ImmutableList
import app.compose.content2.HseTextButton
import de.galronia.app.R
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsDialogUiEvent
import app.theme.AppColors
import app.ui.compose3.ClickableIcon
import ui.product.list.ProductCarousel

@Composable
private fun AddToBasketRecommendationsContent(
    state: AddToBasketRecommendationsUiState,
    onEvent: (AddToBasketRecommendationsDialogUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // animateContentSize smooths the height jump over 500 ms when the state switches, e.g. from
    // the fixed-height loading box to the taller carousel or to nothing.
    Column(
        modifier = modifier
            .padding(dimensionResource(id = R.dimen.spacing_m))
            .animateContentSize(
                animationSpec = tween(
                    durationMillis = 500,
                    easing = EaseInOut
                )
            )
    ) {
        // Placed before the when so the product row and button are composed for every state,
        // including the ones that exit early below.
        RecommendationItemWithButton(state.currentProductImageUrl, onEvent)
        // The return in the else branch is a non-local return, allowed because Column is inline;
        // it leaves the whole function, which is harmless since nothing follows the when.
        when (state) {
            is AddToBasketRecommendationsUiState.Complete.Success -> RecommendationsWithTitle(
                recommendations = state.recommendations,
                onEvent = onEvent
            )

            is AddToBasketRecommendationsUiState.Loading -> LoadingIndicator()
            // Any other state shows only the current product
            else -> return
        }
    }
}

/**
 * Public entry point that stretches the content to full width inside a Surface and forwards the
 * state and event callback unchanged.
 */
@Composable
internal fun AddToBasketRecommendationsSurface(
    uiState: AddToBasketRecommendationsUiState,
    onAddressRecommendationsDialogUiEvent: (AddToBasketRecommendationsDialogUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.fillMaxWidth()) {
        AddToBasketRecommendationsContent(
            state = uiState,
            onEvent = onAddressRecommendationsDialogUiEvent
        )
    }
}

@Composable
private fun ProductImage(
    productImageUrl: String,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth(0.25F) then aspectRatio(1F) gives a square, e.g. 100 x 100 dp on a 400 dp wide
    // parent, and the padding is applied inside that square; the nocover drawable covers both
    // loading and failure.
    AsyncImage(
        modifier = modifier
            .fillMaxWidth(0.25F)
            .aspectRatio(1F, false)
            .padding(dimensionResource(id = R.dimen.spacing_m)),
        model = productImageUrl,
        contentDescription = null,
        placeholder = painterResource(id = R.drawable.nocover),
        error = painterResource(id = R.drawable.nocover),
        contentScale = ContentScale.Fit,
        alignment = Alignment.Center,
        onError = { state ->
            FirebaseCrashlytics.getInstance().sendToCrashReportWithoutEvent(
                key = "recommendationsImageLoadError",
                value = "${state.result} Url:$productImageUrl"
            )
        }
    )
}

@Composable
private fun RecommendationItem(
    productImageUrl: String,
    onEvent: (AddToBasketRecommendationsDialogUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The weighted Spacer takes all leftover width, pushing the ClickableIcon to the far end of
    // the row after the image and text column.
    Row(
        modifier = modifier.fillMaxWidth()
    ) {
        ProductImage(productImageUrl, Modifier.padding(top = dimensionResource(id = R.dimen.spacing_m)))
        Column(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.spacing_l))
        ) {
            RecommendationsEmptyState()
            ClickableText(
                text = AnnotatedString(stringResource(id = R.string.az_recommendations_view_product)),
                modifier = Modifier.padding(dimensionResource(id = R.dimen.spacing_m)),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontWeight = FontWeight.SemiBold,
                    textDecoration = TextDecoration.Underline
                ),
                onClick = { onEvent(AddToBasketRecommendationsDialogUiEvent.NavigateToCart) }
            )
        }
        Spacer(Modifier.weight(1f))
        ClickableIcon(
            onClick = { onEvent(AddToBasketRecommendationsDialogUiEvent.NavigateToCart) }
        )
    }
}

/**
 * Adds spacing_l padding around the product row and puts the continue-shopping button under it;
 * the button's only action is the ContinueShopping event.
 */
@Composable
private fun RecommendationItemWithButton(
    productImageUrl: String,
    onEvent: (AddToBasketRecommendationsDialogUiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(dimensionResource(id = R.dimen.spacing_l))
    ) {
        RecommendationItem(
            productImageUrl = productImageUrl,
            onEvent = onEvent
        )
        HseTextButton(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.spacing_l)),
            text = stringResource(id = R.string.az_recommendations_proceed_shopping),
            onClick = { onEvent(AddToBasketRecommendationsDialogUiEvent.ContinueShopping) }
        )
    }
}

/**
 * The icon has no content description, so screen readers get the message only from the adjacent
 * Text.
 */
@Composable
private fun RecommendationsEmptyState(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(top = dimensionResource(id = R.dimen.spacing_l))
    ) {
        Image(
            modifier = Modifier,
            painter = painterResource(
                id = R.drawable.ic_az_recommendations_empty
            ),
            contentDescription = null
        )
        Text(
            modifier = Modifier.padding(start = dimensionResource(id = R.dimen.spacing_s)),
            text = stringResource(id = R.string.az_recommendations_empty),
            color = AppColors.azAtemporaryEmptyColor,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * A fixed height from az_recommendations_loading_height keeps the dialog from collapsing while
 * waiting, and gives animateContentSize a definite start height when the carousel replaces it.
 */
@Composable
private fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.az_recommendations_loading_height))
            .background(
                color = MaterialTheme.colorScheme.surface,
                shape = RectangleShape
            ),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            color = AppColors.brandBlue,
        )
    }
}

/**
 * Shows a title above the carousel; the horizontal padding on the title only, with zero content
 * padding on the list, lets the carousel reach the edges of this column.
 */
@Composable
private fun RecommendationsWithTitle(
    recommendations: ImmutableList<ProductItemUiModel>,
    onEvent: (AddToBasketRecommendationsDialogUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight()
    ) {
        Text(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.spacing_l),
                top = dimensionResource(id = R.dimen.spacing_m),
                end = dimensionResource(id = R.dimen.spacing_l)
            ),
            text = stringResource(id = R.string.az_recommendations_title),
            style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.SemiBold)
        )
        RecommendationsLazyList(
            recommendations = recommendations,
            onEvent = onEvent
        )
    }
}

@Composable
private fun RecommendationsLazyList(
    recommendations: ImmutableList<ProductItemUiModel>,
    onEvent: (AddToBasketRecommendationsDialogUiEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // A single state object is handed to both the visibility effect and the carousel, so the
    // reported range always matches what the carousel actually shows.
    val lazyListState = rememberLazyListState()
    // Each change of the visible index range becomes a VisibleItemsChanged event;
    // remember(onEvent) keeps the same lambda instance across recompositions and rebuilds it only
    // when onEvent itself changes.
    de.galronia.app.common.compose.util.LazyListVisibleItemsRangeChangedLaunchedEffect(
        listState = lazyListState,
        onVisibleItemsRangeChanged = remember(onEvent) {
            { visibleItemsRange -> onEvent(AddToBasketRecommendationsDialogUiEvent.VisibleItemsChanged(visibleItemsRange)) }
        }
    )
    Box(
        modifier = modifier
    ) {
        ProductCarousel(
            productItemUiModels = recommendations,
            onItemClicked = remember(onEvent) {
                { _: Int, item: ProductItemUiModel -> onEvent(AddToBasketRecommendationsDialogUiEvent.NavigateToProductDetails(item.sku)) }
            },
            state = lazyListState,
            contentPadding = PaddingValues(
                start = 0.dp,
                end = 0.dp
            )
        )
    }
}
