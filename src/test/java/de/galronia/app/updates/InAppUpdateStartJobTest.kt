package de.galronia.app.updates

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** M2 and the forced-update gate (R) in the running app: an immediate update published at Remote Config (fetched and activated from the app's start) starts Play's blocking update flow. */
class InAppUpdateStartJobTest : StandInAppTest() {
    @Test
    fun anImmediateUpdateStartsPlaysUpdateFlow() {
        FirebaseRemoteConfig.RemoteTemplate.publish(mapOf("update_type" to "IMMEDIATE"))
        val play = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply { setUpdateAvailable(2) }
        loadKoinModules(module { single<AppUpdateManager> { play } })
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        Screen.animationsOff()
        // The app's remote config (its defaults, then fetch and activate on the main looper) is up before the update check reads it
        GlobalContext.get().get<remoteconfig.ConfigStore>()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen.await { play.isImmediateFlowVisible }
        assertTrue(play.isImmediateFlowVisible)
        controller.pause().stop().destroy()
    }
}
