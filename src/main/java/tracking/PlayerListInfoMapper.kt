package tracking

import com.ixbefen.domain.mapper.BaseMapper
import app.mapper3.DefaultDispatcher
import de.galronia.app.data.tracking.click.model.ListInfo
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters

class PlayerListInfoMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<ListClickTrackingParameters.Player, ListInfo>(defaultDispatcher) {
    override suspend fun mapItem(player: ListClickTrackingParameters.Player): ListInfo {
        val show = player.show
        val type = player.type

        // Joins five segments with " | ", for example "stream | creator name | rerun | show title
        // | product drawer".
        val listInfo = buildString {
            append("stream | ")
            append(show.creator.name)
            append(" | ")
            append(
                // The first two stream types are tracked as live, the third as a rerun.
                when (type.ordinal) {
                    // Matching on ordinal ties the label to declaration order, so reordering the
                    // type constants changes it and a fourth constant throws.
                    0, 1 -> "live"
                    2 -> "rerun"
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
