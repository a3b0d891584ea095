/*
 * Builds a standalone Koin application from monitorModule plus fakes and checks which log calls on
 * the resolved MonitorTree reach MonitorRepository.saveLog. The fake repository forwards each
 * saved entry into a channel. The test takes entries from that channel in order, with timeouts,
 * because saveLog is suspending and the entries may arrive after the tree's log call returns.
 */
package app.di4

import app.monitor.MonitorRepository
import android.util.Log
import de.galronia.app.domain.consent.model.ServiceConsent
import de.galronia.app.domain.monitor.domain.LogEntry
import de.galronia.app.domain.tracking.firebaseperformance.FirebaseTraceState
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.util.MonitorTree
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import session.SessionRepository

/** The MonitorTree from the monitor module sends ERROR logs, and only those, to the repository. */
@RunWith(RobolectricTestRunner::class)
class MonitorModuleTest {
    /**
     * Unlimited capacity lets send in saveLog return at once, so the saving side never waits for
     * the test to receive.
     */
    private val saved = Channel<LogEntry>(Channel.UNLIMITED)

    private val repository = object : MonitorRepository {
        override fun setScreenName(screenName: String) {}
        override fun flush() {}
        override suspend fun saveLog(logEntry: LogEntry) { saved.send(logEntry) }
        override suspend fun traceProductView(
            productView: Screen.ProductView, firebaseTraceState: FirebaseTraceState, throwable: Throwable?,
        ) {}
        override fun isEnabled() = true
        override suspend fun update(consents: List<ServiceConsent>) {}
    }

    @Test
    fun errorLogsReachTheRepositoryWithoutASession() = runBlocking {
        // A dynamic proxy throws on every SessionRepository method, so any session lookup the tree
        // makes fails.
        val sessions = java.lang.reflect.Proxy.newProxyInstance(
            SessionRepository::class.java.classLoader, arrayOf(SessionRepository::class.java),
        ) { _, _, _ -> throw IllegalStateException("no session") } as SessionRepository
        // koinApplication builds an isolated context rather than the global one, so the test
        // closes it itself at the end.
        val koin = koinApplication {
            modules(monitorModule, module {
                single<MonitorRepository> { repository }
                single { sessions }
                single<CoroutineDispatcher>(named("default")) { Dispatchers.Default }
            })
        }.koin
        val tree = koin.get<MonitorTree>()

        // Below ERROR nothing is sent, so the first entries come from the error.
        tree.w("ignored")
        tree.e("broken")
        // The failed session lookup is logged first, then the caller's entry without a customer id.
        val warning = withTimeout(60_000) { saved.receive() }
        val entry = withTimeout(60_000) { saved.receive() }
        assertEquals("Could not obtain user session", warning.msg)
        assertEquals(Log.WARN, warning.level)
        assertEquals("broken", entry.msg)
        assertEquals(null, entry.userId)
        koin.close()
    }
}
