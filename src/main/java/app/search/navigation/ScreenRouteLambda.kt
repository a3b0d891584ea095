/*
 * Holds five two-argument bodies in one class, picked by `$arity`. Arity 0 builds the whole search
 * results screen for a SearchResultFragment. It stores UI flags and handlers in the composer,
 * collects snackbar and new-query events into those flags, derives a grid state, and passes
 * everything to SearchResultsScreen and then to the fragment's SearchResultSheets. Arity 1 applies
 * a captured mapper to p1, and arity 2 writes a first name into a PersonalDataViewModel. Arity 3
 * wraps product detail content in AppTheme, and any other arity wraps notification settings
 * content.
 */
package app.search.navigation

import O3.W_2
import app.account.compose.AccountContentLambda
import app.account.personaldata.PersonalDataViewModel
import app.compose.actions.StateActionLambda
import app.compose.events.StateFlagLambda
import app.compose.theme.ThemeKt
import app.product.detail.compose.ProductDetailContentLambda
import app.search.result.grid.GridStateKt
import de.galronia.app.account.notificationsettings.NotificationSettingsFragment
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.search.result.SearchResultsEventHandler
import de.galronia.app.search.result.SortOptionSelectedHandler
import de.galronia.app.search.result.compose.SearchResultsScreenKt
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.util.extension.flow.FlowExtKt
import j0.a0_2

