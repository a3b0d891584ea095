/*
 * A job test that starts the shop with TrackScreenUseCase and TrackCreatorProfileEventUseCase
 * rebound to a recording TrackingRepository, then opens the creator profile by Id. It waits for
 * the CreatorProfile screen view and then shares the creator through the fragment's onEvent with
 * the loaded Complete state. After the chooser starts, the test delivers the chooser's callback
 * itself as a broadcast to StreamAndCreatorShareBroadcastReceiver and waits for the ShareToApp
 * event. KoinStoppedTest is the base class.
 */
package de.galronia.app.zenvivel

import android.content.ComponentName
import android.content.Intent
import app.di6.CreatorProfileAction
import app.tracking2.ScreenTrackingInfo
import de.galronia.app.KoinStoppedTest
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.creatorprofile.TrackCreatorProfileEventUseCase
import de.galronia.app.domain.tracking.creatorprofile.model.CreatorProfileTrackingEventType
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.dynamiccontent.await
import de.galronia.app.dynamiccontent.startShop
import de.galronia.app.dynamiccontent.startShopKoin
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment
import de.galronia.app.zenvivel.creatorprofile.StreamAndCreatorShareBroadcastReceiver
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileEvent
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tracking.TrackingRepository

/** The creator profile's screen view (once the profile is loaded) and the app a share goes to are tracked. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreatorProfileTrackingJobTest : KoinStoppedTest() {
    @Test
    fun theProfilesScreenViewAndTheSharesPickedAppAreTracked() {
        val koin = startShopKoin()
        val tracking = RecordingFake(TrackingRepository::class.java)
        koin.loadModules(listOf(module {
            // Only the TrackingRepository is swapped; the use cases' other dependencies come from
            // the app's modules through get().
            factory { TrackScreenUseCase(tracking.instance, get(), get()) }
            factory { TrackCreatorProfileEventUseCase(tracking.instance, get()) }
        }), allowOverride = true)
        val controller = startShop()
        val activity = controller.get()
        activity.navController!!.navigate(CreatorProfileAction(CreatorIdentifier.Id("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51")))

        // Each trackScreen call has one ScreenTrackingInfo argument; the first CreatorProfile
        // screen among them is taken.
        val screen = await { tracking.called("trackScreen").map { (it.second.single() as ScreenTrackingInfo).screen }.firstOrNull { it is Screen.CreatorProfile } }
        assertEquals(Screen.CreatorProfile("Kochen mit Lena"), screen)

        // After navigation the profile is the nav host's primary fragment; the cast throws
        // otherwise.
        val profile = activity.navHost!!.childFragmentManager.primaryNavigationFragment as CreatorProfileFragment
        // The cast to Complete relies on the screen view being tracked only once the profile has
        // loaded, so the state is Complete by the time the screen view is awaited above.
        profile.onEvent(CreatorProfileEvent.ShareCreator(profile.creatorProfileViewModel.uiStateFlow.value as CreatorProfileUiState.Complete))
        // The chooser must be started before the simulated pick is sent.
        await { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        // The chooser reports the picked app to the receiver (the app itself here).
        activity.sendBroadcast(Intent(activity, StreamAndCreatorShareBroadcastReceiver::class.java)
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName(activity, MainActivity::class.java)))
        // The ShareToApp event is the first argument of a trackCreatorProfileEvent call made by
        // the receiver for the picked component.
        await { tracking.called("trackCreatorProfileEvent").map { it.second.first() }.firstOrNull { it is CreatorProfileTrackingEventType.ShareToApp } }
        // Ends the activity so its work stops before the next test.
        controller.pause().stop().destroy()
    }
}
