/*
 * Lays out a list of composable sections as the items of one lazily composed column, 16dp apart,
 * with the given padding around the content.
 */
package app.compose.lambda3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

@Composable
fun NoVerticalScrollableSection(
    noVerticalScrollableSections: ImmutableList<@Composable LazyItemScope.() -> Unit>,
    modifier: Modifier,
    padding: PaddingValues
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = padding,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Each lambda becomes one item in list order; the index is ignored and no keys are given,
        // so items are tracked by position, and an empty list yields no items.
        itemsIndexed(noVerticalScrollableSections) { _, entry ->
            entry()
        }
    }
}
