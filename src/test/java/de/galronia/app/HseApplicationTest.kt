/*
 * Boots the manifest's application under Robolectric with HseApplication configured. It then
 * checks the declared application class, that a MonitorTree was planted into Timber, and that the
 * Koin SessionRepository holds no session.
 */
package de.galronia.app

import de.galronia.app.util.MonitorTree
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionRepository
import timber.log.Timber

/** The manifest's application starts whole: Koin with its modules, MonitorTree planted, the session read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class HseApplicationTest {
    /**
     * Timber's forest and Koin are process-wide, so both are cleared to let the next test's
     * application start Koin and plant its tree again.
     */
    @After
    fun tearDown() {
        Timber.uprootAll()
        stopKoin()
    }

    @Test
    fun applicationStartsWithItsModules() {
        val app = RuntimeEnvironment.getApplication() as HseApplication
        assertEquals(HseApplication::class.java.name, app.packageManager.getApplicationInfo(app.packageName, 0).className)
        assertTrue(Timber.forest().any { it is MonitorTree })
        // A new install has no stored session.
        assertNull(runBlocking { GlobalContext.get().get<SessionRepository>().getSession() })
    }
}
