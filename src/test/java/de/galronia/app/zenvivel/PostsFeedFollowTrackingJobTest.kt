package de.galronia.app.zenvivel

import app.di6.PostsAction
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.clickText
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import stubs.backend.BackendStandIn
import tracking.TrackingRepository

/** A follow in the posts feed tracks the follow click and, once the follow ran, the creator's follow. */
class PostsFeedFollowTrackingJobTest : StandInAppTest() {

    @Test
    fun aFollowTracksItsClickAndTheFollow() {
        val activity = startLoggedIn("ben@example.org", "secret2").get()
        val tracking = RecordingFake(TrackingRepository::class.java)
        GlobalContext.get().loadModules(listOf(module { factory { PostTrackingUseCase(tracking.instance) } }), allowOverride = true)
        activity.navHost!!.navController.navigate(PostsAction(0))
        activity.waitForText { "Follow" in it }
        activity.clickText("Follow")

        val events = { tracking.called("trackPostEvent").map { it.second.single()!!::class } }
        Screen.await(60_000) { PostTrackingEvent.CreatorFollow::class in events() }
        assertEquals(listOf(PostTrackingEvent.CreatorFollowClick::class, PostTrackingEvent.CreatorFollow::class), events().filter { it.simpleName!!.startsWith("Creator") })
    }

    @Test
    fun aFailedFollowShowsTheCreatorUnfollowedAgain() {
        // anna, not ben: the class's tests share the stand-in, and ben follows the creator once the test above ran
        val activity = startLoggedIn("anna@example.org", "secret1").get()
        val down = BackendStandIn.shared().shop.unavailable
        down += "POST dpl/cns/creator-followers"
        val uncaught = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> uncaught += e; handler?.uncaughtException(thread, e) }
        try {
            activity.navHost!!.navController.navigate(PostsAction(0))
            // the page's second load (with the likes) is in, so only the follow's own outcome changes the button
            activity.waitForText { "Follow" in it && "7 Likes" in it }
            activity.clickText("Follow")
            activity.waitForText { "Following" in it }
            val after = activity.waitForText { "Following" !in it }
            assertTrue(after.toString(), "Follow" in after && "Following" !in after)
            assertTrue(uncaught.toString(), uncaught.isEmpty())
        } finally {
            down.clear()
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
