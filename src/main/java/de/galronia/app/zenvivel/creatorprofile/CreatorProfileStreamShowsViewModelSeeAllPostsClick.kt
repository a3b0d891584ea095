package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.domain.navigation.model.NavigationTrackingInformation

/**
 * Records a "see all posts" navigation click (the button's text).
 */
internal suspend fun CreatorProfileStreamShowsViewModel.trackSeeAllPostsClick(label: String) {
    val trackingInfo = NavigationTrackingInformation.Posts.SeeAllClick(text = label)
    navigationTrackingManager.trackNavigationClick(trackingInfo)
}
