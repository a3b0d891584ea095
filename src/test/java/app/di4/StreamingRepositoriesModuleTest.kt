/*
 * Starts BackendStandIn and the app's Koin graph for each test instance. It then reads shows, a
 * creator profile and a page of posts through the resolved repositories and API, and checks the
 * ids and names the server returns.
 */
package app.di4

import app.creator.CreatorProfileRepository
import app.domain.zenvivel.SocialLiveShowRepository
import app.remote2.RemoteApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStandIn

/** The streaming repositories as the app's Koin modules build them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StreamingRepositoriesModuleTest {
    private val standIn = BackendStandIn.startNew()

    /**
     * Declared after the server, so Koin starts once the server is up; tearDown stops the two in
     * reverse order.
     */
    private val koin: Koin = de.galronia.app.data.startAppKoin()

    @After
    fun tearDown() {
        stopKoin()
        standIn.stop()
    }

    @Test
    fun showsCreatorsAndPostsComeFromTheBackend() = runBlocking {
        val feed = withTimeout(60_000) { koin.get<SocialLiveShowRepository>().getFollowViewModel().first() }
        assertEquals(listOf("sh-1"), feed.liveShows.map { it.id })
        assertEquals("Kochen mit Lena", koin.get<CreatorProfileRepository>().fetchCreatorInformation("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51").name)
        // The page lists the posts in descending id order.
        assertEquals(listOf("po-3", "po-2", "po-1"), koin.get<RemoteApi>().getPostsByPage(5, 0, null).posts.map { it.id })
    }
}
