package de.galronia.app.search.result

import app.di4.AppModules
import app.di4.appModules
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.search.search.domain.model.FacetGroup
import de.galronia.search.search.domain.model.FacetGroupName
import de.galronia.search.search.domain.model.FilterParameterKey
import de.galronia.search.search.domain.model.SearchFilter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import searchresult.GetSearchResultUseCase

/** F3: a search term lists the search service's products with its facets; a chosen category filter narrows the list. */
@RunWith(RobolectricTestRunner::class)
class SearchResultJobTest {
    @After fun tearDown() { stopKoin() }

    @Test
    fun termListsProductsAndACategoryFilterNarrowsThem() = runBlocking {
        stubs.backend.BackendStandIn.start()
        val koin = startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(appModules + AppModules.modules) }.koin
        val search = koin.get<GetSearchResultUseCase>()

        val all = search.search(SearchResultQuery.WithSearchTerm.Explicit("haushalt"))
        assertEquals(listOf("417530", "733100"), all.hits.map { it.baseProductNo }.sorted())
        val categories = all.facets.single { it.name == FacetGroupName.CATEGORY_PATH } as FacetGroup.Standard
        assertEquals(listOf("Haushalt" to 2), categories.options.map { it.value to it.docCount })

        val kitchen = search.search(
            SearchResultQuery.WithSearchTerm.Explicit("haushalt")
                .withFilters(listOf(SearchFilter(FilterParameterKey.CATEGORY_PATH_FILTER, "Haushalt/Küche")))
        )
        assertEquals(listOf("417530"), kitchen.hits.map { it.baseProductNo })
        assertEquals(1, kitchen.totalHits)
    }
}
