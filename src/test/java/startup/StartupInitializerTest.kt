/*
 * Gives StartupInitializer three tasks, the middle one throwing, and calls start twice. The first
 * and third tasks each run exactly once, in order. So the failure does not stop the third task,
 * and the second start runs nothing again.
 */
package startup

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupInitializerTest {
    @Test
    fun runsEveryTaskOnceInOrderEvenWhenOneFails() {
        val ran = mutableListOf<String>()
        val initializer = StartupInitializer(
            listOf(
                StartupTask { ran += "first" },
                StartupTask { error("broken task") },
                StartupTask { ran += "third" },
            ),
        )

        initializer.start()
        initializer.start()

        assertEquals(listOf("first", "third"), ran)
    }
}
