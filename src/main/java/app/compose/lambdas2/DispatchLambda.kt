/*
 * Implements a no-argument function whose action is chosen by caseId, with target and argument
 * cast to whatever each case needs. Case 0 sends a filter-button event built from a results state.
 * Case 1 resets a value and reports an empty string. Case 2 forwards a string. Case 3 hands stored
 * references to ds.e_2.b. Any other id maps argument through target.
 */
package app.compose.lambdas2

import de.galronia.app.search.result.model.SearchResultUiState
import de.galronia.app.search.result.model.SearchResultsUiEvent
import java.io.Closeable
import kotlin.jvm.internal.Ref

/** Runs one of several small actions, selected by [caseId]. */
class DispatchLambda(
    private val caseId: Int,
    private val target: Any?,
    private val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseId) {
            0 -> (target as (SearchResultsUiEvent) -> Unit).invoke(
                SearchResultsUiEvent.FilterButtonClick((argument as SearchResultUiState.WithResults).getSearchResultsUiModel())
            )
            1 -> {
                val onValueChange = target as (String) -> Unit
                (argument as j0.a0_2).setValue(j1.F_2(7, 0L, null))
                onValueChange("")
            }
            2 -> (target as androidx.room.b_2.a_2).a(argument as String)
            3 -> {
                val closeableRef = target as Ref.ObjectRef<*>
                val snapshotRef = argument as Ref.ObjectRef<*>
                // The first reference is passed even when it is null, while the second is passed
                // only when it is set.
                ds.e_2.b(closeableRef.element as Closeable?)
                val snapshot = snapshotRef.element as ss.e_2.c_2?
                if (snapshot != null) {
                    ds.e_2.b(snapshot)
                }
                Unit
            }
            else -> (target as (Any?) -> Any?).invoke((argument as j0.X_2).e())
        }
    }
}
