package de.galronia.app.zenvivel

import app.zenvivel.stream.ShowUpdate
import app.zenvivel.stream.StreamShowsReducer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import de.galronia.app.data.connectivity.ConnectivityDataSourceImpl
import de.galronia.app.data.zenvivel.datasource.dto.StreamingShowsMessage
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.data.zenvivel.datasource.dto.StreamingShowsMessage.Update.ShowStatus
import kotlinx.coroutines.CoroutineStart
import de.galronia.app.data.zenvivel.datasource.socket.SocketEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import streamingsocket.StreamingShowsSocketDataSource
import stubs.backend.BackendStandIn

/** The streams feed, through the app's StreamingShowRepositoryImpl and live-status socket on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class StreamsFeedJobTest {
    private val standIn = BackendStandIn.startNew()
    private val repositories = StandInRepositories(standIn)

    @After
    fun stop() {
        // @After is not suspending, so disconnect runs in runBlocking; it comes before stop so the
        // socket closes while the server is still up.
        runBlocking { repositories.socket.disconnect() }
        standIn.stop()
    }

    @Test
    fun feedHoldsTheLiveTheUpcomingAndTheRecordedShow() = runBlocking {
        // The first emission of the follow view model, bounded by 60 s, already holds all three
        // lists.
        val feed = withTimeout(60_000) { repositories.shows.getFollowViewModel().first() }

        val live = feed.liveShows.single()
        assertEquals("sh-1", live.id)
        assertEquals("Pfannen-Special live", live.showTitle)
        assertEquals("Kochen mit Lena", live.creator.name)
        assertEquals(setOf(417530L), live.productSkus)
        assertEquals(listOf("sh-2"), feed.upcomingShows.map { it.id })
        // The upcoming stream plays its teaser from the stream's address.
        assertEquals(standIn.hostUrl + "streams/sh-2/live.m3u8", feed.upcomingShows.single().playbackUrl)
        val recorded = feed.recordedShows.single()
        assertEquals("Decken für kalte Tage", recorded.showTitle)
        // The recorded show ends 50 minutes after its start: 50 * 60_000 = 3,000,000 ms.
        assertEquals(recorded.startedAtDate.time + 50 * 60_000L, recorded.endedAtDate.time)
        // True here because the feed holds sh-1 as live.
        assertTrue(repositories.shows.getIsLiveShowPresentInShowAndPostsFlow().first())

        assertEquals("sh-3", repositories.shows.getStreamingShow("sh-3").id)
        assertEquals(listOf("sh-2"), repositories.shows.getUpcomingShows().map { it.id })
    }

    /** Each socket open asks for the status; the answer for the show that is live, reduced as each reconnect brings it again, leaves one live show. */
    @Test
    fun theLiveStatusSocketsAnswerKeepsOneLiveShowOverReconnects() = runBlocking {
        val feed = withTimeout(60_000) { repositories.shows.getFollowViewModel().first() }
        // UNDISPATCHED starts collecting at once on this thread, so the collector is already
        // listening when connect() below runs.
        val update = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) {
            repositories.socket.getSocket().filterIsInstance<StreamingShowsMessage.Update>().first()
        }
        repositories.socket.connect()
        val info = withTimeout(60_000) { update.await() }.info
        assertEquals("sh-1", info.showId)
        val answer = ShowUpdate.WithShow(info.status, repositories.shows.getStreamingShow(info.showId))
        val reducer = StreamShowsReducer(Dispatchers.Unconfined)
        // The same answer is reduced three times, starting from the loaded feed, once for each
        // reconnect; the live list must still hold sh-1 only once.
        val reduced = (1..3).fold(feed) { shows, _ -> reducer.reduce(shows, answer) }
        assertEquals(listOf("sh-1"), reduced.liveShows.map { it.id })
    }

    /** A socket that fails while it opens opens again on the next connect. */
    @Test
    fun aSocketThatFailedWhileOpeningOpensOnTheNextConnect() = runBlocking {
        // Both waits start undispatched before the failing connect, so both are already collecting
        // when it runs.
        val failed = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) { repositories.connection.observeMessages().first { it == SocketEvent.OnFailure } }
        val update = async(Dispatchers.IO, start = CoroutineStart.UNDISPATCHED) {
            repositories.socket.getSocket().filterIsInstance<StreamingShowsMessage.Update>().first()
        }
        try {
            System.setProperty(BackendStandIn.PROP_SOCKET_URL, "ws://127.0.0.1:1/")
            repositories.socket.connect()
            withTimeout(10_000) { failed.await() }
        } finally {
            System.setProperty(BackendStandIn.PROP_SOCKET_URL, standIn.socket.url)
        }
        // Connects again every 200 ms until the update arrives, and throws a
        // TimeoutCancellationException after 10 s.
        withTimeout(10_000) { while (!update.isCompleted) { repositories.socket.connect(); delay(200) } }
        assertEquals("sh-1", update.await().info.showId)
    }

    /** Status updates over a fake socket, the first load of the feed failing once when [failFirstLoad]. */
    private class Updates(repositories: StandInRepositories, standIn: BackendStandIn, failFirstLoad: Boolean) {
        /**
         * This flow has no replay and no buffer, so an emit with no subscriber drops the message,
         * which is why send first waits for a subscriber.
         */
        private val messages = MutableSharedFlow<StreamingShowsMessage>()
        private var loads = 0
        val shows = repositories.showsOver(object : StreamingShowsSocketDataSource {
            override fun getSocket() = messages
            override suspend fun connect() = Unit
            override suspend fun disconnect() = Unit
        }) { standInGsonApi(if (failFirstLoad && loads++ == 0) "http://127.0.0.1:1/" else standIn.baseUrl) }

        suspend fun send(status: ShowStatus, showId: String) {
            // Waits up to 10 s until something collects messages.
            withTimeout(10_000) { messages.subscriptionCount.first { it > 0 } }
            messages.emit(StreamingShowsMessage.Update("SHOW_STATUS", StreamingShowsMessage.Update.Info(status, showId)))
        }
    }

    @Test
    fun updatesAreAppliedAfterAFailedFirstLoadIsRefreshed() = runBlocking {
        val updates = Updates(repositories, standIn, failFirstLoad = true)
        updates.send(ShowStatus.ENDED, "sh-1")
        updates.shows.refreshStreamShowsAndPosts()
        updates.send(ShowStatus.ENDED, "sh-1")
        withTimeout(5_000) { updates.shows.getFollowViewModel().first { it.liveShows.isEmpty() } }
        // Makes runBlocking, and so the test method, return Unit, as JUnit requires a void test
        // method.
        Unit
    }

    @Test
    fun anUpdateWhileAnotherShowIsFetchedIsStillApplied() = runBlocking {
        val updates = Updates(repositories, standIn, failFirstLoad = false)
        val feed = withTimeout(60_000) { updates.shows.getFollowViewModel().first() }
        // The two updates are sent back to back, so the second is emitted before the first need
        // have been applied.
        updates.send(ShowStatus.RECORDED, "sh-3")
        updates.send(ShowStatus.ENDED, "sh-1")
        val after = withTimeout(5_000) { updates.shows.getFollowViewModel().first { it.liveShows.isEmpty() } }
        // The result holds exactly one more recorded show: sh-3 joins the recorded list, while
        // ENDED only removes sh-1 from the live list, as aShowThatEndsLeavesTheLiveShows checks.
        assertEquals(feed.recordedShows.size + 1, after.recordedShows.size)
    }

    @Test
    fun aShowThatEndsLeavesTheLiveShows() = runBlocking {
        val feed = withTimeout(60_000) { repositories.shows.getFollowViewModel().first() }
        val reduced = StreamShowsReducer(Dispatchers.Unconfined).reduce(feed, ShowUpdate.WithShowId(ShowStatus.ENDED, "sh-1"))
        assertTrue(reduced.liveShows.isEmpty())
        assertEquals(feed.recordedShows, reduced.recordedShows)
    }

    @Test
    fun anUpcomingShowThatStartsMovesToTheFrontOfTheLiveShows() = runBlocking {
        val feed = withTimeout(60_000) { repositories.shows.getFollowViewModel().first() }
        // Makes a live show for sh-2 by copying the live sh-1 with sh-2's id.
        val started = (repositories.shows.getStreamingShow("sh-1") as Show.Live).copy(id = "sh-2")
        val reduced = StreamShowsReducer(Dispatchers.Unconfined).reduce(feed, ShowUpdate.WithShow(ShowStatus.STARTED, started))
        // The started show goes in front of sh-1 and leaves the upcoming list, which held only
        // sh-2.
        assertEquals(listOf("sh-2", "sh-1"), reduced.liveShows.map { it.id })
        assertTrue(reduced.upcomingShows.isEmpty())
    }

    /** The online flag the live-status socket waits for ends as the last of quick connectivity callbacks tells. */
    @Test
    fun theOnlineFlagFollowsTheLastOfQuickConnectivityCallbacks() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ConnectivityDataSourceImpl(RuntimeEnvironment.getApplication()).getIsInternetAvailableStateFlow()
        val network = connectivity.activeNetwork
        // Gives the active network the internet and validated capabilities, which every
        // onCapabilitiesChanged call below passes on.
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // Waits until the data source has registered its network callback with the shadow manager.
        de.galronia.app.Screen.await { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        val callback = shadowOf(connectivity).networkCallbacks.single()
        repeat(10) { round ->
            // the network lost, then validated again (and lost once more on odd rounds)
            repeat(25) { callback.onLost(network); callback.onCapabilitiesChanged(network, connectivity.getNetworkCapabilities(network)!!) }
            // Odd rounds end on a loss and even rounds on a validated change, so round 0 must read
            // online and round 1 offline.
            if (round % 2 == 1) callback.onLost(network)
            // Leaves 300 ms for the flag to settle after the burst of 25 callback pairs.
            Thread.sleep(300)
            assertEquals(round % 2 == 0, online.value)
        }
    }
}
