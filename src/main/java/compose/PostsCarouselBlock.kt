/*
 * Supplies the content of a carousel row as a function over LazyListScope that can be passed to a
 * lazy list. Each invocation adds one lazy item per element of items. The key, content type and
 * item content are all built from the same items. Width, spacing, visible count, padding and both
 * click handlers are only passed on to PostCarouselItemContent.
 */
package compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import de.galronia.app.zenvivel.feed.post.carousel.compose.PostCarouselItemContent
import de.galronia.app.zenvivel.feed.post.carousel.compose.PostCarouselItemContentType
import de.galronia.app.zenvivel.feed.post.carousel.compose.PostCarouselItemKey
import lambdas.LambdaGroup
import rr.b_2
import T0.k_2

/**
 * Content of the posts carousel row: one item per post.
 */
class PostsCarouselBlock(
    private val items: b_2<*>,
    private val itemWidth: Float,
    private val itemSpacing: Float,
    private val visibleCount: Int,
    private val contentPadding: k_2,
    private val onItemClick: Function1<*, *>,
    private val onItemLongClick: Function1<*, *>
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // The count is taken when the block runs, while the key, content-type and content
        // factories receive items itself rather than this count.
        val capturedItemCount = items.size
        p1.items(
            count = capturedItemCount,
            key = PostCarouselItemKey(LambdaGroup(5), items),
            contentType = PostCarouselItemContentType(items),
            itemContent = composableLambdaInstance(
                2039820996,
                true,
                PostCarouselItemContent(
                    items = items,
                    itemWidth = itemWidth,
                    itemSpacing = itemSpacing,
                    visibleCount = visibleCount,
                    contentPadding = contentPadding,
                    onItemClick = onItemClick,
                    onItemLongClick = onItemLongClick
                )
            )
        )
    }
}
