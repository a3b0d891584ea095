/*
 * Builds CreatorProfileViewModel by hand over a fresh BackendStandIn's creators repository, with
 * real mappers on Dispatchers.Unconfined. Tracking and session are given as unusedProxy instances,
 * whose every call throws. awaitState drains the main looper until uiStateFlow leaves Loading,
 * then the tests compare the Complete state of a known creator or the error for an unknown id. The
 * file also defines unusedProxy, a reflection proxy over an interface that throws
 * UnsupportedOperationException naming the called method.
 */
package de.galronia.app.zenvivel

import android.os.Looper
import app.creator.holder.CreatorFollowHolder
import app.creator.holder.CreatorSearchHolder
import app.tallevik.TalleVikImpl
import app.ui.mapper.CreatorProfileErrorMapper
import app.ui.mapper.ThousandsFormatMapper
import de.galronia.app.domain.tracking.creatorprofile.TrackCreatorProfileEventUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileViewModel
import de.galronia.app.zenvivel.creatorprofile.mapper.CreatorInformationToCreatorProfileCompleteUiStateMapper
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import kotlinx.coroutines.Dispatchers
import mapper.StreamNavigationMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import productmapper.AppLabelMapper
import session.SessionRepository
import stubs.backend.BackendStandIn
import tracking.TrackingRepository

/** The creator profile's view model shows the creator loaded from the stand-in, or an error. */
@RunWith(RobolectricTestRunner::class)
class CreatorProfileViewModelTest {
    private val standIn = BackendStandIn.startNew()
    private val creators = StandInRepositories(standIn).creators

    @After
    fun stop() = standIn.stop()

    /**
     * The creator id is passed straight to the view model, so it loads that creator while
     * awaitState drives the main looper.
     */
    private fun viewModel(creatorId: String): CreatorProfileViewModel {
        val d = Dispatchers.Unconfined
        // Any call on this proxy throws, as does the SessionRepository proxy further down, so
        // loading the state must not reach tracking or the session.
        val tracking = unusedProxy<TrackingRepository>()
        return CreatorProfileViewModel(
            creatorId, CreatorInformationToCreatorProfileCompleteUiStateMapper(ThousandsFormatMapper(d), d),
            AppLabelMapper(RuntimeEnvironment.getApplication(), d), CreatorProfileErrorMapper(d),
            TrackCreatorProfileEventUseCase(tracking, creators), CreatorSearchHolder(creators), StreamNavigationMapper(d),
            TrackScreenUseCase(tracking, TalleVikImpl(), unusedProxy<SessionRepository>()), CreatorFollowHolder(creators),
        )
    }

    @Test
    fun theProfileOfTheCreatorIsShown() {
        val state = viewModel("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51").awaitState()
        state as CreatorProfileUiState.Complete
        // Name and id are compared as one pair, so a failure shows both.
        assertEquals("Kochen mit Lena" to "5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51", state.name to state.creatorId)
        assertEquals("0", state.followersCountLabel)
    }

    @Test
    fun anUnknownCreatorShowsTheError() {
        assertEquals(CreatorProfileUiState.Error.Unknown, viewModel("cr-404").awaitState())
    }

    /**
     * Repeatedly runs main-looper work and sleeps 10 ms, for at most 60 seconds; on a timeout it
     * returns the value as it stands, which may still be Loading.
     */
    private fun CreatorProfileViewModel.awaitState(): CreatorProfileUiState {
        val until = System.currentTimeMillis() + 60_000
        while (uiStateFlow.value == CreatorProfileUiState.Loading && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return uiStateFlow.value
    }
}

/** An implementation of the app's interface [T] for collaborators the test does not reach: every call fails. */
internal inline fun <reified T> unusedProxy(): T = java.lang.reflect.Proxy.newProxyInstance(
    T::class.java.classLoader, arrayOf(T::class.java),
) { _, method, _ -> throw UnsupportedOperationException("${T::class.simpleName}.${method.name} is not used here") } as T
