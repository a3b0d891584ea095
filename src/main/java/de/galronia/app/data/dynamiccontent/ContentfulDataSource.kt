/*
 * Loads a page by ID or title in the language from the TalleVik repository and keeps the entries
 * whose containers apply on a given date. It then drops entries restricted to the current store
 * and turns the page's downloadable and non-downloadable data models into elements for one device
 * type. The flow runs fetch page, then getDynamicElements, then getEntriesForPublishingDate, then
 * the store filter, then getValidDynamicDataModels on defaultDispatcher, then the promotion cache,
 * then toDynamicElements. Failures are logged and become null, an empty list or a fallback value,
 * but cancellation of the calling coroutine is rethrown through ensureActive.
 */
package de.galronia.app.data.dynamiccontent

import app.tallevik.TalleVik
import data.api.PageApi
import app.dynamiccontent.mapper2.CountryCodeMapper
import app.dynamiccontent.mapper2.DownloadableMapper
import app.dynamiccontent.mapper2.PageContainerMapper
import de.galronia.app.data.dynamiccontent.mapper.DynamicDataModelAndDeviceTypeToDynamicElementMapper
import de.galronia.app.data.dynamiccontent.mapper.AssetsAndTargetsAndEntryModelToDynamicDataModelMapper
import de.galronia.app.data.dynamiccontent.mapper.EntryToEntryModelMapper
import de.galronia.app.data.dynamiccontent.model.Container
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel
import de.galronia.app.data.dynamiccontent.model.Entry
import de.galronia.app.data.dynamiccontent.model.EntryModel
import de.galronia.app.data.dynamiccontent.model.Page
import de.galronia.app.data.tracking.internalpromotion.InternalPromotionCacheManager
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import logging.Logger2
import java.util.Date
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class ContentfulDataSource(
    private val localizedBackendConfigurationRepository: TalleVik,
    private val pageAndDateToContainerListMapper: PageContainerMapper,
    private val entryToEntryModelMapper: EntryToEntryModelMapper,
    private val assetsAndTargetsAndEntryModelToDynamicDataModelMapper: AssetsAndTargetsAndEntryModelToDynamicDataModelMapper,
    private val pageToDownloadableDynamicDataModelListMapper: DownloadableMapper,
    private val dynamicDataModelAndDeviceTypeToDynamicElementMapper: DynamicDataModelAndDeviceTypeToDynamicElementMapper,
    private val countryCodeToEntryModelStoreMapper: CountryCodeMapper,
    private val cacheManager: InternalPromotionCacheManager,
    private val contentfulPageServiceCreator: () -> PageApi,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    suspend fun getPageElementsById(
        id: String,
        date: Date,
        deviceType: DeviceType
    ): List<DynamicElement>? {

        // Null here means the fetch failed; getDynamicElements also returns null on any failure,
        // so callers cannot tell the two apart.
        val page = getPageById(id) ?: return null

        return getDynamicElements(
            page,
            date,
            deviceType
        )
    }

    suspend fun getPageElementsByName(
        name: String,
        date: Date,
        deviceType: DeviceType
    ): List<DynamicElement>? {

        val page = getPageByName(name) ?: return null

        return getDynamicElements(
            page,
            date,
            deviceType
        )
    }

    suspend fun getDownloadableDynamicModels(page: Page): List<DynamicDataModel> {
        return try {
            pageToDownloadableDynamicDataModelListMapper.map(page)
        } catch (exception: Throwable) {
            // ensureActive throws only if this coroutine's own job is cancelled, so real
            // cancellation propagates, while a CancellationException raised while the job is still
            // active is logged like any other error.
            if (exception is CancellationException) coroutineContext.ensureActive()
            Logger2.w(
                exception,
                "Could not get downloadable dynamic data models"
            )
            // An empty list lets getValidDynamicDataModels still return the non-downloadable
            // models when this mapping fails.
            emptyList()
        }
    }

    suspend fun getNonDownloadableDynamicModels(
        page: Page,
        entries: List<EntryModel>,
    ): List<DynamicDataModel> {
        val assets = page.assets
        val target = page.getTargets()

        // Every entry is paired with the same page assets and targets; targets come from all page
        // entries, not only the date- and store-filtered ones passed in.
        val mappedEntries =
            entries.map { AssetsAndTargetsAndEntryModelToDynamicDataModelMapper.AssetsAndTargetsAndEntryModel(assets, target, it) }

        return assetsAndTargetsAndEntryModelToDynamicDataModelMapper.mapValid(mappedEntries)
    }

    private suspend fun getDynamicElements(
        page: Page,
        date: Date,
        deviceType: DeviceType
    ): List<DynamicElement>? {
        try {
            val validEntries = getEntriesForPublishingDate(page, date)

            if (validEntries != null) {
                val entryModels = validEntries.toEntryModels()
                // The store is derived from the repository's country code; toStore falls back to
                // Germany if mapping fails, so the filter below always has a store to compare.
                val store = CountryCode(CountryCodeRawValue.fromRawValue(localizedBackendConfigurationRepository.getCode()).value).toStore()

                // Drop entries whose (non-empty) store list contains the current store
                val newEntryModels = entryModels.filter { entryModel ->
                    val stores = entryModel.stores?.takeIf { it.isNotEmpty() }
                    // Example with current store Germany: stores [Germany] is dropped, while
                    // stores [] or null becomes null here, evaluates to false, and the entry is
                    // kept.
                    !(stores?.contains(store) ?: false)
                }

                // Only the model mapping moves to defaultDispatcher; the cache update and element
                // mapping run back on the caller's context.
                val dynamicDataModels = withContext(defaultDispatcher) {
                    getValidDynamicDataModels(page, newEntryModels)
                }
                // The cache receives the data model list before it is mapped to elements for the
                // device type.
                cacheManager.setPromotionTrackingData(dynamicDataModels)
                return dynamicDataModels.toDynamicElements(deviceType)
            } else {
                // Thrown only to reach the catch below, so a failed container lookup is logged as
                // an error and yields null.
                throw IllegalArgumentException("Valid entries are mandatory to get dynamic elements")
            }

        } catch (exception: Throwable) {
            if (exception is CancellationException) coroutineContext.ensureActive()
            Logger2.e(exception, "Could not get elements from page")

            return null
        }
    }

    private suspend fun getValidDynamicDataModels(
        page: Page,
        validEntries: List<EntryModel>
    ): List<DynamicDataModel> {
        val downloadableDynamicDataModels = getDownloadableDynamicModels(page)
        val nonDownloadableDynamicDataModels = getNonDownloadableDynamicModels(page, validEntries)

        // Downloadable models come first in the result, followed by the non-downloadable ones.
        return downloadableDynamicDataModels + nonDownloadableDynamicDataModels
    }

    private suspend fun List<DynamicDataModel>.toDynamicElements(deviceType: DeviceType): List<DynamicElement> {
        val dynamicDataModels = this.map { DynamicDataModelAndDeviceTypeToDynamicElementMapper.DynamicDataModelAndDeviceType(it, deviceType) }

        return dynamicDataModelAndDeviceTypeToDynamicElementMapper.mapValid(dynamicDataModels)
    }

    private suspend fun getPageById(id: String): Page? {
        // A fresh service is created from the factory on every fetch, and this happens before the
        // try block, so a factory failure is not caught here.
        val pageService = contentfulPageServiceCreator()
        return try {
            pageService.fetchPageById(
                id = id,
                locale = localizedBackendConfigurationRepository.getLanguage()
            )
        } catch (exception: Throwable) {
            if (exception is CancellationException) coroutineContext.ensureActive()
            Logger2.e(exception, "Couldn't get page by ID")
            return null
        }
    }

    private suspend fun getPageByName(name: String): Page? {
        val pageService = contentfulPageServiceCreator()
        return try {
            pageService.fetchPageByTitle(
                pageTitle = name,
                locale = localizedBackendConfigurationRepository.getLanguage()
            )
        } catch (exception: Throwable) {
            if (exception is CancellationException) coroutineContext.ensureActive()
            Logger2.e(exception, "Couldn't get page by name: $name")
            return null
        }
    }

    private suspend fun getContainersForPublishingDate(
        page: Page,
        date: Date
    ): List<Container>? {
        return try {
            pageAndDateToContainerListMapper.map(PageContainerMapper.PageAndDate(page, date))
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger2.w(e, "Couldn't get containers for publishing date: $date")
            null
        }
    }

    private suspend fun getEntriesForPublishingDate(
        page: Page,
        date: Date
    ): List<Entry>? {
        val containers = getContainersForPublishingDate(page, date) ?: return null

        // Entries keep container and ID order, IDs without a matching entry are skipped, and
        // duplicates are kept; e.g. containers [a, b] and [b, x] with x missing give [a, b, b].
        return containers.flatMap { container -> container.ids.map { page.findEntry(it) }.filterNotNull() }
    }

    /**
     * Entries for which mapOrNull returns null are silently dropped.
     */
    private suspend fun List<Entry>.toEntryModels(): List<EntryModel> = mapNotNull { entryToEntryModelMapper.mapOrNull(it) }

    private suspend fun Page.getTargets(): List<EntryModel.Target> =
        entries.toEntryModels().filterIsInstance(EntryModel.Target::class.java)

    private suspend fun CountryCode.toStore(): EntryModel.Store {
        return try {
            countryCodeToEntryModelStoreMapper.map(this)
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Logger2.e(
                e,
                "Couldn't map ${value} to ${EntryModel.Store::class.simpleName}"
            )

            // Germany is the fallback store, so a mapping failure still filters entries as if the
            // current store were Germany.
            return EntryModel.Store.Germany
        }
    }
}
