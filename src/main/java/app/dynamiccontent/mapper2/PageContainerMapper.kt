/*
 * Turns a page and a cutoff date into containers. It resolves the page's slots in slot-id order,
 * then, for each slot, parses that slot's container entries and keeps the first publishing-date
 * group that falls before the cutoff. If no slot resolves, or if no container survives, it throws
 * IllegalArgumentException.
 */
package app.dynamiccontent.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import data.api.fromMap
import de.galronia.app.data.dynamiccontent.model.Container
import de.galronia.app.data.dynamiccontent.model.Page
import de.galronia.app.data.dynamiccontent.model.Slot
import java.util.Date
import com.google.gson.Gson

class PageContainerMapper(private val gsonInstance: Gson, defaultDispatcher: DefaultDispatcher) :
    BaseMapper<PageContainerMapper.PageAndDate, List<Container>>(defaultDispatcher) {

    data class PageAndDate(
        val page: Page,
        val minimumValidDate: Date
    )

    override suspend fun mapItem(pageAndDate: PageAndDate): List<Container> {
        val page = pageAndDate.page
        /**
         * Slot ids with no matching entry, and entries that Gson cannot parse, are dropped
         * silently; only an empty result throws.
         */
        val slots = page.slotIds
            .asSequence()
            .mapNotNull { id -> page.entries.firstOrNull { entry -> entry.id == id } }
            .mapNotNull { entry -> runCatching { gsonInstance.fromMap(entry.fields, Slot::class.java) }.getOrNull() }
            .toList()
            .takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("The page: $page has no slots")
        /**
         * The match ignores case, so a type id of Container also counts.
         */
        val entries = page.entries.filter { entry -> entry.contentTypeId.equals("container", ignoreCase = true) }
        return slots.mapNotNull { slot ->
            val minimumValidDate = pageAndDate.minimumValidDate
            val filteredEntries = entries.filter { entry -> slot.getItemIds().contains(entry.id) }
            // Newest containers first; keep only the group sharing the latest valid publishing date
            filteredEntries.mapNotNull {
                runCatching { gsonInstance.fromMap(it.fields, Container::class.java) }.getOrNull()
            }.sortedWith(reverseOrder())
                .filter { it.publishingDate.before(minimumValidDate) }
                .groupBy { it.publishingDate }
                .values.firstOrNull()
        }.flatten()
            .takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("The page: $page has no valid containers")

    }
}
