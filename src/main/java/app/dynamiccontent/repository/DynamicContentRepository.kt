/*
 * Declares dynamic-content access: reading, listing and switching the environment; fetching
 * element lists by page id, by environment name or for the home page, each taking a publishing
 * date and a device type; enqueuing downloads; and clearing the cache.
 */
package app.dynamiccontent.repository

import de.galronia.app.data.dynamiccontent.model.ContentfulEnvironment
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicContentEnvironment
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import java.util.Date

interface DynamicContentRepository {

    fun getEnvironment(): DynamicContentEnvironment
    fun getAllEnvironments(): List<DynamicContentEnvironment>

    /** Null when the page could not be loaded or mapped. */
    suspend fun getElements(
        pageId: String,
        publishingDate: Date,
        deviceType: DeviceType,
    ): List<DynamicElement>?

    suspend fun getElementsForEnvironment(
        environmentName: String,
        publishingDate: Date,
        deviceType: DeviceType,
    ): List<DynamicElement>?

    fun setEnvironment(environmentKey: String): ContentfulEnvironment.Master
    /**
     * Needs no page id or environment name; the caller supplies only the publishing date and the
     * device type.
     */
    suspend fun getHomePageDynamicElements(
        publishingDate: Date,
        deviceType: DeviceType,
    ): List<DynamicElement>?

    /** Enqueues the download of [downloadable] with the system's DownloadManager; its download id. */
    fun download(downloadable: DynamicElement.Downloadable): Long?

    fun clearCache()
}
