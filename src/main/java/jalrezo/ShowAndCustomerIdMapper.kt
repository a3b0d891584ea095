/*
 * Converts a ShowAndCustomerId into a ShowAndCustomerIdRequestBody by copying showId and
 * customerId unchanged. The dispatcher is only forwarded to BaseMapper, and mapItem holds all the
 * conversion logic.
 */
package jalrezo

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.zenvivel.feed.model.ShowAndCustomerIdRequestBody
import de.galronia.app.domain.zenvivel.common.follow.model.ShowAndCustomerId

internal class ShowAndCustomerIdMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<ShowAndCustomerId, ShowAndCustomerIdRequestBody>(defaultDispatcher) {
    override suspend fun mapItem(item: ShowAndCustomerId): ShowAndCustomerIdRequestBody {
        return ShowAndCustomerIdRequestBody(
            showId = item.showId,
            customerId = item.customerId
        )
    }
}
