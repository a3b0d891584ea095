package de.galronia.app.zenvivel

import app.di6.PostsAction
import de.galronia.app.R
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

/** A post's creator, tapped in the posts feed, is tracked as the avatar click and opens the creator's profile. */
class PostsFeedCreatorTapJobTest : StandInAppTest() {

    @Test
    fun theCreatorsTapOpensTheProfile() {
        val activity = startLoggedIn("ben@example.org", "secret2").get()
        val tracking = RecordingFake(TrackingRepository::class.java)
        // Loaded with allowOverride after login and before the feed opens, so the feed resolves a
        // use case over the recorder.
        GlobalContext.get().loadModules(listOf(module { factory { PostTrackingUseCase(tracking.instance) } }), allowOverride = true)
        activity.navHost!!.navController.navigate(PostsAction(0))
        // The tap would miss unless the creator's name is shown first.
        activity.waitForText { "Kochen mit Lena" in it }
        activity.clickText("Kochen mit Lena")

        // The tap must lead to the creatorProfileFragment destination.
        Screen.awaitValue { activity.navController?.currentDestination?.takeIf { it.id == R.id.creatorProfileFragment } }
        // Each trackPostEvent call has one argument; the first CreatorAvatarClick among them is
        // taken.
        val click = Screen.awaitValue { tracking.called("trackPostEvent").map { it.second.single() }.filterIsInstance<PostTrackingEvent.CreatorAvatarClick>().firstOrNull() }
        // The click carries the tapped post "po-3" and a posts count of 3, checked as one pair.
        assertEquals("po-3" to 3, click.postAndCreatorTrackingInfo.postTrackingInfo.postId to click.postsCount)
    }
}
