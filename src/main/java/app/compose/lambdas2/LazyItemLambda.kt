/*
 * Supplies the content of one lazy list item, choosing by kind and casting source to match. Kind 0
 * expects the search results state and shows its header title in the bodyMedium style. Every other
 * kind expects a click callback and shows the account menu with it. The item argument is never
 * read.
 */
package app.compose.lambdas2

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import de.galronia.app.account.compose.AccountMenu
import de.galronia.app.search.result.model.SearchResultUiState

/** Lazy item content; [kind] 0 shows the results header text, any other kind shows the account menu. */
class LazyItemLambda(private val kind: Int, private val source: Any) :
    Function3<Any, Composer, Int, Unit> {
    @Composable
    override fun invoke(item: Any, composer: Composer, flags: Int) {
        when (kind) {
            0 -> {
                // A source of any other type throws ClassCastException here, before anything is
                // composed.
                val state = source as SearchResultUiState.WithResults
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    Text(
                        text = state.header.title,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val onItemClick = source as Function1<Any?, Unit>
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    AccountMenu(modifier = null, onItemClick = onItemClick)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
