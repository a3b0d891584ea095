/*
 * Reports a see-all-posts click to the navigation tracking manager, tagged with the given source
 * name.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.navigation.model.NavigationTrackingInformation

internal suspend fun StreamsFeedViewModel.onSeeAllPostsButtonClicked(sourceName: String) {
        navigationTrackingManager.trackNavigationClick(
            NavigationTrackingInformation.Posts.SeeAllClick(sourceName)
        )
    }
