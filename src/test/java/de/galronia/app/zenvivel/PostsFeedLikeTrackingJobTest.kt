/*
 * Logs in, swaps the post tracking use case for one over a recording fake, opens the posts feed
 * and taps a post's like count. It then polls the recorded trackPostEvent calls until a
 * PostLikeEvent shows up.
 */
package de.galronia.app.zenvivel

import app.di6.PostsAction
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import de.galronia.app.dynamiccontent.clickText
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import tracking.TrackingRepository

/** A customer's like in the posts feed is tracked, once the stand-in took it, as a like of that post. */
class PostsFeedLikeTrackingJobTest : StandInAppTest() {

    @Test
    fun aLikedPostIsTrackedAsLiked() {
        val activity = startLoggedIn("anna@example.org", "secret1").get()
        val tracking = RecordingFake(TrackingRepository::class.java)
        // allowOverride replaces the app's PostTrackingUseCase factory, so use cases resolved from
        // here on write to the fake.
        GlobalContext.get().loadModules(listOf(module { factory { PostTrackingUseCase(tracking.instance) } }), allowOverride = true)
        activity.navHost!!.navController.navigate(PostsAction(0))
        activity.waitForText { "7 Likes" in it }
        clickText(activity.window.decorView, "7 Likes")

        var like: PostTrackingEvent.PostLikeEvent? = null
        // Checks the single argument of each recorded call; the assignment inside the lambda
        // carries the found event out of the 60 s wait.
        Screen.await(60_000) { like = tracking.called("trackPostEvent").map { it.second.single() }.filterIsInstance<PostTrackingEvent.PostLikeEvent>().firstOrNull(); like != null }
        assertNotNull(like)
    }
}
