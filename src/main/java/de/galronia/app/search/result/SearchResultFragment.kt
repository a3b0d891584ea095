/*
 * Shows the search results screen as a Compose-backed fragment, drawing the breadcrumb, the
 * results and the filter and sort bottom sheets from the result view model's UI state. The sheet
 * visibility flags and the sort-applied flag are Compose states owned here and shared with the UI
 * event handler and the sheet code. onViewCreated collects two view model flows: screen tracking
 * while resumed, and sorting while started, which raises sortApplied. onStart clears the view
 * model's screenTracked flag on every start.
 */
package de.galronia.app.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.navigation.compose.rememberNavController
import de.galronia.app.search.filter.FilterGroupViewModel
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import app.search.navigation.SearchResultFragmentArgs
import de.galronia.app.main.MainActivity
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.search.result.model.SearchResultsUiEvent
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchResultFragment : Fragment() {

    private val navArgs: SearchResultFragmentArgs by navArgs()

    /**
     * The view model receives the nav arguments' title and origin as parameters, so the fragment's
     * arguments must be set before the view model is first used.
     */
    private val searchResultViewModel: SearchResultViewModel by viewModel {
        parametersOf(navArgs.title, navArgs.origin)
    }

    /** The filter and sort sheets' flags (the filter sheet: SearchResultFragmentFilterSheet.kt). */
    private val filterSheetVisible = mutableStateOf(false)
    private val sortSheetVisible = mutableStateOf(false)

    /** Set when the view model has applied a sort (sortingFlow): the grid scrolls back to its start. */
    private val sortApplied = mutableStateOf(false)

    /**
     * Scoped to this fragment, so its filter group state is cleared together with the fragment.
     */
    internal val filterGroupViewModel: FilterGroupViewModel by viewModel(ownerProducer = { this })

    /**
     * Created on the first event. It receives the same MutableState objects as the sheets below,
     * so any change it makes to them is seen by the rendered sheets.
     */
    private val uiEventHandler by lazy { SearchResultUiEventHandler(this, filterSheetVisible, sortSheetVisible) }

    internal fun getSearchResultViewModel() = searchResultViewModel

    /**
     * Scoped to the activity instead of the fragment, so it outlives this fragment and is shared
     * with anything else in the activity that asks for it.
     */
    private val screenRotationViewModel: ScreenRotationForTrackingViewModel by viewModel(ownerProducer = { requireActivity() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        content {
            // The whole content recomposes whenever uiState emits a new value.
            val uiState by searchResultViewModel.uiState.collectAsState()
            BreadcrumbAndContent(
                breadcrumbNavigationListener = {
                    (requireActivity() as MainActivity).switchToCatalogTab(it)
                },
                backNavigationListener = {
                    (requireActivity() as MainActivity).completeBackwardsNavigation(it)
                },
                onFilterButtonClicked = {
                    (uiState as? SearchResultUiState.WithResults)?.let {
                        // An event is sent only while results are shown. In any other state the
                        // click is ignored.
                        uiEventHandler(SearchResultsUiEvent.FilterButtonClick(it.searchResultsUiModel))
                    }
                },
                uiState = uiState,
                onEvent = uiEventHandler,
                sortApplied = sortApplied,
            )
            // The filter sheet (its own nav host) and the sort sheet.
            @OptIn(ExperimentalMaterial3Api::class)
            SearchResultFilterSheet.renderSearchResults(
                fragment = this@SearchResultFragment,
                filterSheetVisible = filterSheetVisible,
                searchSheetVisible = sortSheetVisible,
                sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                state = uiState,
                navHost = rememberNavController(),
                columns = 0,
                spacing = 0,
                onSortSelected = SearchResultSortHandler(this@SearchResultFragment),
                onBack = {},
            )
        }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including a return to this screen. That is before the tracking
        // flow below becomes active at RESUMED.
        searchResultViewModel.screenTracked = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collected against the view lifecycle at RESUMED. Null emissions are skipped, so tracking
        // runs only when a query and UI state pair is present.
        viewLifecycleOwner.collectFlowWithLifeCycle(
            searchResultViewModel.screenTrackingFlow,
            Lifecycle.State.RESUMED
        ) { searchResultQueryAndSearchResultUiState ->
            searchResultQueryAndSearchResultUiState?.let { searchResultViewModel.trackScreen(it) }
        }
        // The view model tracks a sort once this has taken its event.
        viewLifecycleOwner.collectFlowWithLifeCycle(searchResultViewModel.sortingFlow, Lifecycle.State.STARTED) {
            // Only the arrival of an event matters and its value is ignored. This code only ever
            // sets the flag to true.
            sortApplied.value = true
        }
    }
}
