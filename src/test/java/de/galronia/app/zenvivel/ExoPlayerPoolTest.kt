/*
 * Checks ExoPlayerPool over the application context: acquiring the same address twice returns the
 * same player, and a second address gets a different one. It also checks that a player, once
 * stopped and released for its address, is handed out again for a new address.
 */
package de.galronia.app.zenvivel

import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The feed's player pool: one muted player per playback address, parked players reused. */
@RunWith(RobolectricTestRunner::class)
class ExoPlayerPoolTest {
    /**
     * Every acquire below shares this pool.
     */
    private val pool = ExoPlayerPool(RuntimeEnvironment.getApplication())

    @Test
    fun anAddressKeepsItsPlayerAndAReleasedIdlePlayerServesTheNextAddress() {
        val first = pool.acquirePlayer("https://streams.invalid/sh-1/live.m3u8")
        // Same address, same instance.
        assertSame(first, pool.acquirePlayer("https://streams.invalid/sh-1/live.m3u8"))
        // A different address gets another instance while the first is still held.
        assertNotSame(first, pool.acquirePlayer("https://streams.invalid/sh-2/live.m3u8"))

        first.stop()
        pool.releasePlayer("https://streams.invalid/sh-1/live.m3u8")
        // After being stopped and released, the first player serves the next new address instead
        // of a fresh one being built.
        assertSame(first, pool.acquirePlayer("https://streams.invalid/sh-3/live.m3u8"))
        // Frees every pooled player at the end of the test.
        pool.releaseAll()
    }
}
