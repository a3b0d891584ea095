/*
 * Acts as a two-argument function whose branch is fixed by kind. Kind 0 logs a failed recorded
 * show mapping, 1 builds a search result repository from a Scope2, 2 draws a shimmer placeholder,
 * and any other value builds a search suggestion repository. Arguments are cast per branch, so a
 * wrong argument type throws ClassCastException.
 */
package jalrezo

import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.search.search.data.repository.SearchResultRepositoryImpl
import de.galronia.search.suggestion.data.repository.SearchSuggestionRepositoryImpl
import app.search.mapper4.SearchErrorMapper
import injection.Scope2
import logging.Logger2
import searchapi.SearchApi
import search.mapper.SearchResultMapper
import search.mapper.SearchResultTransformMapper
import app.ui.compose3.ShimmerBox
import mapper2.SearchSuggestionMapper
import remote.RemoteLoader

// Several small lambdas sharing one class; kind selects which one runs.
class StreamSearchFactory(
    val kind: Int
) : (Any, Any) -> Any {
    /**
     * The side-effect branches return Unit, and the repository branches return the new instance
     * typed only as Any.
     */
    override fun invoke(p1: Any, p2: Any): Any = when (kind) {
        0 -> {
            // The Pair destructuring just performs both casts; the error is logged with the show
            // and is not rethrown.
            val (recordedShowModel, throwable) = p1 as StreamingShowResponse.Show to p2 as Throwable
            Logger2.instance.e(throwable, "Failed to map recorded stream show model: $recordedShowModel")
            Unit
        }
        1 -> {
            val scope = p1 as Scope2
            // Dependencies are fetched by class with null extra arguments and then cast, so a
            // binding of another type fails before construction.
            val searchApi = scope.get(SearchApi::class, null, null) as SearchApi
            val searchResultMapper = scope.get(SearchResultMapper::class, null, null) as SearchResultMapper
            val searchResultTransformMapper =
                scope.get(SearchResultTransformMapper::class, null, null) as SearchResultTransformMapper
            val errorMapper = scope.get(SearchErrorMapper::class, null, null) as SearchErrorMapper
            SearchResultRepositoryImpl(searchApi, searchResultMapper, searchResultTransformMapper, errorMapper)
        }
        2 -> {
            val composer = p1 as Composer
            val changed = p2 as Int
            // Draw the placeholder unless the composer reports it can be skipped
            if (composer.p(changed and 1, (changed and 3) != 2)) {
                ShimmerBox(s_2.e(s_2.o(Modifier, 160), 363), null, null, composer, 6, 6)
            } else {
                composer.E()
            }
            Unit
        }
        else -> {
            // Catches every kind besides 0, 1 and 2, negatives included.
            val scope = p1 as Scope2
            val remoteLoader = scope.get(RemoteLoader::class, null, null) as RemoteLoader
            val searchSuggestionMapper = scope.get(SearchSuggestionMapper::class, null, null) as SearchSuggestionMapper
            val errorMapper = scope.get(SearchErrorMapper::class, null, null) as SearchErrorMapper
            SearchSuggestionRepositoryImpl(remoteLoader, searchSuggestionMapper, errorMapper)
        }
    }
}
