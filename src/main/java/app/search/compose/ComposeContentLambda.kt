/*
 * Packs several screens' callbacks into one class. invoke picks a branch by kind, casts the two
 * captured values and the two call arguments to that branch's types, and then calls the matching
 * composable or event handler. Most branches treat p1 as the Composer and p2 as the changed flags,
 * while kind 6 instead takes a position and a product. A kind whose captured values do not fit its
 * casts fails with ClassCastException.
 */
package app.search.compose

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.addtobasket.AddToBasketRecommendationsContent
import app.compose.lambdas3.imageSlideshow
import app.dynamiccontent.compose.Banner
import app.ui.compose3.ComposableWrapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import de.galronia.app.personaldata.changepassword.ShowPasswordChangedToast
import de.galronia.app.product.addtobasketrecommendation.model.AddToBasketRecommendationsUiState
import de.galronia.app.search.result.compose.NoResultsState
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.tvshow.compose.topBar
import de.galronia.app.tvshow.model.TvShowUiState
import kotlinx.collections.immutable.ImmutableList

/** Two-argument callbacks of several screens, selected by [kind]. */
class ComposeContentLambda(
    val kind: Int,
    val capturedFirst: Any?,
    val capturedSecond: Any?,
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {

            // Kinds 0, 1, 2, 4 and 5 ignore the incoming flags and always pass
            // updateChangedFlags(1) in their place.
            0 -> {
                val context = capturedFirst as Context
                val passwordChanged = capturedSecond as () -> Unit
                val composer = p1 as Composer
                p2 as Int
                ShowPasswordChangedToast(context, passwordChanged, composer, updateChangedFlags(1))
            }

            1 -> {
                val noResultsState = capturedFirst as SearchResultUiState.Empty.NoResults
                val relatedSearchTerm = capturedSecond as Modifier
                val composer = p1 as Composer
                p2 as Int
                NoResultsState(noResultsState, relatedSearchTerm, composer, updateChangedFlags(1))
            }

            2 -> {
                val imageUrls = capturedFirst as ImmutableList<String>
                val aspectRatio = capturedSecond as Modifier
                val composer = p1 as Composer
                p2 as Int
                imageSlideshow(imageUrls, aspectRatio, composer, updateChangedFlags(1))
            }

            3 -> {
                val state = capturedFirst as AddToBasketRecommendationsUiState
                val onEvent = capturedSecond as (Any?) -> Unit
                val composer = p1 as Composer
                val changed = p2 as Int
                // When the low two bits of changed equal 2, the first argument is false and the
                // composer may skip the body; for example, changed = 2 can skip, while changed = 0
                // or 3 always draws.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The content gets null for its third argument and 0 as its own flags, not the
                    // caller's flags.
                    AddToBasketRecommendationsContent(
                        state,
                        onEvent,
                        null,
                        composer,
                        0,
                    )
                } else {
                    // A skipped body must still close its group with skipToGroupEnd, so the
                    // composer keeps the output this group drew before.
                    composer.skipToGroupEnd()
                }
            }

            4 -> {
                val tag = capturedFirst as ComposableLambdaImpl
                val composableViewModel = capturedSecond as (Composer, Int) -> Unit
                val composer = p1 as Composer
                p2 as Int
                ComposableWrapper.wrap(tag, composableViewModel, composer, updateChangedFlags(1))
            }

            5 -> {
                val item = capturedFirst as DynamicContentUiModel.Banner
                val onClick = capturedSecond as Modifier
                val composer = p1 as Composer
                p2 as Int
                // Banner gets updateChangedFlags(49), not the 1 that the other composable branches
                // pass.
                Banner(item, onClick, composer, updateChangedFlags(49))
            }

            6 -> {
                val onEvent = capturedFirst as (DynamicContentUiEvent) -> Unit
                val products = capturedSecond as ImmutableList<ProductItemUiModel>
                val position = p1 as Int
                val productItemUiModel = p2 as ProductItemUiModel
                // The click event carries the item's key and SKU, its position and products.size
                // as the total count; for example, a click on position 2 in a list of five
                // products sends 2 and 5.
                onEvent(
                    DynamicContentUiEvent.OnProductClick.Recommendation(
                        productItemUiModel.productKey,
                        position,
                        products.size,
                        productItemUiModel.sku,
                    ),
                )
            }

            else -> {
                // Any kind other than 0 to 6 lands here and draws the TV show top bar, with the
                // same skip check as kind 3.
                val tvShowUiState = capturedFirst as TvShowUiState
                val onEvent = capturedSecond as (Any?) -> Unit
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    topBar(tvShowUiState, onEvent, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
