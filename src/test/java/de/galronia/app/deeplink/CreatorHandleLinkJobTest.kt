package de.galronia.app.deeplink

import android.content.Intent
import android.net.Uri
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** A "creator" link with a handle (not a UUID) opens that creator's profile, loaded by the handle. */
class CreatorHandleLinkJobTest : StandInAppTest() {

    @Test
    fun aHandleLinkOpensTheCreatorsProfile() {
        Screen.animationsOff()
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/creator/lenakocht"))).setup()
        val activity = controller.get()
        Screen.awaitValue { activity.navController?.currentDestination?.takeIf { it.id == R.id.creatorProfileFragment } }
        Screen.awaitValue { Screen.visibleText(activity.window.decorView).firstOrNull { it == "Schnelle Rezepte und gutes Werkzeug." } }
        controller.pause().stop().destroy()
    }
}
