package de.galronia.app.search.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.search.filter.FilterGroupViewModel
import de.galronia.app.search.filter.FilterSelectionViewModel
import app.search.navigation.FilterSheetContent
import app.search.navigation.SearchResultFragmentArgs
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycleInState
import de.galronia.app.util.extension.flow.collectAsLaunchedEffect
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchResultFragment : Fragment() {

    private val navArgs: SearchResultFragmentArgs by navArgs()

    /**
     * Lazy, because requireActivity() and findNavController() throw if called before the fragment
     * is attached.
     */
    private val lazyTrackingHelper = lazy {
        TrackingHelper(
            requireActivity().screenRotationTracker,
            findNavController()
        )
    }

    /**
     * Lazy for the same reason: the nav controller only exists once the fragment is attached.
     */
    private val lazyNavigator = lazy {
        SearchResultNavigator(
            findNavController(),
            findNavController()
        )
    }

    private val searchResultViewModel: SearchResultViewModel by viewModel {
        parametersOf(navArgs.originCategoryId, navArgs.breadcrumb)
    }

    /**
     * Scoped to this fragment, so each search result screen gets its own filter state.
     */
    private val filterGroupViewModel: FilterGroupViewModel by viewModel(
        ownerProducer = { this },
        parameters = { parametersOf(navArgs) }
    )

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
                    filterGroupViewModel.onFilterButtonClicked(isTablet = isTablet())
                }
            )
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
            searchResultViewModel.trackScreen(searchResultQueryAndSearchResultUiState)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderSearchResults(
        filterSheetVisible: MutableState<Boolean>,
        searchSheetVisible: MutableState<Boolean>,
        sheetState: SheetState,
        state: SearchResultUiState,
        navHost: NavHostController,
        columns: Int,
        spacing: Int,
        model: FilterSelectionViewModel = koinViewModel(),
        onChildIndexChanged: (Int) -> Unit,
        onClearAll: () -> Unit,
        onBack: () -> Unit,
    ) {
        // The constant key keeps this collection running across recompositions instead of
        // restarting it.
        filterGroupViewModel.effectFlow.collectAsLaunchedEffect(null) {
            when (it) {
                is FilterGroupEffect.ShowFilter -> {
                    filterSheetVisible.value = true
                }
                FilterGroupEffect.HideFilter -> filterSheetVisible.value = false
            }
        }

        // With zero columns the sheet and its content get 24dp of top padding; otherwise none.
        val topPadding = if (columns == 0) 24.dp else 0.dp

        if (filterSheetVisible.value) {
            sheetState.renderFilterSheet(
                filterSheetVisible,
                onBack,
                Modifier.padding(top = topPadding)
            ) {
                FilterSheetContent(
                    topPadding,
                    model,
                    navHost,
                    columns,
                    spacing,
                    filterSheetVisible
                )
            }
        }

        if (searchSheetVisible.value) {
            sheetState.renderFilterSheet(
                searchSheetVisible,
                onBack
            ) {
                ScreenContent(
                    modifier = Modifier,
                    uiState = state,
                    childIndexChangeListener = {
                        onChildIndexChanged(it)
                    },
                    clearAllClickedListener = onClearAll
                )
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SheetState.renderFilterSheet(
        visible: MutableState<Boolean>?,
        onDismiss: () -> Unit,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit
    ) {
        // Dismissing clears the visibility flag, which removes the sheet from composition, and
        // then calls onDismiss. With a null flag only onDismiss runs.
        ModalBottomSheet(
            onDismissRequest = {
                visible?.value = false
                onDismiss()
            },
            sheetState = this,
            modifier = modifier,
            sheetMaxWidth = 560.dp,
            dragHandle = null
        ) {
            content()
        }
    }
}
