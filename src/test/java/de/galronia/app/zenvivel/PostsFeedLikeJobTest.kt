package de.galronia.app.zenvivel

import app.di6.PostsAction
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import de.galronia.app.dynamiccontent.clickText
import org.junit.Assert.assertTrue
import org.junit.Test

/** A logged-in customer sees a post's likes in the posts feed and likes it (the stand-in counts it). */
class PostsFeedLikeJobTest : StandInAppTest() {

    @Test
    fun theCustomerLikesAPostInTheFeed() {
        val activity = startLoggedIn("anna@example.org", "secret1").get()
        activity.navHost!!.navController.navigate(PostsAction(0))
        val before = activity.waitForText { "7 Likes" in it }
        assertTrue(before.toString(), "7 Likes" in before)
        clickText(activity.window.decorView, "7 Likes")
        val after = activity.waitForText { "8 Likes" in it }
        assertTrue(after.toString(), "8 Likes" in after)
    }
}
