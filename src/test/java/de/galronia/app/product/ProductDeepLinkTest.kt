/*
 * Starts MainActivity under HseApplication with a VIEW intent that carries a product web link. It
 * checks that navigation lands on the product detail page and that the page shows the product's
 * name and a price. The shared BackendStandIn is started once for the class, before any activity.
 * After each test the activity controller is taken down and Koin is stopped, so the next
 * application start begins without it.
 */
package de.galronia.app.product

import android.content.Intent
import android.net.Uri
import de.galronia.app.HseApplication
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.main.MainActivity
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** In the running app: a product deep link opens the product detail page with the stand-in's product. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class ProductDeepLinkTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { stubs.backend.BackendStandIn.shared() }
    }

    private var controller: ActivityController<MainActivity>? = null

    @After fun tearDown() {
        // stopKoin is in finally, so it runs even if pausing, stopping or destroying the activity
        // throws.
        try { controller?.pause()?.stop()?.destroy() } finally { stopKoin() }
    }

    @Test
    fun aProductLinkOpensItsDetailPage() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/product/733100001"))
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        de.galronia.app.Screen.animationsOff()
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).also { controller = it }.setup().get()
        // Empty while the primary fragment is not a ProductDetailFragment or has no view, so the
        // loop below keeps polling.
        val shown = { (activity.navHost!!.childFragmentManager.primaryNavigationFragment as? ProductDetailFragment)?.view?.let(Screen::visibleText).orEmpty() }
        // Polls for up to 60 seconds, idling the main looper in 100 ms steps with short sleeps so
        // work off the main thread can move on; the assertions after the loop report a timeout.
        val until = System.currentTimeMillis() + 60_000
        while ("Kuscheldecke Cashmere-Touch 150x200" !in shown() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }

        assertEquals(R.id.nav_product_detail, activity.navController!!.currentDestination!!.id)
        // The price is matched as a substring of any shown text, so text around it does not break
        // the check.
        assertTrue(shown().toString(), "Kuscheldecke Cashmere-Touch 150x200" in shown() && shown().any { "29,99" in it })
    }
}
