/*
 * Each instance is a one-argument function whose fixed `kind` picks one of five behaviours.
 * `target` and `payload` are captured at construction, and the argument passed to `invoke`
 * supplies the event. Kind 0 applies search filters to the fragment's result view model and then
 * clears a loading flag. Kinds 1 to 3 insert entities over a connection, forward a player error as
 * a posts event, or push the password field into the login view model. Any other kind draws the
 * canvas content and then a path. Every branch casts its inputs to the types it expects, so a
 * mismatched value throws ClassCastException.
 */
package app.search.navigation

import android.text.Editable
import androidx.compose.ui.graphics.Path
import app.compose.MutableStateHolder
import app.compose.draw.ContentCanvas
import app.compose.draw.drawPath
import app.compose.ui.PathBrush
import app.db.DatabaseConnection
import logging.Logger
import app.ui.binding.DialogFormBinding
import app.util.view.inputText
import de.galronia.app.data.cohort.local.dao.CohortDao_Impl
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.login.LoginFragment
import de.galronia.app.presentation.login.LoginIntent
import de.galronia.app.search.filter.model.FilterGroupEvent
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.search.result.SearchResultViewModel
import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.zenvivel.common.model.ExoPlayerEvent
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent
import kotlinx.coroutines.flow.update

/**
 * Any `kind` outside 0 to 3, including negative values, falls through to the drawing branch.
 */
class FilterEventHandler(val kind: Int, val target: Any?, val payload: Any?) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? = when (kind) {
        0 -> {
            val fragment = target as SearchResultFragment
            val loadingState = payload as MutableStateHolder<Boolean>
            val filterGroupEvent = event as FilterGroupEvent
            // Any other FilterGroupEvent subtype throws NoWhenBranchMatchedException instead of
            // being ignored, so only ApplySearchFilters may be routed to kind 0.
            if (filterGroupEvent !is FilterGroupEvent.ApplySearchFilters) {
                throw NoWhenBranchMatchedException()
            }
            val model = fragment.searchResultViewModel()
            val searchFilters = filterGroupEvent.searchFilters
            // The UI state is set to Empty.Initial before the query changes, so the screen leaves
            // the old results while the new query loads.
            model.uiState.update { SearchResultUiState.Empty.Initial }
            // `update` reruns its lambda if the value changes concurrently, so the cache write
            // inside can also run more than once.
            model.searchQuery.update { query ->
                runCatching {
                    // A null current query makes requireNotNull throw; the failure is logged and
                    // getOrDefault returns the original null, so the query stays null and the
                    // cache is left untouched.
                    requireNotNull(query) { "Updating search filters without " + SearchResultQuery::class.simpleName }
                }.mapCatching { currentQuery ->
                    val updatedQuery = SearchResultViewModel.copyQuery(model, currentQuery, 1, null, searchFilters, 6)
                    // Keep the cached entry of the latest query in sync with the new filters.
                    val queryCache = model.queryCache
                    // lastOrNull takes the last key in the map's iteration order, and an empty
                    // cache gets no entry.
                    val lastKey = queryCache.keys.lastOrNull()
                    if (lastKey != null) {
                        queryCache[lastKey] = updatedQuery
                    }
                    updatedQuery
                }.onFailure {
                    Logger.e(it, "Couldn't update Search filters!")
                }.getOrDefault(query)
            }
            // The flag is cleared after the update whether the query changed or the failure path
            // ran.
            loadingState.value = false
            Unit
        }
        1 -> {
            val dao = target as CohortDao_Impl
            val entities = payload as List<*>
            val connection = event as DatabaseConnection
            // The connection comes from the call argument, while the entity list was fixed when
            // the handler was built.
            dao.insertionAdapter.insert(connection, entities)
            Unit
        }
        2 -> {
            val onEvent = target as (Any?) -> Any?
            val loaded = payload as PostUiModel.Loaded
            val playerEvent = event as ExoPlayerEvent
            // As in kind 0, any player event other than Error throws instead of being dropped.
            if (playerEvent !is ExoPlayerEvent.Error) {
                throw NoWhenBranchMatchedException()
            }
            // The post id captured in `payload` tags the error, so the receiver knows which post's
            // player failed.
            onEvent(PostsUiEvent.PlayerError(loaded.postId, playerEvent.error))
            Unit
        }
        3 -> {
            val fragment = target as LoginFragment
            val binding = payload as DialogFormBinding
            // The Editable is only type-checked; the password is reread from the binding's
            // password input, and a null value becomes an empty string.
            event as Editable
            val viewModel = fragment.viewModel()
            val password = inputText(binding.inputPassword) ?: ""
            viewModel.dispatch(LoginIntent.SetPassword(password))
            Unit
        }
        else -> {
            val path = target as Path
            val brush = payload as PathBrush
            val canvas = event as ContentCanvas
            // The content is drawn first, so the path is painted on top of it.
            canvas.drawContent()
            drawPath(canvas, path, brush, 0.0f, null, 60)
            Unit
        }
    }
}
