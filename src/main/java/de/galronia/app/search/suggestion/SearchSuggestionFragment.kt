/*
 * Hosts the Compose suggestion UI and turns suggestion clicks into navigation. Navigation items
 * are resolved to directions here, followed by a tracking call and a history write. Other items go
 * to the view model, whose navigationTargets flow is collected in onViewCreated and mapped to
 * product detail or search results. The search origin sent along is HISTORY for history entries
 * and otherwise the origin from the navigation arguments.
 */
package de.galronia.app.search.suggestion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.compose.view.ComposeViewUtils
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel
import de.galronia.app.search.suggestion.model.SearchSuggestionNavigationTarget
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import app.navigation.navigateWithDirections
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.search.navigation2.ActionSearchSuggestionFragmentToCreatorProfileFragment
import app.search.navigation2.ActionSearchSuggestionFragmentToHomeFragment
import app.search.navigation2.ActionSearchSuggestionFragmentToPostsFragment
import app.search.navigation2.ActionSearchSuggestionFragmentToProductDetailFragment
import app.search.navigation2.ActionSearchSuggestionFragmentToSearchResultFragment
import app.search.navigation2.ActionSearchSuggestionFragmentToTvProgramFragment
import app.search.navigation2.SearchSuggestionFragmentArgs

class SearchSuggestionFragment : Fragment() {

    val viewModel by viewModel<SearchSuggestionViewModel>()

    val args: SearchSuggestionFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeViewUtils.composeView(this) { SearchSuggestionContent() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection is bound to the view lifecycle, so targets are handled only while the view
        // exists.
        viewLifecycleOwner.collectFlowWithLifeCycle(viewModel.navigationTargets) {
            when (it) {
                is SearchSuggestionNavigationTarget.Product -> {
                    val directions = ActionSearchSuggestionFragmentToProductDetailFragment(
                        ProductDetailNavArgs.Default(it.sku)
                    )
                    findNavController().navigateWithDirections(directions)
                }
                is SearchSuggestionNavigationTarget.SearchResults -> {
                    val directions = ActionSearchSuggestionFragmentToSearchResultFragment(
                        it.title,
                        if (it.isFromSearchHistory) SearchOrigin.HISTORY else args.searchOrigin
                    )
                    findNavController().navigateWithDirections(directions)
                }
            }
        }
    }

    /**
     * isFromHistory decides the tracked origin for navigation items and is forwarded to the view
     * model for all other items.
     */
    fun navigateToSuggestion(item: SearchSuggestionItemUiModel, isFromHistory: Boolean) {
        if (item is SearchSuggestionItemUiModel.Navigation) {
            val directions = when (item) {
                is SearchSuggestionItemUiModel.Navigation.LiveStream -> {
                    // The live stream entry opens the home screen on its stream tab rather than a
                    // screen of its own.
                    ActionSearchSuggestionFragmentToHomeFragment(destinationTab = HomeTabType.Stream)
                }
                is SearchSuggestionItemUiModel.Navigation.Creator -> {
                    ActionSearchSuggestionFragmentToCreatorProfileFragment(item.creatorIdentifier)
                }
                is SearchSuggestionItemUiModel.Navigation.Posts -> {
                    ActionSearchSuggestionFragmentToPostsFragment(0)
                }
                is SearchSuggestionItemUiModel.Navigation.Product -> {
                    // This local args shadows the fragment's navigation args only inside this
                    // branch, so the origin computed below still reads the fragment's.
                    val args = ProductDetailNavArgs.Default(item.sku)
                    ActionSearchSuggestionFragmentToProductDetailFragment(args)
                }
                is SearchSuggestionItemUiModel.Navigation.TvSchedule -> {
                    ActionSearchSuggestionFragmentToTvProgramFragment(destinationTab = HomeTabType.LiveTv.Schedule)
                }
            }

            // Navigation happens before tracking and the history write. Tracking runs in the view
            // model's scope rather than the view's.
            findNavController().navigateWithDirections(directions)
            viewModel.trackOnNavigationSuggestionClicked(
                viewModel.viewModelScope,
                item,
                if (isFromHistory) SearchOrigin.HISTORY else args.searchOrigin
            )
            viewModel.storeSearchSuggestionToHistory(item)
        } else {
            // Non-navigation items are left to the view model together with the history flag.
            viewModel.onSuggestionWithSearchResultsClicked(item, isFromHistory)
        }
    }

}
