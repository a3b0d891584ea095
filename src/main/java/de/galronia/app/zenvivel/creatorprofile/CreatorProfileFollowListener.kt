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
        }
    }
}
