package de.galronia.app.common.fragment

import app.di6.InformationDialogAction
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The program's global information action opens the information sheet with its title and text; Back closes it. */
class InformationDialogJobTest : StandInAppTest() {
    @Test
    fun theInformationActionShowsItsTitleAndText() {
        Screen.animationsOff()
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val activity = controller.get()
            activity.navController!!.navigate(InformationDialogAction("Delivery", "Sent within two days."))
            val fragments = { activity.navHost!!.childFragmentManager.fragments }
            val sheet = Screen.awaitValue { fragments().filterIsInstance<InformationDialogFragment>().firstOrNull()?.view }
            Screen.await { "Delivery" in Screen.visibleText(sheet) }
            assertEquals(listOf("Delivery", "Sent within two days."), Screen.visibleText(sheet))
            (fragments().single { it is InformationDialogFragment } as InformationDialogFragment).requireDialog().onBackPressed()
            Screen.await { fragments().none { it is InformationDialogFragment } }
            assertTrue(fragments().none { it is InformationDialogFragment })
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
