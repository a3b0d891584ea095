package app.domain.update

/**
 * Repository for in-app updates.
 */
interface InAppUpdatesRepository {

    /**
     * Only this call, awaitInstallResult and nothing else here suspend.
     */
    suspend fun checkUpdateAvailability(): UpdateAvailability

    fun startFlexibleUpdate()

    suspend fun awaitInstallResult(): InstallStatus

    fun completeUpdate()

    fun cancelUpdateFlow()
}
