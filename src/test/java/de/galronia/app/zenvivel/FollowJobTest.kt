/*
 * Checks two follow mappers on Dispatchers.Unconfined inside runBlocking. The toggle mapper
 * combines a Follow, a loaded user and a FollowOrigin into the request's creator id, customer
 * number, origin string and username. A blank origin id is dropped. StreamerFollowingStateMapper
 * decides Following or Unfollowed from the list of followed creator ids.
 */
package de.galronia.app.zenvivel

import app.follow.StreamerFollowInformation
import app.follow.StreamerFollowingStateMapper
import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.zenvivel.common.follow.mapper.FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper
import de.galronia.app.zenvivel.common.follow.model.FollowOrigin
import de.galronia.app.zenvivel.feed.model.UserInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import mapper.FollowOriginToStreamerToggleFollowingInformationOriginMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Following a creator builds the follow request and reads the following state back. */
@RunWith(RobolectricTestRunner::class)
class FollowJobTest {
    /**
     * Only customerNumber and userName are asserted; customerId is not checked.
     */
    private val user = UserInformation.Loaded(customerId = "c-1", customerNumber = "4711", userName = "Anna")

    @Test
    fun followRequestCarriesStreamerUserAndOrigin() = runBlocking {
        val mapper = FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper(
            Dispatchers.Unconfined,
            FollowOriginToStreamerToggleFollowingInformationOriginMapper(),
        )
        // The origin id is a single space, so it is blank but not empty.
        val info = mapper.toStreamerToggleFollowingInformation(
            Follow(streamerId = "cr-7", streamerName = "Lena", originId = " "),
            user,
            FollowOrigin.PROFILE,
        )
        assertEquals("cr-7", info.creatorId)
        // The request carries the customer number "4711", not the customer id "c-1".
        assertEquals("4711", info.customerNumber)
        // FollowOrigin.PROFILE is sent as the string "CREATOR_PROFILE".
        assertEquals("CREATOR_PROFILE", info.context.origin)
        assertEquals("Anna", info.context.customerUsername)
        // a blank origin id is sent as absent
        assertNull(info.context.originId)
    }

    @Test
    fun followingStateComesFromTheFollowedCreatorIds() = runBlocking {
        val mapper = StreamerFollowingStateMapper(Dispatchers.Unconfined)
        // Following when the streamer's id "cr-7" occurs anywhere in the followed list, here in
        // second place.
        assertEquals(FollowingState.Following, mapper.map(StreamerFollowInformation("cr-7", listOf("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51", "cr-7"))))
        // An empty followed list gives Unfollowed.
        assertEquals(FollowingState.Unfollowed, mapper.map(StreamerFollowInformation("cr-7", emptyList())))
    }
}
