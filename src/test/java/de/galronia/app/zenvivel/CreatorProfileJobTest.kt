package de.galronia.app.zenvivel

import altarix.UtmUrlMapper
import app.feed.CreatorApi
import app.show.LiveShowMapper
import app.show.RecordedShowMapper
import app.show.ShowMapper
import app.show.UpcomingShowMapper
import de.galronia.app.data.zenvivel.creatorprofile.mapper.CreatorInformationMapper
import de.galronia.app.data.zenvivel.creatorprofile.mapper.CreatorInformationMapper.CreatorInformationResponseAndBaseUrlAndCreatorId
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamingShowsAndPostsMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import stubs.backend.BackendStandIn

/** E8: a creator's profile and shows, loaded from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CreatorProfileJobTest {
    private val standIn = BackendStandIn.startNew()

    @After
    fun stop() = standIn.stop()

    private val api = standInGsonApi<CreatorApi>(standIn.baseUrl)

    private val d = Dispatchers.Unconfined

    @Test
    fun profileCarriesTheCreatorAndAShareLinkWithCampaign() = runBlocking {
        val profile = CreatorInformationMapper(UtmUrlMapper(d), d).map(
            CreatorInformationResponseAndBaseUrlAndCreatorId(api.loadCreatorProfile("cr-1"), "https://www.shop.example/", "cr-1"),
        )
        assertEquals("Kochen mit Lena", profile.name)
        assertEquals(0, profile.followersCount)
        assertTrue(profile.creatorShareUrl, profile.creatorShareUrl.startsWith("https://www.shop.example/wsv/creators/cr-1?"))
        assertTrue(profile.creatorShareUrl.contains("utm_source=creator_profile_share"))
    }

    @Test
    fun creatorShowsAreSplitIntoLiveAndRecorded() = runBlocking {
        val shows = StreamingShowResponseToStreamingShowsAndPostsMapper(
            ShowMapper(UpcomingShowMapper(d), LiveShowMapper(d), RecordedShowMapper(d), d), d,
        ).map(api.loadShowRecommendations("cr-1", 0, 10))
        assertEquals(listOf("sh-1"), shows.liveShows.map { it.id })
        assertEquals(listOf("sh-3"), shows.recordedShows.map { it.id })
    }

    @Test(expected = HttpException::class)
    fun anUnknownCreatorIsNotFound(): Unit = runBlocking {
        api.loadCreatorProfile("cr-404")
        Unit
    }
}
