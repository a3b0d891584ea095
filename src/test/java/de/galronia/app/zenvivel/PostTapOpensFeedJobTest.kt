package de.galronia.app.zenvivel

import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.dynamiccontent.ShopPageTest
import de.galronia.app.dynamiccontent.await
import de.galronia.app.dynamiccontent.clickText
import de.galronia.app.dynamiccontent.startShop
import de.galronia.app.dynamiccontent.startShopKoin
import org.junit.Test

/**
 * A post's tap in the Shop page's posts row opens the posts feed with the stand-in's posts: creator,
 * date, text and follow button (a guest sees no likes: GetPostLikesUseCase needs a session).
 */
class PostTapOpensFeedJobTest : ShopPageTest() {
    @Test
    fun aTappedPostOpensTheFeedWithThePosts() {
        startShopKoin()
        val controller = startShop()
        val activity = controller.get()
        val root = activity.window.decorView
        // The row's second post (po-2), tapped on its caption label; the feed opens at it (newest first), its date in the device's zone.
        await { "Drei Tropfen am Abend".takeIf { it in Screen.visibleText(root) } }
        clickText(root, "Drei Tropfen am Abend")

        await { activity.navController?.currentDestination?.takeIf { it.id == R.id.postsFragment } }
        await { listOf("Mara Beauty", "${java.time.OffsetDateTime.parse("2026-12-12T09:30:00+01:00").atZoneSameInstant(java.time.ZoneId.systemDefault()).dayOfMonth}. Dezember 2026", "Drei Tropfen am Abend", "Follow").takeIf { Screen.visibleText(root).containsAll(it) } }
        controller.pause().stop().destroy()
    }
}
