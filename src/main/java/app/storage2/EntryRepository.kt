/*
 * Stores entries and looks up a name by numeric id, or null.
 */
package app.storage2

interface EntryRepository {
    suspend fun loadNameById(id: Long): String?
    suspend fun storeEntry(id: String, name: String, type: String): Long
}
