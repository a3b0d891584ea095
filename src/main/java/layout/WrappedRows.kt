/*
 * Lays a collection out as rows inside a lazy grid: items are split into chunks of itemsInRow, and
 * each chunk becomes one full-span grid item. That item is a Column whose alpha follows an item
 * animatable and which holds a Row of content followed by rowSpacer. rowItemContent draws each
 * element and gets its position in the whole collection plus a weighted modifier.
 */
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import de.galronia.app.dynamiccontent.compose.util.rememberItemAnimatable

fun LazyGridScope.wrappedRows(
  items: Collection<*>,
  itemsInRow: Int,
  wrappingPadding: PaddingValues,
  horizontalArrangement: Arrangement.Horizontal,
  modifier: Modifier = Modifier,
  rowSpacer: @Composable () -> Unit,
  rowItemContent: @Composable RowScope.(index: Int, modifier: Modifier, item: Any?) -> Unit
) {
  // chunked throws for a non-positive itemsInRow, and an empty collection adds no grid items; with
  // 7 items in rows of 3, the chunks hold 3, 3 and 1.
  items.chunked(itemsInRow).forEachIndexed { index: Int, objects: List<Any?> ->
    // Each chunk of items occupies a whole grid line
    item(key = null, span = { GridItemSpan(maxLineSpan) }) {
      val animatable = rememberItemAnimatable()
      Column(
        modifier = modifier.padding(wrappingPadding).graphicsLayer { alpha = animatable.value },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        Row(
          horizontalArrangement = horizontalArrangement,
          verticalAlignment = Alignment.Top
        ) {
          // The global index is the row index times itemsInRow plus the position in the row, so
          // the first item of the third row of 3 gets index 6.
          objects.forEachIndexed { i, item ->
            rowItemContent(index * itemsInRow + i, Modifier.weight(1f, false), item)
          }
          // Fill the incomplete last row so items keep their width
          repeat(itemsInRow - objects.size) {
            Spacer(modifier = Modifier.weight(1f, false))
          }
        }
        rowSpacer()
      }
    }
  }
}
