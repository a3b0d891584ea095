package app.dynamiccontent.repository

import de.galronia.app.data.dynamiccontent.model.ContentfulEnvironment
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicContentEnvironment
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import java.util.Date

/**
 * Loading, refreshing and size lookups are suspend or plain calls as declared, so callers choose
 * the context.
 */
interface DynamicContentRepository {

    val environment: DynamicContentEnvironment
    val environments: List<DynamicContentEnvironment>

    suspend fun loadElements(
        context: String,
        date: Date,
        deviceType: DeviceType,
    ): List<DynamicElement>

    suspend fun loadElementsForEnvironment(
        context: String,
        date: Date,
        deviceType: DeviceType,
    ): List<DynamicElement>

    fun getMaster(context: String): ContentfulEnvironment.Master
    suspend fun refreshElements(
        date: Date,
        deviceType: DeviceType,
    ): Any?

    fun getDownloadableSize(downloadable: DynamicElement.Downloadable): Long?

    fun clearCache()
}
