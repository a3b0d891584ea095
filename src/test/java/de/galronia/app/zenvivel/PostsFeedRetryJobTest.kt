package de.galronia.app.zenvivel

import app.di6.PostsAction
import de.galronia.app.account.StandInAppTest
import androidx.compose.ui.semantics.SemanticsActions
import de.galronia.app.R
import de.galronia.app.account.composeNodes
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.BackendStandIn

/** The posts feed while the posts service is down shows the error and a retry; once it answers again, the retry loads the posts. */
class PostsFeedRetryJobTest : StandInAppTest() {

    @Test
    fun aFailedPageLoadsOnRetry() {
        val activity = startLoggedIn("anna@example.org", "secret1").get()
        val down = BackendStandIn.shared().shop.unavailable
        down += "GET dpl/slcs/posts"
        activity.navHost!!.navController.navigate(PostsAction(0))
        val message = activity.getString(R.string.error_postspager_unexpected)
        val failed = activity.waitForText { message in it }
        assertTrue(failed.toString(), "7 Likes" !in failed)

        down.clear()
        // PostsScreen's error: its message and a retry button (a refresh icon), the screen's only clickable
        activity.composeNodes().single { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        val loaded = activity.waitForText { "7 Likes" in it }
        assertTrue(loaded.toString(), "7 Likes" in loaded)
    }
}
