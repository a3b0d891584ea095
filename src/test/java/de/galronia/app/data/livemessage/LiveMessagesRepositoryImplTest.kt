package de.galronia.app.data.livemessage

import de.galronia.app.HseApplication
import kotlinx.coroutines.runBlocking
import live.chat.LiveMessage
import live.chat.LiveMessageSender
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/** A live TV message goes to the host through the running app's LiveMessageSender; a refused one surfaces as the app's error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class LiveMessagesRepositoryImplTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            BackendStandIn.start()
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun messageReachesTheHostAndARefusedOneFails() {
        val sender = GlobalContext.get().get<LiveMessageSender>()
        runBlocking { sender.sendMessage(LiveMessage("anna@example.org", "Anna", "Schöne Uhr!")) }

        // the host takes at most 500 characters
        val refused = runBlocking { runCatching { sender.sendMessage(LiveMessage(null, "Anna", "x".repeat(501))) } }
        assertTrue(refused.exceptionOrNull() is de.galronia.app.domain.error.Error)
    }
}
