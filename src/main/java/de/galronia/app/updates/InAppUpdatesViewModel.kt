/*
 * Drives the Play Core in-app update flow for the UI and reports its outcomes through two flows.
 * checkForAvailableUpdates first loads the configured update type from a repository, then collects
 * AppUpdateManager's requestUpdateFlow. An available update is offered on updateAvailableFlow only
 * if the type is immediate, or flexible and the repository allows it. Install progress is reduced
 * to true (downloaded) or false (cancelled or failed) on updateDownloadedFlow. fetchedUpdateType
 * and installStarted are shared between these callbacks, and failures are logged rather than
 * rethrown.
 */
package de.galronia.app.updates

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import de.galronia.app.domain.tracking.updates.TrackAcceptUpdateUseCase
import de.galronia.app.domain.tracking.updates.TrackRejectUpdateUseCase
import io.AppUpdateTypeIntToUpdateTypeMapper
import io.UpdateTypeToAppUpdateTypeIntMapper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import logging.Logger
import app.domain.update.InAppUpdatesDismisser
import app.domain.update.InAppUpdatesInstaller
import app.domain.update.InAppUpdatesObserver
import app.domain.update.InAppUpdatesStarter

class InAppUpdatesViewModel(
  private val getUpdateTypeUseCase: InAppUpdatesObserver,
  private val getShouldShowFlexibleUpdateUseCase: InAppUpdatesStarter,
  private val onUpdateAcceptedUseCase: InAppUpdatesInstaller,
  private val onFlexibleUpdateCancelledUseCase: InAppUpdatesDismisser,
  private val trackAcceptUpdateUseCase: TrackAcceptUpdateUseCase,
  private val trackRejectUpdateUseCase: TrackRejectUpdateUseCase,
  private val updateTypeToAppUpdateTypeIntMapper: UpdateTypeToAppUpdateTypeIntMapper,
  private val appUpdateTypeIntToUpdateTypeMapper: AppUpdateTypeIntToUpdateTypeMapper
) : ViewModel() {

  /**
   * A Channel created without a capacity is a rendezvous channel: send suspends until a collector
   * receives, and receiveAsFlow hands each value to only one collector.
   */
  private val updateAvailableChannel = Channel<AppUpdateInfo>()
  val updateAvailableFlow = updateAvailableChannel.receiveAsFlow()
  private val updateDownloadedChannel = Channel<Boolean>()
  val updateDownloadedFlow = updateDownloadedChannel.receiveAsFlow()

  /**
   * Stays null if fetchUpdateType fails before it is first set. In that case every Available
   * result falls to the else branch and is dropped.
   */
  private var fetchedUpdateType: Int? = null
  /** The fetched type, as the update's starter reads it (MainActivity, FragmentActionHandler's update branch). */
  val updateType: Int? get() = fetchedUpdateType
  /**
   * Set before the coroutine starts so callers see the check as pending at once. It is cleared on
   * the first emitted result or on any failure.
   */
  var updateCheckInProgress = false
  /**
   * Never reset, so the PENDING acceptance is tracked at most once per ViewModel instance.
   */
  private var installStarted = false

  private suspend fun fetchUpdateType() {
    try {
      val updateType = getUpdateTypeUseCase.inAppUpdatesRepository.getUpdateType()
      fetchedUpdateType = updateTypeToAppUpdateTypeIntMapper.map(updateType)
    } catch (e: Throwable) {
      Logger.error(e, "There was an error while fetching update type")
    }
  }

  fun checkForAvailableUpdates(appUpdateManager: AppUpdateManager) {
    updateCheckInProgress = true
    viewModelScope.launch {
      // Awaited before collecting starts, so fetchedUpdateType is already known when the first
      // result arrives.
      fetchUpdateType()
      try {
        appUpdateManager.requestUpdateFlow().collect {
          updateCheckInProgress = false
          when (it) {
            is AppUpdateResult.Available -> {
              val updateInfo = it.updateInfo
              // Runs in its own coroutine because the repository call and the rendezvous send can
              // suspend, and collection of later results must not wait on them.
              viewModelScope.launch {
                // For example, IMMEDIATE is always sent and FLEXIBLE depends on the repository
                // answer. A null or unknown type is never sent.
                val shouldShowUpdate = when (fetchedUpdateType) {
                  AppUpdateType.IMMEDIATE -> true
                  AppUpdateType.FLEXIBLE -> shouldShowFlexibleUpdate()
                  else -> false
                }
                if (shouldShowUpdate) {
                  updateAvailableChannel.send(updateInfo)
                }
              }
            }
            is AppUpdateResult.InProgress -> when (val installStatus = it.installState.installStatus()) {
              // Launched separately because send waits for a collector.
              InstallStatus.DOWNLOADED -> viewModelScope.launch {
                updateDownloadedChannel.send(true)
              }
              InstallStatus.CANCELED, InstallStatus.FAILED -> viewModelScope.launch {
                updateDownloadedChannel.send(false)
              }
              // An immediate update is tracked as accepted only once, when its install starts
              InstallStatus.PENDING -> fetchedUpdateType
                ?.takeIf { type -> type == AppUpdateType.IMMEDIATE }
                ?.takeUnless { installStarted }
                ?.also {
                  installStarted = true
                  trackUpdateAccepted(updateType = it)
                }
              else -> Logger.info("Install status: $installStatus")
            }
            is AppUpdateResult.Downloaded -> viewModelScope.launch {
              updateDownloadedChannel.send(true)
            }
            is AppUpdateResult.NotAvailable -> {}
          }
        }
      } catch (installException: Throwable) {
        updateCheckInProgress = false
        if (installException is InstallException) {
          // Only InstallExceptions with these two codes are logged, as warnings. Other codes end
          // the check without any log.
          if (installException.errorCode in listOf(-5, -4)) {
            Logger.warning(installException, "There was an InstallException during the update")
          }
        } else {
          Logger.error(installException, "There was an error during the update")
        }
      }
    }
  }

  fun onUpdateRejected() {
    viewModelScope.launch {
      try {
        // Always tracked as a flexible update, whatever fetchedUpdateType holds.
        val updateType = appUpdateTypeIntToUpdateTypeMapper.map(AppUpdateType.FLEXIBLE)
        trackRejectUpdateUseCase.execute(updateType)
      } catch (error: Throwable) {
        Logger.report("Could not track update is rejected.", error)
      }
    }
    // Runs synchronously and right away, so it is not ordered after the tracking coroutine
    // launched above.
    try {
      onFlexibleUpdateCancelledUseCase.inAppUpdatesRepository.cancelUpdateFlow()
    } catch (e: Throwable) {
      Logger.error(e, "There was an error while canceling flexible update")
    }
  }

  private suspend fun shouldShowFlexibleUpdate() = try {
    getShouldShowFlexibleUpdateUseCase.inAppUpdatesRepository.shouldShowFlexibleUpdate()
  } catch (e: Throwable) {
    Logger.error(e, "Failed getting should show flexible update")
    // On failure the default is to show the flexible prompt rather than hide it.
    true
  }

  private fun trackUpdateAccepted(@AppUpdateType updateType: Int) {
    // Tracking errors are reported here and never reach the update flow that called this.
    viewModelScope.launch {
      try {
        val updateTypeParam = appUpdateTypeIntToUpdateTypeMapper.map(updateType)
        trackAcceptUpdateUseCase.execute(updateTypeParam)
      } catch (error: Throwable) {
        Logger.report("Could not track update is accepted.", error)
      }
    }
  }
}
