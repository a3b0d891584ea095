package de.galronia.app

import app.basket.service.BasketService
import de.galronia.app.account.StandInAppTest
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import session.SessionRepository

/** The app's first foreground (its first activity started) runs HseApplication's lifecycle observer: ApplicationViewModel caches the basket's items. */
class ApplicationForegroundJobTest : StandInAppTest() {
    @Test
    fun theFirstForegroundCachesTheBasketsItems() {
        val koin = GlobalContext.get()
        val basket = koin.get<BasketService>()
        runBlocking {
            koin.get<SessionRepository>().login(Credentials("anna@example.org", "secret1"))
            koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 417530001L, quantity = 1, trackingSource = null))
            assertFalse(basket.hasCachedBasketItems())
        }
        // The manifest's InitializationProvider (ProcessLifecycleInitializer), which a device creates with the app; Robolectric installs no provider.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Screen.await { runBlocking { basket.hasCachedBasketItems() } }
        assertTrue(runBlocking { basket.hasCachedBasketItems() })
        controller.pause().stop().destroy()
    }
}
