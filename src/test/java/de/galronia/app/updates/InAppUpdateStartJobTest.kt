package de.galronia.app.updates

import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The in-app update and the forced-update gate in the running app: an update published at Remote Config (fetched and activated from the app's start) starts Play's flow of its type at the store's stand-in. */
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
        // Accepted and downloaded at the store: the app asks to restart, and the prompt's action completes the install.
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        val restart = Screen.awaitValue { controller.get().findViewById<android.widget.Button>(com.google.android.material.R.id.snackbar_action) }
        assertEquals(controller.get().getString(de.galronia.app.R.string.update_downloaded_restart), restart.text.toString())
        restart.performClick()
        assertTrue(play.isInstallSplashScreenVisible)
        controller.pause().stop().destroy()
    }

    /** A refused flexible update (Play's flow answers the request canceled) is reported: the flow is cancelled, sessions count again. */
    @Test
    fun aRefusedFlexibleUpdateIsReported() {
        val play = startWithUpdate("FLEXIBLE")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen.await { play.isConfirmationDialogVisible }
        play.userRejectsUpdate()
        // what Play's flow (startUpdateFlowForResult, request code 1) returns to the activity on a refusal; the stand-in returns nothing
        shadowOf(controller.get()).callOnActivityResult(1, Activity.RESULT_CANCELED, null)
        Screen.await { settings().getBoolean("shouldUpdateSessionCount", false) }
        assertTrue(settings().getBoolean("shouldUpdateSessionCount", false))
        controller.pause().stop().destroy()
    }

    private fun settings() = GlobalContext.get().get<app.data.preferences.SettingsStore>().preferencesValue
}
