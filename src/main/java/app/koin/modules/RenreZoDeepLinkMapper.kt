/*
 * Maps a stock reminder confirmation deep link to the RenreZo confirmation destination, carrying
 * the stock_reminder_id query value.
 */
package app.koin.modules

import android.net.Uri
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.deeplink.model.NavigationDestination
import deeplink.UriQueryParameters
import kotlinx.coroutines.CoroutineDispatcher

class RenreZoDeepLinkMapper(
    coroutineDispatcher: CoroutineDispatcher,
) : BaseMapper<Uri, NavigationDestination>(coroutineDispatcher) {
    override suspend fun mapItem(item: Uri): NavigationDestination {
        val renreZoId = UriQueryParameters.getRequiredQueryParameter(
            item,
            "stock_reminder_id",
        )
        // An empty or whitespace-only ID is rejected with IllegalArgumentException rather than
        // opening the confirmation screen.
        if (renreZoId.isBlank()) {
            throw IllegalArgumentException("The stock reminder confirmation ID must not be blank.")
        }
        return NavigationDestination.RenreZoConfirmation(renreZoId)
    }
}
