/*
 * Shows a Compose screen with a disabled search widget stacked above SearchTabView, which lists
 * categories. Tapping the widget asks HomeFragmentViewModel to emit navigation directions, and the
 * flow collected in onViewCreated turns them into navigation, so that collector must exist before
 * any tap can lead anywhere. Picking an entry in SearchTabView navigates straight to search
 * results with the STANDARD origin. The three view models are Koin view models of this fragment
 * and are shared with the tracking handler. The categories view model is opened in onResume and
 * closed in onPause.
 */
package de.galronia.app.search.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.galronia.app.common.compose.SearchWidget
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.search.tab.model.SearchTabUiEvent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import app.compose.view.ComposeViewUtils
import androidx.navigation.fragment.findNavController
import app.navigation.navigateWithDirections
import app.di6.SearchResultDirections
import categories.tracking.CategoriesGridTrackingEventsHandler
import de.galronia.app.home.HomeFragmentViewModel
import de.galronia.app.home.category.CategoriesViewModel
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchTabFragment : Fragment() {

    /**
     * Each of these three is created lazily by Koin on first access and scoped to this fragment,
     * so the Compose content and the tracking handler work on the same instances.
     */
    private val internalPromotionViewModel: InternalPromotionViewModel by viewModel()
    private val homeFragmentViewModel: HomeFragmentViewModel by viewModel()
    private val categoriesViewModel: CategoriesViewModel by viewModel()

    /**
     * Koin resolves this lazily, so the handler is created on first access, with parameters built
     * from this fragment: the categories view model is the grid's tracking valve.
     */
    private val trackingService: CategoriesGridTrackingEventsHandler by inject {
        // Building these parameters reads both view model properties, so the first access to
        // trackingService also creates those view models if they do not exist yet.
        parametersOf(categoriesViewModel, internalPromotionViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeViewUtils.composeView(this) {
        // Becomes true once the content has been composed for the first time
        val isVisible = remember { mutableStateOf(false) }
        // The Unit key makes this effect start once, when the content first enters composition.
        // Setting the flag then triggers a recomposition in which SearchTabView receives true.
        LaunchedEffect(Unit) {
            isVisible.value = true
        }
        Column {
            // The search bar only opens the suggestions (SearchTabUiEvent.NavigateToSearchSuggestions).
            SearchWidget(widgetIsEnabled = false, modifier = Modifier.padding(top = 8.dp), onClick = {
                onSearchTabUiEvent(SearchTabUiEvent.NavigateToSearchSuggestions)
            }, onSearch = {})
            // openResults gets the chosen entry and passes its name, together with
            // SearchOrigin.STANDARD, to SearchResultDirections.
            SearchTabView(
                isVisible = isVisible.value,
                categoriesViewModel = categoriesViewModel,
                internalPromotionViewModel = internalPromotionViewModel,
                trackingService = trackingService,
                openResults = { findNavController().navigateWithDirections(SearchResultDirections(it.name, SearchOrigin.STANDARD)) },
            )
        }
    }

    private fun onSearchTabUiEvent(event: SearchTabUiEvent) {
        // NavigateToSearchSuggestions is the only event handled here, and every other
        // SearchTabUiEvent is ignored.
        if (event is SearchTabUiEvent.NavigateToSearchSuggestions) {
            // The directions come back through the flow collected in onViewCreated.
            with(homeFragmentViewModel.searchSuggestionsNavDirectionsFlowProviderDelegate) {
                // This call runs inside with, so the suggestions delegate is the receiver in scope
                // for onSearchButtonClicked.
                homeFragmentViewModel.onSearchButtonClicked(SearchOrigin.STANDARD)
            }
        }
    }

    // Open only while the tab is resumed (as CategoriesFragment): the grid's visibility is tracked once a resume.
    override fun onPause() {
        super.onPause()
        categoriesViewModel.close()
    }

    override fun onResume() {
        super.onResume()
        categoriesViewModel.open()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collection is started on viewLifecycleOwner, not on the fragment, so it belongs to
        // the current view and is set up again whenever a new view is created.
        viewLifecycleOwner.collectFlowWithLifeCycle(
            homeFragmentViewModel.searchSuggestionsNavDirectionsFlowProviderDelegate.flow,
        ) { directions -> findNavController().navigateWithDirections(directions) }
    }
}
