/*
 * Renders one lazy list row by treating the item at the row index as an upcoming preview and
 * showing its products, with vouchers enabled only on the first row.
 */
package app.feed.upcoming

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import functions.ComposeFunction4

internal class PreviewItemContent(
    private val items: List<Any?>,
    private val lazyListState: LazyListState,
    private val onItemClick: (String) -> Unit,
) : ComposeFunction4<LazyItemScope, Int, Unit> {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at this index is not an upcoming preview.
        val preview = items[index] as FeedShowUiModel.Upcoming.Preview
        UpcomingPreviewContent.PreviewProductList(
            streamItem = index,
            voucherEnabled = index == 0,
            preview.products,
            preview,
            lazyListState,
            onItemClick,
            null,
        )
    }
}
