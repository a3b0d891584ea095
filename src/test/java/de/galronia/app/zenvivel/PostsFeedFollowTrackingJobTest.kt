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
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import tracking.TrackingRepository

/** E9: a follow in the posts feed tracks the follow click and, once the follow ran, the creator's follow. */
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
}
