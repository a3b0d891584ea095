package de.galronia.app.zenvivel.player

import de.galronia.app.Screen
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.model.AuthorizationRequestFeature
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import player.BaseShowPlayerActivity
import session.SessionRepository
import java.util.concurrent.TimeUnit

/** Back from the login the player asked for to follow, the player reopens with the follow asked for and follows the show's creator. */
class PlayerFollowAfterLoginJobTest : StreamPagePlayerTest() {
    @Test
    @Config(qualifiers = "h2400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePlayerReopenedAfterTheLoginFollowsTheCreator() {
        val (main, _, started) = tapStreamPageShow(beforeTap = {
            runBlocking { GlobalContext.get().get<SessionRepository>().login(Credentials("anna@example.org", "secret1")) }
        }, pick = liveShow)
        // As MainActivity reopens it once the account check is through (its playerLoginLauncher).
        @Suppress("DEPRECATION")
        val show = started.getParcelableExtra<StreamShowNavigationParameter>("show_information_extra")!!
        val player = Robolectric.buildActivity(LiveShowPlayerActivity::class.java,
            BaseShowPlayerActivity.createIntent(main.get(), show, AuthorizationRequestFeature.FOLLOW)).setup()
        val root = player.get().window.decorView
        // The clock stepped: the notification sheet the follow opens asks for a frame after each frame.
        val until = System.currentTimeMillis() + 60_000
        while ("Entfolgen" !in Screen.visibleText(root) && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        assertTrue(Screen.visibleText(root).toString(), "Entfolgen" in Screen.visibleText(root))
        player.pause().stop().destroy()
        runBlocking { GlobalContext.get().get<SessionRepository>().logout() }
        main.pause().stop().destroy()
    }
}
