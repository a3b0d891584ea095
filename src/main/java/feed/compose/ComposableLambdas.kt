/*
 * Holds single shared instances of the item content lambdas and mappers, so list builders reuse
 * the same objects on every composition instead of creating new ones.
 */
package feed.compose

import app.orders.BaseUrlAndOrderItemResponseToOrderItemMapper
import app.account.lambda.AccountFooterLambda
import app.tvshow.player.ButtonTextContent
import app.tvshow.player.CheckoutParameterToCheckoutRequestBodyMapper
import app.ui.compose3.ItemContentLambda
import search.filter.ui.FilterLambda

// Shared composable lambdas used by the posts screen lists.
object ComposableLambdas {
    val loadingContent = LoadingItemContent(0)
    /**
     * Passed as the leading item by PostsLazyListBuilder.
     */
    val errorContent = ButtonTextContent(1)

    /**
     * Passed as the leading item by PostsLazyColumnBuilder, before any post rows.
     */
    val spacerContent = AccountFooterLambda(1)
    val headerContent = CheckoutParameterToCheckoutRequestBodyMapper(1)
    val footerContent = FilterLambda(1)
    val postsContent = DividerSpacerItem()
    val itemContent = PostsScreenContent(0)

    val retryContent = BaseUrlAndOrderItemResponseToOrderItemMapper(1)

    val emptyStateContent = PostItemContent

    /**
     * Passed as the leading item by SpacerLazyColumnBuilder, ahead of its five placeholder rows.
     */
    val emptyListContent = ItemContentLambda(1)
}
