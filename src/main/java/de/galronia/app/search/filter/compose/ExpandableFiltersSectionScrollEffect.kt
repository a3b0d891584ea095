/*
 * Each invocation compares e() of the two X_2 states and tells onExpandedChange true only when the
 * list state's value is greater.
 */
package de.galronia.app.search.filter.compose

import j0.X_2
import kotlinx.coroutines.CoroutineScope

internal class ExpandableFiltersSectionScrollEffect(
    private val onExpandedChange: (Boolean) -> Unit,
    private val lazyListState: X_2,
    private val scrollState: X_2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onExpandedChange(lazyListState.e() > scrollState.e())
    }
}
