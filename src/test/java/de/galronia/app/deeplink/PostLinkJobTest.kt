package de.galronia.app.deeplink

import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A "posts" link at the start selects Home's Stream page, which stays the pager's page (the default
 * navigation no longer sends Shop after it), so HomeFragment opens the posts feed at the linked post, shown first.
 */
class PostLinkJobTest : StandInAppTest() {

    @Test
    fun aPostLinkOpensThePostsFeedAtThePost() {
        val controller = startApp("https://www.shop.example/posts/po-2")
        val activity = controller.get()

        val feed = Screen.awaitValue { activity.navController?.currentBackStackEntry?.takeIf { it.destination.id == R.id.postsFragment } }
        assertEquals("po-2", feed.arguments?.getString("postId"))
        // The feed starts at the linked post: its caption comes before the other posts' captions.
        val captions = listOf("Mein Lieblingsrezept mit der neuen Pfanne", "Drei Tropfen am Abend", "Gemütlicher Sonntag")
        Screen.awaitValue { Screen.visibleText(activity.window.decorView).firstOrNull { it in captions }?.takeIf { it == "Drei Tropfen am Abend" } }
        controller.pause().stop().destroy()
    }
}
