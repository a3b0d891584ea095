/*
 * Maps each EntryModel.Target to a Destination: a Sku becomes a product destination, and a
 * Campaign becomes search results.
 */
package app.dynamiccontent.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.dynamiccontent.model.EntryModel
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent.Destination

class TargetToDestinationMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<EntryModel.Target, Destination>(defaultDispatcher) {

    override suspend fun mapItem(input: EntryModel.Target): Destination {
        // The when has no else, so Target has exactly these two subtypes. Campaign results always
        // get an empty title.
        return when (input) {
            is EntryModel.Target.Sku -> Destination.Product(input.sku)
            is EntryModel.Target.Campaign -> Destination.SearchResults(
                title = "",
                campaignId = input.campaignId
            )
        }
    }
}
