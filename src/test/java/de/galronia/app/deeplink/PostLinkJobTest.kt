package de.galronia.app.deeplink

import android.content.Intent
import android.net.Uri
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/**
 * A "posts" link at the start selects Home's Stream page, which stays the pager's page (the default
 * navigation no longer sends Shop after it), so HomeFragment opens the posts feed at the linked post, shown first.
 */
class PostLinkJobTest : StandInAppTest() {

    @Test
    fun aPostLinkOpensThePostsFeedAtThePost() {
        Screen.animationsOff()
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/posts/po-2"))).setup()
        val activity = controller.get()

        val feed = Screen.awaitValue { activity.navController?.currentBackStackEntry?.takeIf { it.destination.id == R.id.postsFragment } }
        assertEquals("po-2", feed.arguments?.getString("postId"))
        // The feed starts at the linked post: its caption comes before the other posts' captions.
        val captions = listOf("Mein Lieblingsrezept mit der neuen Pfanne", "Drei Tropfen am Abend", "Gemütlicher Sonntag")
        Screen.awaitValue { Screen.visibleText(activity.window.decorView).firstOrNull { it in captions }?.takeIf { it == "Drei Tropfen am Abend" } }
        controller.pause().stop().destroy()
    }
}
