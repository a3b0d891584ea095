/*
 * Stores and removes base SKUs in the RecentProducts table through the DAO, and exposes them as a
 * flow ordered newest first. Each suspend write is a chain of Result steps. A step runs only if
 * the one before it succeeded; otherwise the failure is carried forward. The final failure is
 * logged, not thrown. The one exception is cancellation: ensureActive rethrows it once the
 * coroutine has been cancelled.
 */
package de.galronia.app.data.recents

import de.galronia.app.data.recents.local.RecentProductsDao
import de.galronia.app.data.recents.model.RecentProductEntity
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger2
import product.sku.ProductSkuNormalizer
import app.domain.recents.BankingDataSource
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

internal class RecentProductsRepositoryImpl(
    private val recentProductsDao: RecentProductsDao,
    private val skuToBaseSkuMapper: ProductSkuNormalizer
) : BankingDataSource {

    /**
     * The variant sku is first turned into a base SKU by the mapper. The entity is built from that
     * value. The DAO then trims old rows and inserts the entity in one transaction.
     */
    override suspend fun persistBaseSkuFromVariant(sku: Long) {
        // A CancellationException only counts as a failure while the coroutine is still active.
        val baseSkuResult: Result<Long> = try {
            Result.success(skuToBaseSkuMapper.map(sku))
        } catch (cause: Throwable) {
            // ensureActive throws when the calling job is cancelled, so a real cancellation
            // escapes instead of being wrapped as a failure and logged.
            if (cause is CancellationException) coroutineContext.ensureActive()
            Result.failure(cause)
        }
        val entityResult: Result<RecentProductEntity> = if (baseSkuResult.isSuccess) {
            try {
                Result.success(RecentProductEntity(baseSku = baseSkuResult.getOrThrow()))
            } catch (cause: Throwable) {
                if (cause is CancellationException) coroutineContext.ensureActive()
                Result.failure(cause)
            }
        } else {
            val cause = baseSkuResult.exceptionOrNull()
            if (cause is CancellationException) coroutineContext.ensureActive()
            Result.failure(cause ?: IllegalStateException("Current state is failure without exception!"))
        }
        val result: Result<Unit> = if (entityResult.isFailure) {
            val cause = entityResult.exceptionOrNull()
            if (cause is CancellationException) coroutineContext.ensureActive()
            Result.failure(cause ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                recentProductsDao.insertRecentProductAndDeleteOldestIfNeeded(entityResult.getOrThrow())
                Result.success(Unit)
            } catch (cause: Throwable) {
                if (cause is CancellationException) coroutineContext.ensureActive()
                Result.failure(cause)
            }
        }
        result.exceptionOrNull()?.let { cause ->
            if (cause is CancellationException) coroutineContext.ensureActive()
            // The message names the incoming variant sku, not the base SKU.
            Logger2.e(cause, "Could not add recent product to database $sku")
        }
    }

    /**
     * The skus are used as base SKUs without mapping. The delete adapter matches rows by sku
     * alone, so the entity's other fields don't decide which rows go. An empty list still reaches
     * the DAO.
     */
    override suspend fun removeRecentProductsByBaseSkus(skus: List<Long>) {
        val entitiesResult: Result<List<RecentProductEntity>> = try {
            Result.success(skus.map { RecentProductEntity(it) })
        } catch (cause: Throwable) {
            if (cause is CancellationException) coroutineContext.ensureActive()
            Result.failure(cause)
        }
        val result: Result<Unit> = if (entitiesResult.isFailure) {
            val cause = entitiesResult.exceptionOrNull()
            if (cause is CancellationException) coroutineContext.ensureActive()
            Result.failure(cause ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                recentProductsDao.deleteRecentProducts(entitiesResult.getOrThrow())
                Result.success(Unit)
            } catch (cause: Throwable) {
                if (cause is CancellationException) coroutineContext.ensureActive()
                Result.failure(cause)
            }
        }
        result.exceptionOrNull()?.let { cause ->
            if (cause is CancellationException) coroutineContext.ensureActive()
            Logger2.e(cause, "Could not remove recent products from database $skus")
        }
    }

    /**
     * Emits the newest-first list again after each change to RecentProducts. distinct keeps the
     * first occurrence of each value, so [5, 3, 5] becomes [5, 3]. On a read error it logs, emits
     * one empty list and completes, so no later updates arrive.
     */
    override fun getRecentProductBaseSkus(): Flow<List<Long>> =
        recentProductsDao.observeRecentProductBaseSkus()
            .map { baseSkus -> baseSkus.distinct() }
            .catch { cause ->
                Logger2.e(cause, "Could not get recent products from database")
                emit(emptyList())
            }
}
