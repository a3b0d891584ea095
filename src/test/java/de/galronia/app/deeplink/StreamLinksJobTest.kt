package de.galronia.app.deeplink

import android.content.Intent
import android.net.Uri
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A "shows" link opens the show's player (MainViewModel fetches the show; MainActivity collects it). */
class StreamLinksJobTest : StandInAppTest() {

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    @Test
    fun aShowLinkOpensTheShowsPlayer() {
        Screen.animationsOff()
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val controller = Robolectric.buildActivity(MainActivity::class.java, link("https://www.shop.example/shows/sh-3")).setup()
        val activity = controller.get()

        val player = Screen.awaitValue { shadowOf(activity).nextStartedActivity }
        assertEquals(RecordedShowPlayerActivity::class.java.name, player.component?.className)
        assertEquals("sh-3", player.getParcelableExtra<StreamShowNavigationParameter>("show_information_extra")!!.id)

        controller.pause().stop().destroy()
    }
}
