/*
 * Turns one incoming value into a UI event or helper and hands it to the wrapped callback,
 * choosing by the kind fixed at construction. Most kinds cast the argument, wrap it in an event
 * and return Unit. Kind 3 instead returns a new DrawerStateHolder, and kind 7 returns the
 * callback's own result.
 */
package app.di.definitions

import androidx.compose.material.DrawerValue
import androidx.compose.runtime.snapshots.SnapshotIdSet
import de.galronia.app.account.invoice.model.InvoiceDetailUiEvent
import de.galronia.app.personaldata.changeemail.model.ChangeUserEmailUiEvent
import de.galronia.app.personaldata.model.PersonalDataUiEvent
import de.galronia.app.search.suggestion.model.SearchSuggestionExposedUiEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import drawer.DrawerStateHolder
import kotlin.ranges.IntRange
import snapshot.SnapshotRegistry
import snapshot.SnapshotResult

// Each kind is a separate one-argument lambda sharing this class.
class UiEventMapper(private val kind: Int, private val callback: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The Int is only type-checked, and the event carries no data.
                p1 as Int
                callback(PersonalDataUiEvent.NavigateToDeleteAccount)
            }
            1 -> callback(ChangeUserEmailUiEvent.ChangePassword(p1 as String))
            2 -> callback(SearchSuggestionExposedUiEvent.OnPerformSearchKeyAction(p1 as String))
            3 -> return DrawerStateHolder(p1 as DrawerValue, callback)
            // Any other string sends nothing.
            4 -> when (p1 as String) {
                "navigateToLiveTv" -> callback(StreamsFeedUiEvent.NavigationEvent.NavigateToLiveTv)
                "navigateToShop" -> callback(StreamsFeedUiEvent.NavigationEvent.NavigateToShop)
            }
            5 -> callback(StreamsFeedUiEvent.PlayerEvent.PlaybackDisposed(p1 as String))
            6 -> callback(InvoiceDetailUiEvent.ProductClicked(p1 as Long))
            7 -> {
                // The callback's result must be a SnapshotResult. Its id goes through ids.e and
                // the outcome is stored back while holding SnapshotRegistry.lock, so concurrent
                // updates cannot overwrite each other.
                val result = callback(p1 as SnapshotIdSet) as SnapshotResult
                synchronized(SnapshotRegistry.lock) {
                    SnapshotRegistry.ids = SnapshotRegistry.ids.e(result.id)
                }
                return result
            }
            else -> callback(StreamShowPlayerUiEvent.VisibleHighlightedProductItemsRangeChanged(p1 as IntRange))
        }
        return Unit
    }
}
