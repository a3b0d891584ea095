/*
 * Turns a player click's tracking parameters into a ListInfo whose name is a pipe-separated string
 * and whose type is always "stream".
 */
package tracking

import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.zenvivel.common.model.StreamType

class PlayerListInfoMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<ListClickTrackingParameters.Player, ListInfo>(defaultDispatcher) {
    override suspend fun mapItem(player: ListClickTrackingParameters.Player): ListInfo {
        val show = player.show
        val type = player.type

        // For creator "C", a LIVE stream titled "T" and the Highlighted player, the name is
        // "stream | C | live | T | highlighted".
        val listInfo = buildString {
            append("stream | ")
            append(show.creator.name)
            append(" | ")
            append(
                // Live and interview streams are tracked as live, reruns and recordings as a rerun.
                when (type) {
                    // Any other stream type throws NoWhenBranchMatchedException, so mapItem fails
                    // instead of producing a name.
                    StreamType.LIVE, StreamType.INTERVIEW -> "live"
                    StreamType.RERUN, StreamType.RECORDED -> "rerun"
                    else -> throw NoWhenBranchMatchedException()
                },
            )
            append(" | ")
            append(show.showTitle)
            append(" | ")
            append(
                when (player) {
                    is ListClickTrackingParameters.Player.Highlighted -> "highlighted"
                    is ListClickTrackingParameters.Player.ProductDrawer -> "product drawer"
                },
            )
        }

        return ListInfo(
            listName = listInfo,
            listType = "stream",
        )
    }
}
