package de.galronia.app.updates

import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** M2 and the forced-update gate (R) in the running app: an update published at Remote Config (fetched and activated from the app's start) starts Play's flow of its type at the store's stand-in. */
class InAppUpdateStartJobTest : StandInAppTest() {
    private fun startWithUpdate(type: String): com.google.android.play.core.appupdate.testing.FakeAppUpdateManager {
        PlayStoreStandIn.publishUpdateType(type)
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        Screen.animationsOff()
        return PlayStoreStandIn.start()
    }

    @Test
    fun anImmediateUpdateStartsPlaysUpdateFlow() {
        val play = startWithUpdate("IMMEDIATE")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen.await { play.isImmediateFlowVisible }
        assertTrue(play.isImmediateFlowVisible)
        controller.pause().stop().destroy()
    }

    @Test
    fun aFlexibleUpdateAsksToDownloadWithoutBlocking() {
        val play = startWithUpdate("FLEXIBLE")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen.await { play.isConfirmationDialogVisible }
        assertTrue(play.isConfirmationDialogVisible)
        assertFalse(play.isImmediateFlowVisible)
        controller.pause().stop().destroy()
    }
}
