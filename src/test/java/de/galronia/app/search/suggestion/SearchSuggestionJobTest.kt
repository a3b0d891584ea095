package de.galronia.app.search.suggestion

import de.galronia.app.KoinStoppedTest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.domain.search.SearchHistoryRepository
import org.koin.core.context.GlobalContext
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState
import de.galronia.app.search.result.node
import de.galronia.app.search.result.openSuggestions
import org.junit.Assert.assertTrue
import org.junit.Test
import de.galronia.app.domain.search.suggestion.model.SearchHistoryItem
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Search tab's search bar opens the suggestions; typing shows the search service's suggestions, a search goes to the history. */
class SearchSuggestionJobTest : KoinStoppedTest() {
    @Test
    fun searchBarOpensSuggestionsThatShowTheServicesSuggestionsAndTheHistory() {
        val (_, screen) = openSuggestions()
        assertTrue(screen.toString(), screen is SearchSuggestionFragment)

        val viewModel = (screen as SearchSuggestionFragment).viewModel
        typeInto(screen, "pfanne")
        val suggestions = awaitState(viewModel) { it is SearchSuggestionUiState.WithResults.Complete } as SearchSuggestionUiState.WithResults.Complete
        val labels = suggestions.suggestionItems.map { it.label.text }
        assertTrue(labels.toString(), "Pfannen" in labels && "Keramik-Bratpfanne 28 cm" in labels)

        // a search (which opens the results) stores the term in the history the screen shows
        node(screen.requireView()) { it.config.getOrNull(SemanticsActions.OnImeAction) != null }!!.config[SemanticsActions.OnImeAction].action!!.invoke()
        // read from the history's repository, stored on another thread; the main looper is not idled, so the
        // results don't open: under Robolectric the left text field can fail to lay out its focused text
        // (offset out of bounds) when the screen change moves the focus
        val history = GlobalContext.get().get<SearchHistoryRepository>().searchHistoryFlow
        for (i in 0 until 2000) {
            if (SearchHistoryItem.Typed("pfanne") in runBlocking { history.first() }) break
            Thread.sleep(20)
        }
        assertTrue(SearchHistoryItem.Typed("pfanne") in runBlocking { history.first() })
        // not destroyed: under Robolectric the typed field's selection then fails to restore (offset out of bounds)
    }

    private fun typeInto(screen: SearchSuggestionFragment, text: String) =
        node(screen.requireView()) { it.config.getOrNull(SemanticsActions.SetText) != null }!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    /** Waits (up to 20 s, the history is stored on another thread) for the screen's state. */
    private fun awaitState(viewModel: SearchSuggestionViewModel, done: (SearchSuggestionUiState) -> Boolean): SearchSuggestionUiState {
        for (i in 0 until 2000) {
            if (done(viewModel.uiState.value)) break
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        return viewModel.uiState.value
    }
}
