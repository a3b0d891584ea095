package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.domain.navigation.model.NavigationTrackingInformation

/**
 * Records a "see all posts" navigation click for this creator.
 */
internal suspend fun CreatorProfileStreamShowsViewModel.trackSeeAllPostsClick(creatorId: String) {
    val trackingInfo = NavigationTrackingInformation.Posts.SeeAllClick(creatorId = creatorId)
    navigationTrackingManager.trackNavigationClick(trackingInfo)
}
