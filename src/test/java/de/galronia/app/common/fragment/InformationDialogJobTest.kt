/*
 * Starts the app, navigates with InformationDialogAction directly to the information sheet and
 * reads its visible text. It then presses Back on the sheet's dialog and waits for the fragment to
 * leave the nav host.
 */
package de.galronia.app.common.fragment

import app.di6.InformationDialogAction
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The program's global information action opens the information sheet with its title and text; Back closes it. */
class InformationDialogJobTest : StandInAppTest() {
    @Test
    fun theInformationActionShowsItsTitleAndText() {
        val controller = startApp()
        try {
            val activity = controller.get()
            activity.navController!!.navigate(InformationDialogAction("Delivery", "Sent within two days."))
            // This is a lambda, so each call reads the nav host's current fragments rather than a
            // list captured before the sheet opens.
            val fragments = { activity.navHost!!.childFragmentManager.fragments }
            // awaitValue waits until the sheet's fragment exists and has a view.
            val sheet = Screen.awaitValue { fragments().filterIsInstance<InformationDialogFragment>().firstOrNull()?.view }
            Screen.await { "Delivery" in Screen.visibleText(sheet) }
            // The visible text must be exactly the title and then the body.
            assertEquals(listOf("Delivery", "Sent within two days."), Screen.visibleText(sheet))
            (fragments().single { it is InformationDialogFragment } as InformationDialogFragment).requireDialog().onBackPressed()
            Screen.await { fragments().none { it is InformationDialogFragment } }
            assertTrue(fragments().none { it is InformationDialogFragment })
        } finally {
            // The activity is torn down even when an assertion fails.
            controller.pause().stop().destroy()
        }
    }
}
