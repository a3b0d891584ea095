package de.galronia.app.zenvivel

import app.di6.PostsAction
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import de.galronia.app.dynamiccontent.clickText
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.BackendStandIn

/** A post whose likes could not be loaded shows a retry in the posts feed; once the service answers, the retry shows its likes. */
class PostsFeedLikesRetryJobTest : StandInAppTest() {

    @Test
    fun aPostsFailedLikesLoadOnRetry() {
        val activity = startLoggedIn("anna@example.org", "secret1").get()
        val down = BackendStandIn.shared().shop.unavailable
        down += "GET dpl/slcs/posts/po-3/likes"
        activity.navHost!!.navController.navigate(PostsAction(0))
        val failed = activity.waitForText { "40 Likes" in it && "Retry" in it }
        assertTrue(failed.toString(), "Retry" in failed && "7 Likes" !in failed)

        down.clear()
        clickText(activity.window.decorView, "Retry")
        val loaded = activity.waitForText { "7 Likes" in it }
        assertTrue(loaded.toString(), "7 Likes" in loaded && "Retry" !in loaded)
    }
}
