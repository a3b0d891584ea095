/*
 * Runs the app's creator repository against a BackendStandIn started fresh for every test
 * instance, and stopped after each test. One test follows the cached profile through a load, a
 * failed load and clear; the other loads a creator's shows and posts in one call and checks how
 * they are split.
 */
package de.galronia.app.zenvivel

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStandIn

/** A creator's profile, shows and posts, through the app's CreatorRepositoryImpl on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreatorProfileJobTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own backend.
     */
    private val standIn = BackendStandIn.startNew()

    @After
    fun stop() = standIn.stop()

    /**
     * Declared after standIn because field initializers run in order and this one needs the
     * backend.
     */
    private val creators = StandInRepositories(standIn).creators

    @Test
    fun profileIsLoadedWithAShareLinkAndKeptForTheScreen() = runBlocking {
        // Nothing is cached before the first fetch.
        assertNull(creators.getCreatorInformation())
        val profile = creators.fetchCreatorInformation("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51")
        assertEquals("Kochen mit Lena", profile.name)
        assertEquals(0, profile.followersCount)
        // The URL itself is the assertion message, so a failure shows it.
        assertTrue(profile.creatorShareUrl, profile.creatorShareUrl.contains("wsv/creators/5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51?"))
        assertTrue(profile.creatorShareUrl.contains("utm_source=creator_profile_share"))
        assertEquals(profile, creators.getCreatorInformation())

        // a failed load keeps the profile shown before
        assertTrue(runCatching { creators.fetchCreatorInformation("cr-404") }.isFailure)
        // The earlier profile is still what the cache returns after the failed load.
        assertEquals(profile, creators.getCreatorInformation())
        creators.clear()
        // clear empties the cache back to null.
        assertNull(creators.getCreatorInformation())
    }

    @Test
    fun creatorShowsAndPostsAreLoadedTogether() = runBlocking {
        // One call returns live shows, recorded shows and posts together.
        val content = creators.getStreamShowsAndPostsByCreatorId("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51")
        assertEquals(listOf("sh-1"), content.liveShows.map { it.id })
        assertEquals(listOf("sh-3"), content.recordedShows.map { it.id })
        assertEquals(listOf("po-3", "po-1"), content.posts.map { it.id })
    }
}