// Two-argument lambdas that share one class; `$arity` selects the body that runs.
class ScreenRouteLambda(@JvmField val `$arity`: Int, @JvmField val `$fragment`: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (`$arity`) {
            0 -> {
                val fragment = `$fragment` as SearchResultFragment
                val composer = p1 as androidx.compose.runtime.a_2
                val changed = p2 as Int
                // This is the same flag test as the other theme wrappers: changed = 2 makes the
                // second argument false. When p returns false, only E() runs.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // The rotation flag comes from the fragment's lazily created
                    // ScreenRotationForTrackingViewModel and later feeds the grid state.
                    val isScreenRotated = androidx.lifecycle.compose.a_2.a(
                        ((fragment.screenRotationViewModelLazy as Sq.h_2).value as ScreenRotationForTrackingViewModel)
                            .isScreenRotated,
                        composer
                    )
                    // Width and height size classes come from the hosting activity. Width goes to
                    // both the screen and the sheets; height goes only to the sheets.
                    val windowSizeClass = i0.a_2.a(fragment.requireActivity(), composer)
                    val widthSizeClass = windowSizeClass.a
                    val heightSizeClass = windowSizeClass.b
                    // Each stored object below is read with x() and compared by identity with this
                    // marker. Only on a match is a new object built and passed to q(); otherwise
                    // the read value is cast and used.
                    val empty = androidx.compose.runtime.a_2.a_3.a
                    var rememberedSnackbarHostState = composer.x()
                    if (rememberedSnackbarHostState === empty) {
                        rememberedSnackbarHostState = androidx.compose.material3.s_2()
                        composer.q(rememberedSnackbarHostState)
                    }
                    val snackbarHostState = rememberedSnackbarHostState as androidx.compose.material3.s_2
                    val sheetState = androidx.compose.material3.k_2.f(null, composer, 6, 2)
                    val navController = Q3.k_2.a(emptyArray<W_2>(), composer)
                    var rememberedShowFilters = composer.x()
                    if (rememberedShowFilters === empty) {
                        // The filters, sort sheet, new query and snackbar flags all start as
                        // false.
                        rememberedShowFilters = androidx.compose.runtime.q_2.f(false)
                        composer.q(rememberedShowFilters)
                    }
                    val showFilters = rememberedShowFilters as a0_2<Boolean>
                    var rememberedShowSortSheet = composer.x()
                    if (rememberedShowSortSheet === empty) {
                        rememberedShowSortSheet = androidx.compose.runtime.q_2.f(false)
                        composer.q(rememberedShowSortSheet)
                    }
                    val showSortSheet = rememberedShowSortSheet as a0_2<Boolean>
                    var rememberedEventHandler = composer.x()
                    if (rememberedEventHandler === empty) {
                        // The handler captures the same showFilters and showSortSheet objects that
                        // are later passed to SearchResultSheets.
                        rememberedEventHandler = SearchResultsEventHandler(fragment, showFilters, showSortSheet)
                        composer.q(rememberedEventHandler)
                    }
                    val eventHandler = rememberedEventHandler as (Any?) -> Unit
                    // uiState follows the view model's uiState flow, and its value is cast to
                    // SearchResultUiState at each use.
                    val uiState = androidx.lifecycle.compose.a_2.c(fragment.searchResultViewModel.uiState, composer)
                    var rememberedNewQueryReceived = composer.x()
                    if (rememberedNewQueryReceived === empty) {
                        rememberedNewQueryReceived = androidx.compose.runtime.q_2.f(false)
                        composer.q(rememberedNewQueryReceived)
                    }
                    val newQueryReceived = rememberedNewQueryReceived as a0_2<Any?>
                    var rememberedShowSnackbar = composer.x()
                    if (rememberedShowSnackbar === empty) {
                        rememberedShowSnackbar = androidx.compose.runtime.q_2.f(false)
                        composer.q(rememberedShowSnackbar)
                    }
                    val showSnackbar = rememberedShowSnackbar as a0_2<Boolean>
                    val snackbarEvents = fragment.searchResultViewModel.snackbarEvents
                    var snackbarEventHandler = composer.x()
                    if (snackbarEventHandler === empty) {
                        // Snackbar events reach showSnackbar through StateFlagLambda. New-query
                        // events set newQueryReceived to true through StateSetterLambda arity 0.
                        snackbarEventHandler = StateFlagLambda(1, showSnackbar)
                        composer.q(snackbarEventHandler)
                    }
                    FlowExtKt.CollectEvents(snackbarEvents, null, snackbarEventHandler as (Any?) -> Unit, composer, 384)
                    val newQueryEvents = fragment.searchResultViewModel.newQueryEvents
                    var newQueryHandler = composer.x()
                    if (newQueryHandler === empty) {
                        newQueryHandler = StateSetterLambda(0, newQueryReceived)
                        composer.q(newQueryHandler)
                    }
                    FlowExtKt.CollectEvents(newQueryEvents, null, newQueryHandler as (Any?) -> Unit, composer, 384)
                    // The grid state is derived from the rotation flag and from the
                    // newQueryReceived state object itself, not its current value.
                    val gridState = GridStateKt.rememberSearchResultGridState(
                        isScreenRotated.value as Boolean,
                        newQueryReceived,
                        composer,
                        0
                    )
                    SearchResultsScreenKt.SearchResultsScreen(
                        uiState.value as SearchResultUiState, widthSizeClass, eventHandler, snackbarHostState,
                        showSnackbar, gridState, null, composer, 28032
                    )
                    // The sheets get the UI state from a second read of uiState.value.
                    val value = uiState.value as SearchResultUiState
                    val fragmentChanged = composer.z(fragment)
                    var rememberedSortSelected = composer.x()
                    // Unlike the other stored objects, the sort handler is also rebuilt whenever
                    // z(fragment) returns true.
                    if (fragmentChanged || rememberedSortSelected === empty) {
                        rememberedSortSelected = SortOptionSelectedHandler(fragment)
                        composer.q(rememberedSortSelected)
                    }
                    val onSortSelected = rememberedSortSelected as (Any?) -> Unit
                    var rememberedSortDismiss = composer.x()
                    if (rememberedSortDismiss === empty) {
                        // Dismissing the sort sheet goes through StateActionLambda arity 2 on
                        // showSortSheet.
                        rememberedSortDismiss = StateActionLambda(2, showSortSheet)
                        composer.q(rememberedSortDismiss)
                    }
                    val onSortDismiss = rememberedSortDismiss as () -> Unit
                    val navControllerChanged = composer.z(navController)
                    var rememberedNavAction = composer.x()
                    // The navigation action follows the same rebuild rule, keyed on navController.
                    if (navControllerChanged || rememberedNavAction === empty) {
                        rememberedNavAction = NavControllerActionLambda(0, navController)
                        composer.q(rememberedNavAction)
                    }
                    // SearchResultSheets receives the two sheet flags, the sheet state, the latest
                    // UI state, the navigation controller, both size classes and the three
                    // callbacks.
                    fragment.SearchResultSheets(
                        showFilters, showSortSheet, sheetState, value, navController, widthSizeClass,
                        heightSizeClass, null, onSortSelected, onSortDismiss, rememberedNavAction as () -> Unit,
                        composer, 805306422
                    )
                } else {
                    composer.E()
                }
                Unit
            }
            1 -> {
                // Only p1 is passed on; p2 is ignored, and the mapper's result is returned.
                val mapper = `$fragment` as (Any?) -> Any?
                mapper.invoke(p1)
            }
            2 -> {
                val viewModel = `$fragment` as PersonalDataViewModel
                // p1 is ignored here. notifyChange runs only after formData holds the new first
                // name from p2.
                viewModel.formData.setFirstname(p2 as String)
                viewModel.notifyChange()
                Unit
            }
            3 -> {
                val fragment = `$fragment` as ProductDetailFragment
                val composer = p1 as androidx.compose.runtime.a_2
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // Product detail content is ProductDetailContentLambda arity 2 inside
                    // AppTheme, under the same flag test as arity 0.
                    ThemeKt.AppTheme(
                        r0.b_2.b(562976522, ProductDetailContentLambda(2, fragment), composer),
                        composer,
                        6
                    )
                } else {
                    composer.E()
                }
                Unit
            }
            else -> {
                // Every arity other than 0 to 3, not only 4, lands here and casts the captured
                // object to NotificationSettingsFragment.
                val fragment = `$fragment` as NotificationSettingsFragment
                val composer = p1 as androidx.compose.runtime.a_2
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    ThemeKt.AppTheme(
                        r0.b_2.b(1207943296, AccountContentLambda(5, fragment), composer),
                        composer,
                        6
                    )
                } else {
                    composer.E()
                }
                Unit
            }
        }
}
