package de.galronia.app.zenvivel.player

import android.content.Intent
import app.settings.AppSettingsNavigator
import de.galronia.app.HseApplication
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment
import de.galronia.app.zenvivel.player.receiver.StreamingPlayerNavigationEventsBroadcastReceiver.Action
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** B3: a show player's navigation broadcast (avatar click) makes the main screen open the creator's profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class PlayerNavigationReceiversJobTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { stubs.backend.BackendStandIn.start() }
    }

    @After fun tearDown() = stopKoin()

    @Test
    fun creatorProfileBroadcastOpensTheProfile() {
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        de.galronia.app.Screen.animationsOff()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        repeat(2) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

        AppSettingsNavigator.navigate(activity, Intent(Action.NAVIGATE_TO_CREATOR_PROFILE.action).putExtra("creator_id", "cr-1"))
        repeat(2) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

        val shown = activity.navHost!!.childFragmentManager.primaryNavigationFragment
        assertTrue(shown.toString(), shown is CreatorProfileFragment)
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
