package mapper

import de.galronia.app.zenvivel.common.follow.model.FollowOrigin

/** Maps where a follow happened to the origin the follow request reports. */
class FollowOriginToStreamerToggleFollowingInformationOriginMapper {

    enum class Origin(val value: String) {
        SHOW("STREAM_FEED"),
        POST("POST"),
        PROFILE("CREATOR_PROFILE"),
        PLAYER("PLAYER"),
    }

    fun map(origin: FollowOrigin): Origin = when (origin) {
        FollowOrigin.SHOW -> Origin.SHOW
        FollowOrigin.POST -> Origin.POST
        FollowOrigin.PROFILE -> Origin.PROFILE
        FollowOrigin.PLAYER -> Origin.PLAYER
    }
}
