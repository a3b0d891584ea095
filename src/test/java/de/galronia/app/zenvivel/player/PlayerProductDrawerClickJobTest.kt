/*
 * Loads a tracking manager whose event use case writes to a recording fake of TrackingRepository,
 * taps a recorded show on the Stream page and builds the player from the intent that tap started.
 * It then clicks the products button through Compose semantics and steps the main looper until the
 * fake holds a trackStreamingEvents call for the product drawer click. The module is loaded in
 * beforeTap, before the player exists, so the player's lookups of PlayerEventsTrackingManager get
 * the one wired to the fake.
 */
package de.galronia.app.zenvivel.player

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di5.defaultDispatcher
import common.ElapsedTimer
import de.galronia.app.Screen
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.domain.tracking.streaming.usecase.TrackPlayerScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingPlayerEventUseCase
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import tracking.TrackingRepository
import java.util.concurrent.TimeUnit

/** The recorded player's products button opens the product drawer and is tracked as the drawer's click. */
class PlayerProductDrawerClickJobTest : StreamPagePlayerTest() {
    @Test
    @Config(qualifiers = "h2400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun productsButtonOpensTheDrawerAndIsTracked() {
        // Its instance goes to the use case; tracking.called later returns the calls recorded
        // under a method name.
        val tracking = RecordingFake(TrackingRepository::class.java)
        val (main, _, started) = tapStreamPageShow(beforeTap = {
            loadKoinModules(module { factory { PlayerEventsTrackingManager(TrackStreamingPlayerEventUseCase(tracking.instance, get()), TrackPlayerScreenUseCase(get(), get(), get(), get()), ElapsedTimer(), defaultDispatcher()) } })
        }, pick = firstRecordedShow)
        // Built from the started intent, the player gets the same extras the tap put in.
        val player = Robolectric.buildActivity(RecordedShowPlayerActivity::class.java, started).setup()
        val root = player.get().window.decorView
        Screen.await(60_000) { "Produkte (1)" in Screen.visibleText(root) }
        // The text node itself may carry no click action, so the loop below climbs its parents to
        // the nearest one that does; first throws if no node shows the label.
        var button: SemanticsNode? = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Produkte (1)" } == true }
        while (button != null && button.config.getOrNull(SemanticsActions.OnClick) == null) button = button.parent
        // Runs the click action directly rather than a touch.
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The clock stepped: the open drawer's popup asks for a frame after each frame.
        val tracked = { tracking.called("trackStreamingEvents").any { it.second[1] == StreamingTrackingEventType.Player.ProductDrawerClick } }
        val until = System.currentTimeMillis() + 60_000
        // Polls for up to 60 s of wall time, each round stepping the looper 100 ms and sleeping 10
        // ms so work on other threads can land.
        while (!tracked() && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        // On failure, the message lists every recorded call.
        assertTrue(tracking.calls.toString(), tracked())
        player.pause().stop().destroy()
        main.pause().stop().destroy()
    }
}
