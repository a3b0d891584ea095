/*
 * Loads upcoming shows and emits them twice through a flow: first with no products, then with each
 * show's product list. The main function runs three steps in order: fetch shows, emit them mapped
 * to null, then fetch products and emit again. A Result is passed from step to step, so a failed
 * step skips the later ones and its exception is rethrown at the end. Product lists are fetched
 * concurrently, one child coroutine per show, and each uses the base URL from the injected
 * configuration.
 */
package de.galronia.app.domain.upcomingstreams.usecase

import app.domain.zenvivel.SocialLiveShowRepository
import app.tallevik.TalleVik
import app.tallevik.TalleVikProvider
import app.tracking.product2.ProductTrackingStore
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.common.model.Show
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetUpcomingShowAndProductListUseCase(
    private val streamingShowRepository: SocialLiveShowRepository,
    private val productRepository: ProductTrackingStore,
    private val ioDispatcher: CoroutineDispatcher,
    private val localizedBackendConfigurationRepository: TalleVik
) : TalleVikProvider {
    /**
     * Returns the injected configuration object; fetchProducts reads the product base URL through
     * this call.
     */
    override fun getTalleVik(): TalleVik = localizedBackendConfigurationRepository

    /**
     * Fetches all upcoming shows and its associated products. Showing upcoming show as soon as possible and load the associated products
     * after. Should the fetching of products fail for any reason, it returns a null list instead.
     */
    suspend fun getUpcomingShowAndProducts(): Flow<Map<Show.Upcoming, List<Product>?>> = flow {
        // A failure is carried on from step to step; a cancellation of this coroutine is rethrown right away.
        val upcomingShowsResult: Result<List<Show.Upcoming>> = try {
            // Keeps only Show.Upcoming instances; any other Show subtype the repository returns is
            // dropped.
            Result.success(streamingShowRepository.getUpcomingShows().filterIsInstance<Show.Upcoming>())
        } catch (throwable: Throwable) {
            // ensureActive throws only if this coroutine itself was cancelled, so a
            // CancellationException from elsewhere is stored as an ordinary failure.
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }
        val emittedShowsResult: Result<List<Show.Upcoming>> = if (upcomingShowsResult.isFailure) {
            val exception = upcomingShowsResult.exceptionOrNull()
            if (exception is CancellationException) coroutineContext.ensureActive()
            Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                val upcomingShows = upcomingShowsResult.getOrThrow()
                // Equal shows collapse into one key, so three shows of which two are equal give a
                // two-entry map.
                emit(upcomingShows.associateBy({ it }, { null }))
                Result.success(upcomingShows)
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Result.failure(throwable)
            }
        }
        val productsResult: Result<Unit> = if (emittedShowsResult.isFailure) {
            val exception = emittedShowsResult.exceptionOrNull()
            if (exception is CancellationException) coroutineContext.ensureActive()
            Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
        } else {
            try {
                val upcomingShows = emittedShowsResult.getOrThrow()
                // This map has the same keys as the first emission, but each value is now a
                // product list or null.
                emit(associateProductsWithUpcomingShows(upcomingShows))
                Result.success(Unit)
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) coroutineContext.ensureActive()
                Result.failure(throwable)
            }
        }
        // A failure from any step is rethrown here, after whatever maps were already emitted, so
        // the collector sees the error last.
        productsResult.exceptionOrNull()?.let { exception ->
            if (exception is CancellationException) coroutineContext.ensureActive()
            throw exception
        }
    }

    private suspend fun associateProductsWithUpcomingShows(
        upcomingShows: List<Show.Upcoming>
    ): Map<Show.Upcoming, List<Product>?> = coroutineScope {
        // awaitAll returns the pairs in show order, and toMap keeps the last pair when two shows
        // are equal.
        upcomingShows.map { upcomingShow ->
            async(ioDispatcher) {
                upcomingShow to fetchProducts(upcomingShow)
            }
        }.awaitAll().toMap()
    }

    // Returns null when the products could not be loaded.
    private suspend fun fetchProducts(upcomingShow: Show.Upcoming): List<Product>? {
        val productsResult = try {
            // The show's SKU collection is converted to a list for the repository call.
            Result.success(productRepository.getProductsBySkus(getTalleVik().getBaseUrl(), upcomingShow.productSkus.toList()))
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Result.failure(throwable)
        }
        val exception = productsResult.exceptionOrNull()
        if (exception != null) {
            // A failure leaves null for this show alone; the other shows' fetches and the emission
            // go on.
            if (exception is CancellationException) coroutineContext.ensureActive()
            return null
        }
        return productsResult.getOrNull()
    }
}
