package de.galronia.app.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp
import app.compose.lambdas2.SortSheet
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.navArgs
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import app.search.navigation.SearchResultFragmentArgs
import de.galronia.app.main.MainActivity
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.search.result.model.SearchResultsUiEvent
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle as collectFlowWithLifeCycleInState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchResultFragment : Fragment() {

    private val navArgs: SearchResultFragmentArgs by navArgs()

    private val searchResultViewModel: SearchResultViewModel by viewModel {
        parametersOf(navArgs.title, navArgs.origin)
    }

    /** The filter and sort sheets' flags (the filter sheet: SearchResultFragmentFilterSheet.kt). */
    private val filterSheetVisible = mutableStateOf(false)
    private val sortSheetVisible = mutableStateOf(false)

    private val uiEventHandler by lazy { SearchResultUiEventHandler(this, filterSheetVisible, sortSheetVisible) }

    internal fun getSearchResultViewModel() = searchResultViewModel

    /**
     * Scoped to the activity, so every fragment in it shares one instance.
     */
    private val screenRotationViewModel: ScreenRotationForTrackingViewModel by viewModel(ownerProducer = { requireActivity() })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        content {
            val uiState by searchResultViewModel.uiState.collectAsState()
            // Both navigation listeners cast the host to MainActivity and throw in any other
            // activity.
            BreadcrumbAndContent(
                breadcrumbNavigationListener = {
                    (requireActivity() as MainActivity).switchToCatalogTab(it)
                },
                backNavigationListener = {
                    (requireActivity() as MainActivity).completeBackwardsNavigation(it)
                },
                onFilterButtonClicked = {
                    (uiState as? SearchResultUiState.WithResults)?.let {
                        uiEventHandler(SearchResultsUiEvent.FilterButtonClick(it.searchResultsUiModel))
                    }
                },
                uiState = uiState,
                onEvent = uiEventHandler,
            )
            // The sort sheet (only WithResults carries sort options); choosing one closes it.
            val results = uiState as? SearchResultUiState.WithResults
            if (sortSheetVisible.value && results != null) {
                @OptIn(ExperimentalMaterial3Api::class)
                ModalBottomSheet(onDismissRequest = { sortSheetVisible.value = false }, sheetMaxWidth = 560.dp, dragHandle = null) {
                    SortSheet(
                        SearchResultSortHandler(this@SearchResultFragment),
                        { sortSheetVisible.value = false },
                        results.searchResultsUiModel.sortingUiModels,
                        results.searchResultsUiModel.appliedSortingUiModel,
                    )
                }
            }
        }

    override fun onStart() {
        super.onStart()
        // Reset on every start so the screen can be tracked again when it becomes visible after a
        // stop.
        searchResultViewModel.screenTracked = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collects only while the view is at least RESUMED and stops when the view is destroyed.
        viewLifecycleOwner.collectFlowWithLifeCycleInState(
            searchResultViewModel.screenTrackingFlow,
            Lifecycle.State.RESUMED
        ) { searchResultQueryAndSearchResultUiState ->
            searchResultQueryAndSearchResultUiState?.let { searchResultViewModel.trackScreen(it) }
        }
    }
}
