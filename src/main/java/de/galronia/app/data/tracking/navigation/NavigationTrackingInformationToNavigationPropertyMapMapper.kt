/*
 * Builds the property map sent with a navigation tracking event from a
 * NavigationTrackingInformation through BaseMapper's mapItem, using the injected dispatcher. Type,
 * text and destination type are copied from the item, and only the destination path is derived per
 * subtype.
 */
package de.galronia.app.data.tracking.navigation

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.NavigationPropertyKey
import de.galronia.app.domain.navigation.model.NavigationTrackingInformation
import app.mapper3.DefaultDispatcher

class NavigationTrackingInformationToNavigationPropertyMapMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<NavigationTrackingInformation, Map<String, Any?>>(defaultDispatcher) {

    override suspend fun mapItem(item: NavigationTrackingInformation): Map<String, Any?> {
        // Example: a LiveTv item with tvProgramId 42 gives "/tv-shows/42". A TvSchedule item whose
        // channel ordinal is 1 gets the fixed path with no channel segment, and any other subtype
        // keeps its own destinationPath.
        val destinationPath = when (item) {
            is NavigationTrackingInformation.Tv.LiveTv -> "/tv-shows/%s".format(item.tvProgramId)
            // Branches follow the declaration order of the channel enum
            is NavigationTrackingInformation.Tv.TvSchedule -> when (item.tvChannel.ordinal) {
                0 -> "/live-im-tv/%s/programm".format("example-channel-a")
                1 -> "/live-im-tv/programm"
                2 -> "/live-im-tv/%s/programm".format("example-channel-b")
                else -> throw NoWhenBranchMatchedException()
            }
            else -> item.destinationPath
        }
        return mapOf(
            NavigationPropertyKey.TYPE.value to item.type.value,
            NavigationPropertyKey.TEXT.value to item.text,
            NavigationPropertyKey.DESTINATION_PATH.value to destinationPath,
            NavigationPropertyKey.DESTINATION_TYPE.value to item.destinationType.value, // the model carries its destination (NavigationScreenNameMapper reads an older one)
        )
    }
}
