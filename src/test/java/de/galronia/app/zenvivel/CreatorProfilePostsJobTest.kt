/*
 * Opens a creator profile by id in the running shop app, taps a post's caption, then waits for the
 * posts destination, a PostListClickEvent on the recording sink and the tapped post's text. It
 * finally looks through the fragment tree for the PostsFragment and checks that every loaded post
 * belongs to that one creator.
 */
package de.galronia.app.zenvivel

import app.di6.CreatorProfileAction
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import de.galronia.app.dynamiccontent.ShopPageTest
import de.galronia.app.dynamiccontent.await
import de.galronia.app.dynamiccontent.clickText
import de.galronia.app.dynamiccontent.startShop
import de.galronia.app.dynamiccontent.startShopKoin
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.zenvivel.feed.post.PostsFragment
import androidx.fragment.app.FragmentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.dsl.module
import tracking.TrackingRepository

/** A post's tap in the creator profile's posts carousel is tracked and opens the posts feed with that creator's posts only. */
class CreatorProfilePostsJobTest : ShopPageTest() {
    @Test
    fun aProfilePostsTapOpensTheCreatorsPostsFeed() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        // The recording PostTrackingUseCase is loaded before startShop, so screens created
        // afterwards obtain it from Koin.
        startShopKoin().loadModules(listOf(module { factory { PostTrackingUseCase(tracking.instance) } }), allowOverride = true)
        val controller = startShop()
        val activity = controller.get()
        val root = activity.window.decorView
        // Opens the profile by Id here, not by Handle.
        activity.navController!!.navigate(CreatorProfileAction(CreatorIdentifier.Id("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51")))
        // The creator's newest post (po-3), tapped on its caption label.
        await { "Gemütlicher Sonntag".takeIf { it in Screen.visibleText(root) } }
        // Taps the first view showing this caption text.
        clickText(root, "Gemütlicher Sonntag")

        // await retries until the lambda returns non-null.
        await { activity.navController?.currentDestination?.takeIf { it.id == R.id.postsFragment } }
        // Keeps only list-click events from all post events; single() expects each recorded call
        // to hold one argument.
        await { tracking.called("trackPostEvent").map { it.second.single() }.filterIsInstance<PostTrackingEvent.PostListClickEvent>().firstOrNull() }
        await { "Mein Lieblingsrezept mit der neuen Pfanne".takeIf { it in Screen.visibleText(root) } }
        // Mara Beauty's post (po-2) is not in Lena's feed.
        assertFalse("Drei Tropfen am Abend" in Screen.visibleText(root))
        // Depth-first search through each fragment manager and its children, returning the first
        // PostsFragment found.
        fun feedIn(fm: FragmentManager): PostsFragment? = fm.fragments.firstNotNullOfOrNull { it as? PostsFragment ?: feedIn(it.childFragmentManager) }
        // Waits until the feed has loaded at least one post.
        val posts = await { feedIn(activity.supportFragmentManager)?.postsViewModel?.getLoadedPosts()?.takeIf { it.isNotEmpty() } }
        // Turning the creator ids into a set means every post must carry this one id for the
        // assertion to pass.
        assertEquals(setOf("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51"), posts.map { it.postInfo.creatorId }.toSet())
        controller.pause().stop().destroy()
    }
}
