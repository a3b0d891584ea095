/*
 * Decides how the app offers an update, reading the update type and frequency cap from remote
 * configuration and keeping session and sync state in the settings store. Starting a flexible
 * update, choosing an immediate one and cancelling all zero the last sync time. Only cancelling
 * turns session counting back on.
 */
package de.galronia.app.data.updates

import de.galronia.app.domain.updates.UpdateType
import app.domain.update.InAppUpdatesRepository
import app.data.preferences.SettingsStore
import remoteconfig.RemoteConfigRepository

class InAppUpdatesRepositoryImpl(
    private val preferencesDataSource: SettingsStore,
    private val remoteConfigDataSource: RemoteConfigRepository
) : InAppUpdatesRepository {

    override suspend fun getUpdateType(): UpdateType {
        // A failure fetching this value propagates to the caller, since only the matching step
        // below is guarded.
        val typeFromConfig = remoteConfigDataSource.getUpdateType()

        val updateType = try {
            // Matches the trimmed text case-insensitively against enum names, so " immediate "
            // selects IMMEDIATE. With no match, first throws, and that is reported as
            // IllegalArgumentException.
            UpdateType.values().first { it.name.equals(typeFromConfig.trim(), true) }
        } catch (e: Throwable) {
            throw IllegalArgumentException("Invalid update type $typeFromConfig")
        }

        if (updateType == UpdateType.IMMEDIATE) {
            preferencesDataSource.setShouldUpdateSessionCount(false)
            preferencesDataSource.setLastSyncTime(0L)
        }

        return updateType
    }

    override fun startFlexibleUpdate() {
        preferencesDataSource.setShouldUpdateSessionCount(false)
        preferencesDataSource.setLastSyncTime(0)
    }

    override suspend fun shouldShowFlexibleUpdate(): Boolean {
        val frequency = try {
            remoteConfigDataSource.getFrequencyCap()
        } catch (e: Throwable) {
            return false
        }

        // Shown only when the stored value is a multiple of the configured frequency
        return try {
            val time = preferencesDataSource.timestamp
            // Checking for zero first skips the modulo, which would throw on a zero divisor. With
            // frequency 10, timestamp 30 shows the update and 31 does not.
            frequency != 0L && (time % frequency) == 0L
        } catch (e: Throwable) {
            false
        }
    }

    override fun completeUpdate() {
        // Settings are reset only after consent; otherwise completing leaves them unchanged.
        if (preferencesDataSource.isConsentGiven) {
            preferencesDataSource.reset()
        }
    }

    override fun cancelUpdateFlow() {
        // Unlike the start of a flexible update, cancelling turns session counting back on, while both zero
        // the sync time.
        preferencesDataSource.setShouldUpdateSessionCount(true)
        preferencesDataSource.setLastSyncTime(0L)
    }
}
