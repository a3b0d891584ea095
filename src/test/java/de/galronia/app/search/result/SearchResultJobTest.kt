package de.galronia.app.search.result

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di4.AppModules
import app.di4.appModules
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.main.MainActivity
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.search.result.model.SearchResultsUiEvent
import de.galronia.app.search.suggestion.SearchSuggestionEventHandler
import de.galronia.app.search.suggestion.SearchSuggestionFragment
import de.galronia.app.search.suggestion.model.SearchSuggestionExposedUiEvent
import de.galronia.app.search.tab.SearchTabFragment
import de.galronia.search.search.domain.model.FilterParameterKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A term submitted on the suggestion screen opens the result screen, which lists the search
 * service's products; choosing a category filter reloads the list with it (fewer products).
 */
class SearchResultJobTest : KoinStoppedTest() {
    @Test
    fun submittedTermListsProductsAndACategoryFilterNarrowsThem() {
        val (controller, screen) = openResults("für")
        val activity = controller.get()
        val viewModel = screen.getSearchResultViewModel()
        val all = await { viewModel.uiState.value as? SearchResultUiState.WithResults }.searchResultsUiModel
        assertEquals(listOf("Keramik-Bratpfanne 28 cm", "Hyaluron-Serum 30 ml"), all.productItemUiModels.map { it.name })
        // "everywhere" first and chosen, then the categories of the hits
        assertEquals(listOf(true, false, false), all.categoryFilterUiModels!!.map { it.isSelected })
        // the chips show the category names, "everywhere" too
        await { de.galronia.app.Screen.visibleText(screen.requireView()).takeIf { it.containsAll(listOf("Everywhere", "Haushalt", "Beauty")) } }

        val kitchen = all.categoryFilterUiModels!!.single { it.value == "Haushalt" }
        SearchResultUiEventHandler(screen, mutableStateOf(false), mutableStateOf(false))(SearchResultsUiEvent.CategoryFilterClicked(kitchen))
        val filtered = await {
            (viewModel.uiState.value as? SearchResultUiState.WithResults)?.takeIf { it.searchResultsUiModel.totalHits == 1 }
        }.searchResultsUiModel
        assertEquals(listOf("Keramik-Bratpfanne 28 cm"), filtered.productItemUiModels.map { it.name })
        // the chips: the chosen category, then its sub-categories by their own names
        assertEquals(listOf("Haushalt", "Küche"), filtered.categoryFilterUiModels!!.map { it.label })
        assertTrue(viewModel.appliedQuery.value!!.filters!!.any { it.filterKey == FilterParameterKey.CATEGORY_PATH_FILTER && it.value == "Haushalt" })

        // a product opens its page
        SearchResultUiEventHandler(screen, mutableStateOf(false), mutableStateOf(false))(SearchResultsUiEvent.ProductItemClicked(filtered.productItemUiModels.single().sku))
        await { activity.navHost!!.childFragmentManager.fragments.lastOrNull() as? ProductDetailFragment }
        controller.pause().stop().destroy()
    }
}

/** Starts the app against the stand-in and taps the Search tab's search bar; gives the screen it opens (the suggestion screen). */
internal fun openSuggestions(): Pair<ActivityController<MainActivity>, Fragment?> {
    stubs.backend.BackendStandIn.start()
    startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(appModules + AppModules.modules) }
    de.galronia.app.Screen.animationsOff()
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity = controller.get()
    activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_search
    idle()
    val tab = activity.navHost!!.childFragmentManager.primaryNavigationFragment as SearchTabFragment
    // the (disabled) search bar: the clickable overlay beside its text field
    val bar = node(tab.requireView()) { it.config.getOrNull(SemanticsProperties.EditableText) != null }!!
    bar.parent!!.children.first { it.id != bar.id && it.config.getOrNull(SemanticsActions.OnClick) != null }
        .config[SemanticsActions.OnClick].action!!.invoke()
    idle()
    return controller to activity.navHost!!.childFragmentManager.fragments.lastOrNull()
}

/** Starts the app against the stand-in and submits [term] on the suggestion screen; gives the result screen. */
internal fun openResults(term: String): Pair<ActivityController<MainActivity>, SearchResultFragment> {
    val (controller, screen) = openSuggestions()
    val activity = controller.get()
    val suggestions = screen as SearchSuggestionFragment
    // the keyboard's search key (OnPerformSearchKeyAction); typing into the field is SearchSuggestionJobTest's
    SearchSuggestionEventHandler(suggestions)(SearchSuggestionExposedUiEvent.OnPerformSearchKeyAction(term))
    return controller to await { activity.navHost!!.childFragmentManager.fragments.lastOrNull() as? SearchResultFragment }
}

/** Idles the main looper until [value] gives non-null (up to 10 s). */
internal fun <T : Any> await(value: () -> T?): T {
    for (i in 0 until 1000) {
        value()?.let { return it }
        Thread.sleep(100)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
    return value() ?: throw AssertionError("condition not met in 10 s")
}

internal fun idle() = repeat(3) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

internal fun node(root: View, match: (SemanticsNode) -> Boolean): SemanticsNode? {
    fun find(n: SemanticsNode): SemanticsNode? = if (match(n)) n else n.children.firstNotNullOfOrNull(::find)
    if (root is AndroidComposeView) return find(root.semanticsOwner.unmergedRootSemanticsNode)
    if (root is ViewGroup) for (i in 0 until root.childCount) node(root.getChildAt(i), match)?.let { return it }
    return null
}
