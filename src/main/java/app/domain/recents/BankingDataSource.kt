package app.domain.recents

import kotlinx.coroutines.flow.Flow

/**
 * The recently viewed products, kept as base SKUs (RecentProductsRepositoryImpl stores them).
 */
interface BankingDataSource {
    suspend fun removeRecentProductsByBaseSkus(skus: List<Long>)
    fun getRecentProductBaseSkus(): Flow<List<Long>>
    suspend fun persistBaseSkuFromVariant(sku: Long)
}
