/*
 * Fetches product recommendations from a remote service, maps each response into Recommendation
 * objects, stores them through the DAO and returns only their SKUs. Every response-based fetch
 * goes through toSkuListOrThrow, so a successful fetch also writes to the local store.
 * Add-to-basket lookups merge an up-sell list with a category list into a capped map tagged by
 * type. Failures are rethrown through getOrThrowErrorPcg, rethrown unchanged, replaced by an empty
 * list, or only logged, depending on the method.
 */
package de.galronia.app.data.recommendation

import app.data.recommendation.RecommendationDao
import app.error.mapper2.ThrowableToErrorMapper
import app.recommendations.RecommendationsService
import kotlinx.coroutines.coroutineScope
import de.galronia.app.data.recommendation.model.RecommendationsResponseBody
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.recommendation.model.RecommendationType
import de.galronia.app.domain.recommendation.model.SkuAndRecommendationType
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger2
import recommendation.Recommendation
import recommendation.RecommendationService
import recommendation.mapper.RecommendationEntityToItemMapper
import recommendation.mapper.RecommendationItemToEntityMapper
import recommendation.mapper.RecommendationsResponseBodyMapper
import renrezo.RenreZoApi

internal class RecommendationRepositoryImpl(
    private val productServiceCreator: () -> RenreZoApi,
    private val recommendationDao: RecommendationDao,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val recommendationsResponseBodyToRecommendationListMapper: RecommendationsResponseBodyMapper,
    private val recommendationToRecommendationEntityMapper: RecommendationItemToEntityMapper,
    private val recommendationEntityToRecommendationMapper: RecommendationEntityToItemMapper,
    private val recommendationDataSource: RecommendationsService
) : RecommendationService {

    /**
     * Errors are passed to getOrThrowErrorPcg here, but the only caller in this class catches them
     * and falls back to an empty list.
     */
    internal suspend fun getAddToBasketRecommendationSkuList(baseSku: Long): List<Long> {
        return runCatching {
            val response = recommendationDataSource.fetchRecommendationsByCategory(
                baseSku.toString()
            )
            response.toSkuListOrThrow()
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    private suspend fun getAddToBasketRecommendationsOrEmptyList(baseSku: Long): List<Long> {
        // Any failure is logged and turned into an empty list, so a failing category lookup still
        // lets the up-sell results through in getAddToBasketRecommendations.
        return runCatching {
            getAddToBasketRecommendationSkuList(baseSku)
        }.onFailure {
            Logger2.e(it, "Could not get basket recommendations for SKU: $baseSku")
        }.getOrDefault(emptyList())
    }

    private suspend fun getUpSellRecommendationOrEmptyList(baseSku: Long): List<Long> {
        // A new RenreZoApi is created on every call.
        return productServiceCreator().runCatching {
            // The new RenreZoApi is the receiver of runCatching, so getCrossSellProductNumbers is
            // called on that instance.
            getCrossSellProductNumbers(baseSku)
        }.onFailure {
            Logger2.e(it, "There was an error getting upsell products")
        }.getOrDefault(emptyList())
    }

    override suspend fun getEmptyBasketRecommendations(): List<Long> {
        return runCatching {
            recommendationDataSource.fetchRecommendations().toSkuListOrThrow()
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun clearPersistedRecommendations() {
        val result = try {
            recommendationDao.deleteAll()
            Result.success(Unit)
        } catch (e: Throwable) {
            // A cancelled coroutine must not be swallowed as an ordinary failure
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        // A failed delete is only logged, and the caller gets no signal that rows remain.
        result.onFailure {
            if (it is CancellationException) coroutineContext.ensureActive()
            Logger2.e(it, "Could not delete recommendations")
        }
    }

    override suspend fun getBasketRecommendations(skuList: List<Long>): List<Long> {
        // The SKUs are sent as one comma-separated string, e.g. [12, 34] becomes "12,34". Errors
        // here skip the error mapper and are rethrown unchanged.
        val dislikedSkus = skuList.joinToString(",")
        return recommendationDataSource.fetchRecommendationsForProduct(dislikedSkus)
            .toSkuListOrThrow()
    }

    override suspend fun getRecommendationBySku(skuToRemove: Long): Recommendation? {
        return runCatching {
            // Because runCatching is inline, this return leaves getRecommendationBySku directly
            // with null. Only DAO or mapper exceptions are logged and rethrown.
            val recommendationEntity = recommendationDao.findBySku(skuToRemove) ?: return null
            recommendationEntityToRecommendationMapper.map(recommendationEntity)
        }.onFailure {
            Logger2.e(it, "Could not get persisted recommendation for SKU: $skuToRemove")
        }.getOrThrow()
    }

    override suspend fun getProductDetailRecommendations(
        skuToReplace: Long,
        dislikedSkus: List<Long>
    ): List<Long> {
        return runCatching {
            val response = recommendationDataSource.fetchRecommendationsForSegment(
                skuToReplace.toString(),
                dislikedSkus.joinToString(",")
            )
            response.toSkuListOrThrow()
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun getAddToBasketRecommendations(baseSku: Long): Map<Long, RecommendationType> {
        // The two lookups run one after the other, with up-sell first. Since distinctBy keeps the
        // first occurrence, a SKU found in both lists is tagged UP_SELL. For example, up-sell [1,
        // 2] and add-to-basket [2, 3] give {1=UP_SELL, 2=UP_SELL, 3=ADD_TO_BASKET}.
        val addToBasketRecommendations = coroutineScope {
            getUpSellRecommendationOrEmptyList(baseSku)
                .map { SkuAndRecommendationType(it, RecommendationType.UP_SELL) } +
                getAddToBasketRecommendationsOrEmptyList(baseSku)
                    .map { SkuAndRecommendationType(it, RecommendationType.ADD_TO_BASKET) }
        }
        // At most ten distinct SKUs are kept, in merge order, and associate preserves that order
        // in the map.
        return addToBasketRecommendations
            .distinctBy { it.sku }
            .take(10)
            .associate { it.sku to it.recommendationType }
    }

    private suspend fun persist(recommendations: List<Recommendation>) {
        // The callback passed to mapValid ignores both of its arguments. Insert failures are
        // logged and swallowed, so a storage error never stops the SKUs from being returned.
        recommendationToRecommendationEntityMapper.mapValid(recommendations) { _, _ -> }
            .runCatching { recommendationDao.insertAll(this) }
            .onFailure { Logger2.e(it, "Could not persist recommendations") }
    }

    private suspend fun RecommendationsResponseBody.toSkuListOrThrow(): List<Long> =
        runCatching {
            recommendationsResponseBodyToRecommendationListMapper.map(this)
                .also {
                    persist(it)
                }
                .map { it.sku }
        }.onFailure {
            Logger2.e(it, "Couldn't get the list of recommendations.")
        }.getOrThrow()
}
