/*
 * Loads a creator's shows from a fresh BackendStandIn through StandInRepositories and maps them
 * with StreamShowToFeedShowUiModelMapper into the profile's FeedShowUiModel variants. The mapper
 * and all of its sub-mappers get Dispatchers.Unconfined, so inside runBlocking their work starts
 * on the test thread. The tests check recorded, live and upcoming shows: the titles, the creator's
 * name, a hidden follow state and the date labels.
 */
package de.galronia.app.zenvivel

import app.streaming.mapping.RecordingUiMapper
import app.streaming.mapping.RelativeTimeMapper
import app.streaming.mapping.ShowProfileMapper
import app.streaming.mapping.StartsSoonMapper
import app.streaming.mapping.TimeOffsetUiMapper
import app.ui.mapper.RelativeDateMapper
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.creatorprofile.mapper.StreamShowToFeedShowUiModelMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendStandIn

/** The creator profile's shows (CreatorRepositoryImpl on the stand-in) as the profile's show models. */
@RunWith(RobolectricTestRunner::class)
class CreatorProfileShowsMapperTest {
    private val standIn = BackendStandIn.startNew()
    private val repositories = StandInRepositories(standIn)
    private val d = Dispatchers.Unconfined
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The application context goes only to the two mappers that build relative time and date
     * labels.
     */
    private val mapper = StreamShowToFeedShowUiModelMapper(
        RelativeTimeMapper(context, d), RecordingUiMapper(d), TimeOffsetUiMapper(d), ShowProfileMapper(d), StartsSoonMapper(d),
        RelativeDateMapper(context, d), d,
    )

    @After
    fun stop() = standIn.stop()

    @Test
    fun theProfileShowsTheCreatorsRecordedShowWithItsDateLabelAndNoFollowButton() = runBlocking {
        // The result groups the creator's shows into recorded, live and upcoming lists, each read
        // separately below.
        val shows = repositories.creators.getStreamShowsAndPostsByCreatorId("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51")

        // single() fails unless the creator has exactly one recorded show, and the cast fails if
        // it maps to any variant other than Recorded.
        val recorded = mapper.mapIterable(shows.recordedShows).single() as FeedShowUiModel.Recorded
        assertEquals("Decken für kalte Tage", recorded.profile.showTitle)
        assertEquals("Kochen mit Lena", recorded.profile.creatorName)
        // On the creator's own profile no follow button is shown on the cards.
        assertEquals(FollowUiState.Hidden, recorded.followUiState)
        // Only the label's presence is checked, not its wording.
        assertNotNull(recorded.streamDateLabel)

        // The live list must also hold exactly one show, which is mapped on its own with map.
        val live = mapper.map(shows.liveShows.single())
        assertTrue(live is FeedShowUiModel.Live)
        assertEquals("sh-1", live.id)
    }

    @Test
    fun anUpcomingShowOnTheProfileIsPlayableOnlyShortlyBeforeItStarts() = runBlocking {
        // sh-2 (5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e52) starts in three hours: too early to play, but it has a starting label.
        val upcoming = mapper.map(repositories.creators.getStreamShowsAndPostsByCreatorId("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e52").upcomingShows.single())
            as FeedShowUiModel.Upcoming.Creator
        assertEquals("sh-2", upcoming.id)
        // A show that starts three hours ahead must map to not playable.
        assertEquals(false, upcoming.isPlayable)
        assertNotNull(upcoming.startingDateLabel)
    }
}
