/*
 * Turns a raw Entry into an EntryModel. It resolves the entry's content type ID to a
 * DynamicDataModel.Type, hands the field map and that type to the injected EntryModelMapper, and
 * then stamps the entry ID onto the result.
 */
package de.galronia.app.data.dynamiccontent.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel
import de.galronia.app.data.dynamiccontent.model.Entry
import de.galronia.app.data.dynamiccontent.model.EntryModel
import app.mapper3.DefaultDispatcher
import app.dynamiccontent.mapper2.EntryModelMapper

class EntryToEntryModelMapper(
    private val fieldMapAndEntryTypeToEntryModelMapper: EntryModelMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<Entry, EntryModel>(defaultDispatcher) {

    override suspend fun mapItem(entry: Entry): EntryModel {
        val fieldMap = entry.fields
        // Matching ignores case, so an ID that differs from a typeId only in letter case still
        // matches; an ID matching no typeId fails the entry.
        val contentType = DynamicDataModel.Type.entries
            .firstOrNull { it.typeId.equals(entry.contentTypeId, ignoreCase = true) }
            ?: throw IllegalArgumentException("Unknown data type: ${entry.contentTypeId}")

        // The delegate sees only the fields and the type, so the entry ID is set on its result
        // afterwards.
        return fieldMapAndEntryTypeToEntryModelMapper.map(
            EntryModelMapper.FieldMapAndEntryType(
                fieldMap,
                contentType
            )
        ).also { it.entryId = entry.id }
    }
}
