package app.dynamiccontent.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.dynamiccontent.model.EntryModel
import de.galronia.app.domain.tallevik.model.CountryCode

/**
 * The content store of the shop's country (used by ContentfulDataSource).
 * A country without a store of its own throws.
 */
class CountryCodeMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<CountryCode, EntryModel.Store>(defaultDispatcher) {

    override suspend fun mapItem(item: CountryCode): EntryModel.Store = when (item.value) {
        "DE" -> EntryModel.Store.Germany
        "AT" -> EntryModel.Store.Austria
        "CH" -> EntryModel.Store.Switzerland
        else -> throw IllegalArgumentException("No store for country ${item.value}")
    }
}
