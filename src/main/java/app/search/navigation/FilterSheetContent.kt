package app.search.navigation

import androidx.compose.ui.node.ComposeUiNode
import app.ComposeFunction3
import app.callbacks.CallbackAdapter
import app.compose.ComposeUpdater
import app.compose.MutableStateHolder
import app.compose.invalidApplier
import app.compose.ui.LayoutAlignment
import app.compose.ui.applyCompositeKeyHash
import Cm.FiltersNavHost
import app.lambdas.NavigationCallback
import app.nav.api.NavHost
import app.ui.sheet.BottomSheetScope
import de.galronia.app.search.filter.FilterSelectionViewModel
import de.galronia.app.search.filter.model.FiltersScreenUiState
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.util.extension.flow.observeEvents

/**
 * Bottom-sheet body that places the filters nav host above bottomPadding; sectionIndex and
 * itemIndex are passed to FiltersNavHost as they are.
 */
class FilterSheetContent(
    val bottomPadding: Float,
    val fragment: SearchResultFragment,
    val viewModel: FilterSelectionViewModel,
    val sheetCallbacks: NavHost,
    val sectionIndex: Int,
    val itemIndex: Int,
    val loadingState: MutableStateHolder<Boolean>,
) : ComposeFunction3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        p1 as BottomSheetScope
        val composer = p2 as androidx.compose.runtime.a_2
        val flags = p3 as Int
        if (composer.p(flags and 1, (flags and 0x11) != 16)) {
            // bottomPadding is the only nonzero padding.
            val modifier = androidx.compose.foundation.layout.p_2.j(androidx.compose.ui.b_2.a_2.d, 0.0f, 0.0f, 0.0f, bottomPadding, 7)
            val measurePolicy = androidx.compose.foundation.layout.e_2.a(
                androidx.compose.foundation.layout.a_2.c,
                LayoutAlignment.start,
                composer,
                0,
            )
            val keyHash = composer.l().hashCode()
            val localMap = composer.n()
            val materialized = androidx.compose.ui.c(composer, modifier)
            val factory = ComposeUiNode.Companion.b
            if (composer.j() == null) {
                invalidApplier()
            }
            composer.C()
            if (composer.f()) {
                composer.D(factory)
            } else {
                composer.o()
            }
            ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.Companion.f)
            ComposeUpdater.set(composer, localMap, ComposeUiNode.Companion.e)
            val setKeyHash = ComposeUiNode.Companion.g
            if (composer.f() || composer.x() != keyHash) {
                applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeUpdater.set(composer, materialized, ComposeUiNode.Companion.d)

            val filtersState = androidx.lifecycle.compose.a_2.c(fragment.filtersViewModel().uiState, composer)
            val selectionState = androidx.lifecycle.compose.a_2.c(viewModel.uiState, composer)

            val empty = androidx.compose.runtime.a_2.a_3.a
            // Each handler is built only when composer.x() returns the empty marker, and is then
            // passed to composer.q(). Otherwise the returned value is reused.
            var onFilterGroupEvent = composer.x()
            if (onFilterGroupEvent == empty) {
                // Gets the filtersState holder rather than its current value, so later updates
                // stay readable.
                val handler = FilterSelectionEffect(fragment, loadingState, sheetCallbacks, viewModel, filtersState)
                composer.q(handler)
                onFilterGroupEvent = handler
            }
            var onSelectionEvent = composer.x()
            if (onSelectionEvent == empty) {
                onSelectionEvent = CallbackAdapter(fragment, sheetCallbacks, viewModel)
                composer.q(onSelectionEvent)
            }
            val events = viewModel.events
            // onEvent is also rebuilt when either z check on fragment or sheetCallbacks is true,
            // unlike the two handlers above. The non-short-circuit or makes both z calls run every
            // time.
            val invalid = composer.z(fragment) or composer.z(sheetCallbacks)
            var onEvent = composer.x()
            if (invalid || onEvent == empty) {
                onEvent = NavigationCallback(1, fragment, sheetCallbacks)
                composer.q(onEvent)
            }
            observeEvents(events, null, onEvent as (Any?) -> Unit, composer, 0)
            // These casts assume the collected states hold exactly these types; anything else
            // throws ClassCastException.
            val filtersUiState = filtersState.value as FiltersScreenUiState
            val selectionUiState = selectionState.value as FilterSelectionUiState
            FiltersNavHost(
                sheetCallbacks,
                sectionIndex,
                itemIndex,
                onFilterGroupEvent as (Any?) -> Unit,
                onSelectionEvent as (Any?) -> Unit,
                filtersUiState,
                selectionUiState,
                composer,
                0x6C00,
            )

            composer.r()
        } else {
            composer.E()
        }
        return Unit
    }
}
