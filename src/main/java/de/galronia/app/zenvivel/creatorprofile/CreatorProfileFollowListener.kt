package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.zenvivel.common.follow.model.FollowTogglingSuccessEvent

class CreatorProfileFollowListener(val fragment: CreatorProfileFragment) :
    Function1<FollowTogglingSuccessEvent, Unit> {

    override fun invoke(followTogglingSuccessEvent: FollowTogglingSuccessEvent) {
        // Only regular follow toggles are tracked. Any other kind of success event is ignored
        // here.
        if (followTogglingSuccessEvent is FollowTogglingSuccessEvent.Regular) {
            fragment.creatorProfileViewModel.trackFollowSuccessEvent(
                followingState = followTogglingSuccessEvent.followingState,
            )
            // The header's follower count is the profile's: loaded again, it counts the follow (or the unfollow).
            fragment.creatorProfileViewModel.getCreatorInformation()
        }
    }
}
