package de.galronia.app.search

import app.di4.AppModules
import app.di4.appModules
import app.search.suggestions.SearchSuggestionsUseCase
import de.galronia.app.KoinStoppedTest
import de.galronia.search.error.SearchError
import de.galronia.search.error.SearchErrorMapperImpl
import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.robolectric.RuntimeEnvironment
import java.io.IOException

class SearchSuggestionsTest : KoinStoppedTest() {
    @Test
    fun typedTermGetsCategoryAndProductSuggestionsFromTheSearchService() = runBlocking {
        stubs.backend.BackendStandIn.start()
        // The two module lists are joined with plus, so Koin loads both in one start.
        val koin = startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(appModules + AppModules.modules) }.koin

        val suggestions = koin.get<SearchSuggestionsUseCase>().searchSuggestionsRepository.getSearchSuggestions("pfanne").suggestions

        // The whole suggestion list is the failure message, so a failed match shows what the
        // service returned.
        assertTrue(suggestions.toString(), suggestions.any { it.type == SearchSuggestionType.CATEGORY && it.text == "Pfannen" })
        assertTrue(suggestions.toString(), suggestions.any { it.type == SearchSuggestionType.PRODUCT && it.text == "Keramik-Bratpfanne 28 cm" })
    }

    @Test
    fun searchFailuresBecomeSearchErrors() = runBlocking {
        val mapper = SearchErrorMapperImpl(Dispatchers.Unconfined)
        assertEquals(SearchError.NoConnection, mapper.map(IOException("offline")))
        assertEquals(SearchError.InvalidData, mapper.map(SerializationException("bad json")))
        // A SearchError passed in is expected back as it is, not wrapped.
        assertEquals(SearchError.ExcludedData, mapper.map(SearchError.ExcludedData))
        // Any other exception is only checked to land in Unknown, whatever it carries.
        assertTrue(mapper.map(IllegalStateException("x")) is SearchError.Unknown)
    }
}
