/*
 * Translates a quick link navigation event into a tracking QuickLink whose payload is the link's
 * label resolved to text through Context.
 */
package app.account.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.model.QuickLinkNavigationEvent
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation.QuickLink
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class QuickLinkMapper @Inject constructor(
    private val context: Context,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<QuickLinkNavigationEvent, QuickLink>(defaultDispatcher) {

    override suspend fun mapItem(item: QuickLinkNavigationEvent): QuickLink {
        // The label is resolved before matching, so it is looked up even for an event type that
        // then throws.
        val destinationString = context.getString(item.labelResource.value)
        // Only these four AccountUiEvent.Navigation subtypes map, with TvSchedule becoming
        // QuickLink.TvProgram; any other QuickLinkNavigationEvent throws IllegalArgumentException.
        return when (item) {
            is AccountUiEvent.Navigation.LiveTv -> QuickLink.LiveTv(destinationString)
            is AccountUiEvent.Navigation.TvSchedule -> QuickLink.TvProgram(destinationString)
            is AccountUiEvent.Navigation.LiveMessage -> QuickLink.LiveTvMessage(destinationString)
            is AccountUiEvent.Navigation.Categories -> QuickLink.Categories(destinationString)
            else -> throw IllegalArgumentException("Unknown quick link $item")
        }
    }
}
