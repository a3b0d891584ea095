/*
 * On a 2400 dp tall screen, swaps the visible-items and list-click tracking use cases for ones
 * over a recording fake, then opens the posts feed logged in. It waits for po-3's product
 * impression and checks its SKU. It then taps the product's name, waits for the product detail
 * destination and checks the recorded click.
 */
package de.galronia.app.zenvivel

import app.di6.PostsAction
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.clickText
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.annotation.Config
import tracking.TrackingRepository

/** A post's products show under it (in view on a tall screen, below the post's media): in view they are tracked as seen; a product's tap is tracked and opens its page. */
@Config(qualifiers = "h2400dp")
class PostsFeedProductsJobTest : StandInAppTest() {

    @Test
    fun aPostsProductsAreSeenAndOneOpensItsPage() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        // These overrides are loaded before the login, so they are already in place while the app
        // starts and opens the feed.
        GlobalContext.get().loadModules(listOf(module {
            factory { TrackVisibleItemsUseCase.ProductsWithPostInformationUseCase(tracking.instance) }
            factory { TrackListClickUseCase.Products(tracking.instance) }
        }), allowOverride = true)
        val activity = startLoggedIn("anna@example.org", "secret1").get()
        activity.navHost!!.navController.navigate(PostsAction(0))
        // Returns the first on-screen text that contains the product name; it is used later as the
        // text to tap.
        val name = activity.waitForText { texts -> texts.any { "Kuscheldecke" in it } }.first { "Kuscheldecke" in it }

        // po-2's row can come into view too, and be tracked first
        val seen = Screen.awaitValue { tracking.calls.map { it.second.single() }.filterIsInstance<VisibleItemsTrackingParameters.ProductsWithPostInformation>().firstOrNull { it.postTrackingInfo.postId == "po-3" } }
        // po-3's row carries exactly one product, with base SKU 733100.
        assertEquals(listOf(733100L), seen.products.map { it.value.sku.baseSku })

        activity.clickText(name)
        Screen.awaitValue { activity.navController?.currentDestination?.takeIf { it.id == R.id.nav_product_detail } }
        val click = Screen.awaitValue { tracking.calls.map { it.second.single() }.filterIsInstance<ListClickTrackingParameters.WithProductInformation.Post>().firstOrNull() }
        // The tapped product is at position 0 of a list of 1 item.
        assertEquals(0 to 1, click.position to click.itemCount)
    }
}
