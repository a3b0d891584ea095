package app.domain.update

import de.galronia.app.domain.updates.UpdateType

/**
 * Repository for in-app updates.
 */
interface InAppUpdatesRepository {

    /**
     * Only this call, shouldShowFlexibleUpdate and nothing else here suspend.
     */
    suspend fun getUpdateType(): UpdateType

    fun startFlexibleUpdate()

    suspend fun shouldShowFlexibleUpdate(): Boolean

    fun completeUpdate()

    fun cancelUpdateFlow()
}
