package de.galronia.app.deeplink

import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import org.junit.Test

/** A "creator" link with a handle (not a UUID) opens that creator's profile, loaded by the handle. */
class CreatorHandleLinkJobTest : StandInAppTest() {

    @Test
    fun aHandleLinkOpensTheCreatorsProfile() {
        val controller = startApp("https://www.shop.example/creator/lenakocht")
        val activity = controller.get()
        Screen.awaitValue { activity.navController?.currentDestination?.takeIf { it.id == R.id.creatorProfileFragment } }
        Screen.awaitValue { Screen.visibleText(activity.window.decorView).firstOrNull { it == "Schnelle Rezepte und gutes Werkzeug." } }
        controller.pause().stop().destroy()
    }
}
