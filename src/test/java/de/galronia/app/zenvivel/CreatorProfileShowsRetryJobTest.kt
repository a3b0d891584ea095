package de.galronia.app.zenvivel

import app.di6.CreatorProfileAction
import de.galronia.app.Screen
import de.galronia.app.dynamiccontent.await
import de.galronia.app.dynamiccontent.clickText
import de.galronia.app.dynamiccontent.startShop
import de.galronia.app.dynamiccontent.startShopKoin
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendStandIn

/** The creator's shows that could not be loaded show a retry under the profile; once the service answers, the retry loads them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreatorProfileShowsRetryJobTest {
    private val down = BackendStandIn.shared().shop.unavailable

    /**
     * Clearing and stopping run even when the test fails.
     */
    @After fun tearDown() { down.clear(); stopKoin() }

    @Test
    fun theShowsThatFailedLoadOnRetry() {
        // Koin is started before the failure is registered and before the shop is started.
        startShopKoin()
        // Entries take the form "METHOD path"; this one is added before startShop, so the first
        // load of the shows already fails.
        down += "GET dpl/slcs/creators/5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51/show-recommendations"
        val controller = startShop()
        controller.get().navController!!.navigate(CreatorProfileAction(CreatorIdentifier.Id("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51")))
        val decor = controller.get().window.decorView
        // Joins the visible texts with "|" and returns the joined string only if it contains the
        // text, otherwise null, so await keeps polling.
        fun shown(text: String) = Screen.visibleText(decor).joinToString("|").takeIf { text in it }
        val retry = controller.get().getString(de.galronia.app.R.string.creator_profile_retry_button)
        // Waits for the error state: the retry button and the creator's name are shown, but the
        // recorded show's title is not.
        await { shown(retry)?.takeIf { "Kochen mit Lena" in it && "Decken für kalte Tage" !in it } }

        // Cleared before the tap, so the retry's request reaches a working endpoint.
        down.clear()
        clickText(decor, retry)
        // The recorded show's title appearing shows that the retry reloaded the list.
        await { shown("Decken für kalte Tage") }
        controller.pause().stop().destroy()
    }
}
