/*
 * A four-argument page-content function object that draws a FilterActionButton for the captured
 * state's visibleFilters, passing the captured onSelect callback through to it.
 */
package app.compose.callbacks

import androidx.compose.runtime.Composer
import de.galronia.app.search.filter.selection.compose.FilterSelectionScreenKt
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState

class HorizontalPagerContent(
    val capturedOnSelect: Function1<*, *>,
    val capturedState: FilterSelectionUiState.Combined,
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Only the third argument, the Composer, is read; the first, second and fourth arguments are
     * ignored.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        val composer = third as Composer
        val filters: rr.e_2<FilterSelectionUiState.Standard> = capturedState.visibleFilters
        FilterSelectionScreenKt.FilterActionButton(capturedOnSelect, filters, null, composer, 0)
        return Unit
    }
}
