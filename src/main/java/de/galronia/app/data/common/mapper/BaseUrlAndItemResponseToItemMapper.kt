/*
 * Turns item responses paired with a base URL into results of type R: mapItem unpacks the pair and
 * passes both parts to the subclass's mapItemWithBaseUrl, while mapItemsWithBaseUrl pairs every
 * item of a list with one shared base URL and hands the pairs to the inherited mapIterable. The
 * helper methods wrap the injected mappers for subclasses to call, and a brand or sales-driver
 * failure is logged and becomes null, while a price failure is logged and rethrown. Each catch
 * first lets a cancellation of the running coroutine escape.
 */
package de.galronia.app.data.common.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.product.model.BasePrice
import de.galronia.app.data.product.model.BrandResponse
import de.galronia.app.data.product.model.DimensionResponse
import de.galronia.app.data.product.model.SalesDriverResponse
import de.galronia.app.domain.product.model.Brand
import de.galronia.app.domain.product.model.MetricPrice
import de.galronia.app.domain.product.model.VariantDimension
import app.mapper3.DefaultDispatcher
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import app.data.catalog.BasePriceToMetricPriceMapper
import app.product.mapper.BrandMapper
import app.product.mapper.SalesDriverNameMapper
import app.product.mapper.SalesDriverResponseValidator

/**
 * @see toVariantDimensions
 * @see toDomainModel
 * @see toMetricPrice
 * @see findValidSalesDriver
 */
abstract class BaseUrlAndItemResponseToItemMapper<T, R>(
    val basePriceToMetricPriceMapper: BasePriceToMetricPriceMapper,
    val brandResponseToBrandMapper: BrandMapper,
    val salesDriverResponseToSalesDriverMapper: SalesDriverNameMapper,
    val mediaUriAndBaseUrlToImageUrlMapper: MediaUriAndBaseUrlToImageUrlMapper,
    val salesDriverResponseValidator: SalesDriverResponseValidator,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<BaseUrlAndItemResponseToItemMapper.BaseUrlAndItemResponse<T>, R>(defaultDispatcher) {

    /**
     * Being final, this keeps the unpacking in one place, so subclasses supply only
     * mapItemWithBaseUrl.
     */
    final override suspend fun mapItem(item: BaseUrlAndItemResponse<T>): R {
        return mapItemWithBaseUrl(item.itemResponse, item.baseUrl)
    }

    abstract suspend fun mapItemWithBaseUrl(item: T, baseUrl: String): R

    suspend fun mapItemsWithBaseUrl(baseUrl: String, items: List<T>): List<R> {
        // Each item gets its own pair carrying the same baseUrl, so two items give two pairs
        // sharing one URL.
        return mapIterable(items.map { BaseUrlAndItemResponse(it, baseUrl) })
    }

    suspend fun toDomainModel(v: BrandResponse): Brand? {
        return try {
            brandResponseToBrandMapper.map(v)
        } catch (e: Throwable) {
            // A cancellation of this coroutine is propagated, any other failure is only logged
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger.error(e, "Cannot map BrandResponse $v to Brand")
            null
        }
    }

    suspend fun toMetricPrice(v: BasePrice): MetricPrice {
        return try {
            basePriceToMetricPriceMapper.map(v)
        } catch (e: Throwable) {
            // A CancellationException thrown while this coroutine is still active passes
            // ensureActive and is handled like any other error.
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger.error(e, "Couldn't map Base price into metric price $v")
            // Unlike the other helpers there is no fallback value, so after logging the caller
            // receives the original exception.
            throw e
        }
    }

    suspend fun findValidSalesDriver(v: List<SalesDriverResponse>): String? {
        return try {
            val salesDriver = with(salesDriverResponseValidator) { v.findValid() }
                ?: return null
            salesDriverResponseToSalesDriverMapper.map(salesDriver)
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger.warn(e, "Error parsing SalesDriver $v")
            null
        }
    }

    data class BaseUrlAndItemResponse<T>(val itemResponse: T, val baseUrl: String) {
        // baseUrl comes first in the hash and the string form
        override fun hashCode(): Int {
            // The generated equals compares the same two fields, so equal pairs hash alike. A null
            // itemResponse adds 0, which leaves just the URL's hash times 31.
            return baseUrl.hashCode() * 31 + (itemResponse?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "BaseUrlAndItemResponse(baseUrl=$baseUrl, itemResponse=$itemResponse)"
        }
    }

    companion object {
        /**
         * Copies the type and value of each response one to one, so an empty list yields an empty
         * list.
         */
        fun List<DimensionResponse>.toVariantDimensions(): List<VariantDimension> {
            return map {
                VariantDimension(it.type, it.value)
            }
        }
    }
}
