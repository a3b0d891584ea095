/*
 * Hosts the categories grid as a Compose screen. It passes the screen both view models, a grid
 * state, a filter-change tracking callback and navigation to search results. Two Boolean
 * arguments, read lazily and defaulting to false, decide whether the screen visit is tracked and
 * which flag the filter tracking receives. onResume opens the categories view model and onPause
 * closes it, so the two calls follow the fragment's resumed period.
 */
package de.galronia.app.home.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.di6.SearchResultDirections
import app.navigation.navigateWithDirections
import de.galronia.app.search.model.SearchOrigin
import logging.Logger2
import app.compose.view.ComposeViewUtils
import categories.tracking.CategoriesGridTrackingEventsHandler
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CategoriesFragment : Fragment() {

    private val categoriesViewModel by viewModel<CategoriesViewModel>()

    private val promotionViewModel by viewModel<InternalPromotionViewModel>()

    /**
     * A missing argument gives false. A value that is not a Boolean, such as the String "true",
     * fails the cast, is logged and also gives false.
     */
    private val isScreenTracked: Boolean by lazy {
        arguments?.get(KEY_IS_SCREEN_TRACKED)?.let { value ->
            runCatching { value as Boolean }
                .onFailure { error ->
                    Logger2.e(
                        error,
                        "The value with key: $KEY_IS_SCREEN_TRACKED is an argument of " +
                            "${CategoriesFragment::class.simpleName}, but cannot be casted to " +
                            "${Boolean::class.simpleName}"
                    )
                }
                .getOrNull()
        } ?: false
    }
    /**
     * Same fallback rules as isScreenTracked, and the result is passed to filter-change tracking.
     */
    private val isOpenFromAccount: Boolean by lazy {
        arguments?.get(KEY_IS_OPEN_FROM_ACCOUNT)?.let { value ->
            runCatching { value as Boolean }
                .onFailure { error ->
                    Logger2.e(
                        error,
                        "The value with key: $KEY_IS_OPEN_FROM_ACCOUNT is an argument of " +
                            "${CategoriesFragment::class.simpleName}, but cannot be casted to " +
                            "${Boolean::class.simpleName}"
                    )
                }
                .getOrNull()
        } ?: false
    }

    /**
     * The tracker's Koin definition takes the tracking valve (the categories view model) and the
     * promotion view model.
     */
    private val tracker: CategoriesGridTrackingEventsHandler by inject { parametersOf(categoriesViewModel, promotionViewModel) }

    /**
     * Held by the fragment rather than created inside composition, so the scroll position survives
     * view recreation for as long as this fragment instance lives.
     */
    private val gridState by lazy { LazyGridState() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeViewUtils.composeView(this) {
        // openResults navigates with the chosen item's name and always uses the HOME search
        // origin.
        CategoriesScreen(
            categoriesViewModel = categoriesViewModel,
            promotionViewModel = promotionViewModel,
            gridState = gridState,
            trackFilterChangeEvent = { tracker.trackCategoriesGridFilterChanged(isOpenFromAccount) },
            openResults = { findNavController().navigateWithDirections(SearchResultDirections(it.name, SearchOrigin.HOME)) },
        )
    }

    override fun onPause() {
        super.onPause()
        // Pairs with open in onResume, so each pause closes what the previous resume opened.
        categoriesViewModel.close()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume while the flag is set, not only the first, so returning to the
        // screen tracks it again.
        if (isScreenTracked) {
            categoriesViewModel.trackCategoriesScreen()
        }
        // Called after the optional screen tracking on each resume.
        categoriesViewModel.open()
    }

    companion object {
        /**
         * These keys must match the argument names that callers put into the fragment's arguments,
         * otherwise both flags read as false.
         */
        private const val KEY_IS_SCREEN_TRACKED = "isScreenTracked"
        private const val KEY_IS_OPEN_FROM_ACCOUNT = "isOpenFromAccount"
    }
}
