/*
 * Tests InAppUpdatesViewModel on its own: all its use cases share one Repository fake whose update
 * type and frequency answer are fixed per test, tracking is a proxy that ignores every call, and
 * the store side is either Play's FakeAppUpdateManager or a proxy whose info request fails. Each
 * test drives the view model, then idles the main looper so task listeners and launched coroutines
 * run before the assertions.
 */
package de.galronia.app.updates

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.domain.update.InAppUpdatesDismisser
import app.domain.update.InAppUpdatesInstaller
import app.domain.update.InAppUpdatesObserver
import app.domain.update.InAppUpdatesRepository
import app.domain.update.InAppUpdatesStarter
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.InstallException
import com.google.android.play.core.install.model.InstallErrorCode
import de.galronia.app.domain.tracking.updates.TrackAcceptUpdateUseCase
import de.galronia.app.domain.tracking.updates.TrackRejectUpdateUseCase
import de.galronia.app.domain.updates.UpdateType
import io.AppUpdateTypeIntToUpdateTypeMapper
import io.UpdateTypeToAppUpdateTypeIntMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracking.TrackingRepository
import java.lang.reflect.Proxy

/** An available Play update is offered when remote config asks for it, and a rejection cancels the flexible flow. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateJobTest {

    /**
     * showFlexible is the frequency answer the first test toggles; cancelled counts
     * cancelUpdateFlow calls.
     */
    private class Repository(private val type: UpdateType, private val showFlexible: Boolean) : InAppUpdatesRepository {
        var cancelled = 0
        override suspend fun getUpdateType() = type
        override fun startFlexibleUpdate() {}
        override suspend fun shouldShowFlexibleUpdate() = showFlexible
        override fun completeUpdate() {}
        override fun cancelUpdateFlow() { cancelled++ }
    }

    /**
     * A dynamic proxy answering every call with Unit, so tracking never affects the results.
     */
    private val tracking = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TrackingRepository::class.java)) { _, _, _ -> Unit } as TrackingRepository

    /**
     * Both mappers run on Unconfined, so their work finishes in the calling coroutine.
     */
    private fun viewModel(repository: Repository) = InAppUpdatesViewModel(
        InAppUpdatesObserver(repository), InAppUpdatesStarter(repository), InAppUpdatesInstaller(repository),
        InAppUpdatesDismisser(repository), TrackAcceptUpdateUseCase(tracking), TrackRejectUpdateUseCase(tracking),
        UpdateTypeToAppUpdateTypeIntMapper(Dispatchers.Unconfined), AppUpdateTypeIntToUpdateTypeMapper(Dispatchers.Unconfined)
    )

    private fun offeredUpdates(repository: Repository): List<AppUpdateInfo> {
        val viewModel = viewModel(repository)
        val offered = mutableListOf<AppUpdateInfo>()
        // Collected before the check starts, so any info the flow emits is kept.
        viewModel.viewModelScope.launch { viewModel.updateAvailableFlow.collect { offered += it } }
        val manager = FakeAppUpdateManager(RuntimeEnvironment.getApplication())
        // Version 2 is reported available.
        manager.setUpdateAvailable(2)
        viewModel.checkForAvailableUpdates(manager)
        // Idled several times, so work that earlier work posted to the looper also runs.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        return offered
    }

    @Test
    fun aFlexibleUpdateIsOfferedOnlyWhenItsFrequencyAllows() {
        // Refused by the frequency check, nothing is offered; allowed, exactly one info.
        assertEquals(0, offeredUpdates(Repository(UpdateType.FLEXIBLE, showFlexible = false)).size)
        assertEquals(1, offeredUpdates(Repository(UpdateType.FLEXIBLE, showFlexible = true)).size)
    }

    @Test
    fun aFailedUpdateRequestEndsTheCheckSoTheNextResumeChecksAgain() {
        val viewModel = viewModel(Repository(UpdateType.FLEXIBLE, showFlexible = true))
        // the store service is unavailable: the update info request fails before any result
        val manager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppUpdateManager::class.java)) { _, method, _ ->
            if (method.name == "getAppUpdateInfo") Tasks.forException<AppUpdateInfo>(InstallException(InstallErrorCode.ERROR_API_NOT_AVAILABLE)) else null
        } as AppUpdateManager
        // Every other manager method answers null; only the info request matters here.
        viewModel.checkForAvailableUpdates(manager)
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        // After the failed request the check is no longer marked in progress, so a later check is
        // not blocked.
        assertFalse(viewModel.updateCheckInProgress)
    }

    @Test
    fun rejectingCancelsTheFlexibleUpdateFlow() {
        val repository = Repository(UpdateType.FLEXIBLE, showFlexible = true)
        // The rejection's cancellation runs on the main looper, hence the idle before counting.
        viewModel(repository).onUpdateRejected()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one cancel per rejection.
        assertEquals(1, repository.cancelled)
    }
}
