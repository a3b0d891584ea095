package de.galronia.app.util.extension.composable

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.max

/**
 * Prüft ob ein Item aus der [LazyColumn] zu mehr als 10 % sichtbar ist.
 *
 * @param lazyListItemInfo jeweiliges [LazyListItemInfo] welches unter anderem die Position bestimmt
 * @return [Boolean] Sichtbarkeit
 */
fun LazyListLayoutInfo.isItemMostlyVisible(lazyListItemInfo: LazyListItemInfo): Boolean {
    val headerOffset = max(0, viewportStartOffset - lazyListItemInfo.offset)
    val trailingOffset = max(0, lazyListItemInfo.offset + lazyListItemInfo.size - viewportEndOffset)
    val visibleSize = lazyListItemInfo.size - headerOffset - trailingOffset
    val viewportSize = viewportEndOffset - viewportStartOffset
    // Items up to ten times the viewport size count by their own visible share. For example, a 100
    // px item with 30 px clipped is 70/100 > 0.1.
    return if (lazyListItemInfo.size * .1f <= viewportSize) {
        visibleSize.toFloat() / lazyListItemInfo.size > .1f
    } else {
        // Taller items count once they cover over 10 % of the viewport, e.g. more than 20 px of
        // 200.
        visibleSize > viewportSize * .1f
    }
}

/**
 * Scrollt zum Anfang der Liste: liegt das erste sichtbare Item hinter Item 10,
 * zuerst direkt zu Item 10, danach animiert zum ersten Item.
 */
suspend fun LazyListState.quickScrollToTop() {
    if (firstVisibleItemIndex > 10) {
        scrollToItem(10)
    }
    animateScrollToItem(0, 0)
}
