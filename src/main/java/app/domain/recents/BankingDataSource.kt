package app.domain.recents

import kotlinx.coroutines.flow.Flow

/**
 * Items are untyped, so callers and implementations must agree on the element type.
 */
interface BankingDataSource {
    suspend fun saveItems(items: List<*>)
    fun observe(): Flow<List<*>>
    suspend fun fetchDetails(prodId: Long)
}
