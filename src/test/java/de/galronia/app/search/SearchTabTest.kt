package de.galronia.app.search

import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import app.di4.AppModules
import app.di4.appModules
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.home.category.CategoriesViewModel
import de.galronia.app.home.standInRepositories
import de.galronia.app.main.MainActivity
import de.galronia.app.search.tab.SearchTabFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import category.CategoryDao
import org.koin.core.Koin
import java.util.concurrent.TimeUnit

class SearchTabTest : KoinStoppedTest() {
    @Test
    fun searchTabShowsTheBackendsCategoryTree() {
        stubs.backend.BackendStandIn.start()
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(appModules + AppModules.modules + standInRepositories)
        }.koin
        de.galronia.app.Screen.animationsOff()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        awaitStoredCategoryTree(koin)
        val navController = activity.navController!!
        navController.graph = navController.createGraph(R.id.main_nav_graph, R.id.search_tab_root) { fragment<SearchTabFragment>(R.id.search_tab_root) }
        // the stored tree is read on the IO dispatcher: wait until the tab's categories view model has it
        val tab = activity.navHost!!.childFragmentManager.let { ShadowLooper.idleMainLooper(); it.primaryNavigationFragment }
        assertTrue(tab is SearchTabFragment)
        val categoriesViewModel = (tab!!.javaClass.getDeclaredField("categoriesViewModel\$delegate").apply { isAccessible = true }.get(tab) as Lazy<*>).value as CategoriesViewModel
        val names = awaitCategoryNames(categoriesViewModel)
        assertTrue(names.toString(), names.containsAll(listOf("Haushalt", "Beauty", "Schmuck")))
        // ends the view models' coroutines before Koin stops
        controller.pause().stop().destroy()
    }
}

/**
 * The app loads the tree at start (InitializationViewModel, resuming on the main thread after each
 * insert), emptying the table first; the tabs read what is stored. Waits (up to 10 s) until the
 * stand-in's last category, Schmuck/Ringe, is stored.
 */
internal fun awaitStoredCategoryTree(koin: Koin) {
    val dao = koin.get<CategoryDao>()
    for (i in 0 until 1000) {
        if (runBlocking { dao.getAll() }.any { it.categoryPath == "Schmuck/Ringe" }) return
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
    }
}

/** Waits (up to 5 s) until the view model's categories are complete and gives their names. */
internal fun awaitCategoryNames(viewModel: CategoriesViewModel): List<String> {
    var state = viewModel.uiStateFlow.value
    for (i in 0 until 500) {
        if (state is CategoriesUiState.Complete) break
        Thread.sleep(100)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        state = viewModel.uiStateFlow.value
    }
    return (state as CategoriesUiState.Complete).categoryUiModels.map { it.name }
}
