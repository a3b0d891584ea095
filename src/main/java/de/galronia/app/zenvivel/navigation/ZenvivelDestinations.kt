package de.galronia.app.zenvivel.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import de.galronia.app.R
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.zenvivel.feed.post.PostsFragment
import de.galronia.app.zenvivel.player.survey.ShowSurveyBottomSheetDialogFragment
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyNavigationParameter
import de.galronia.app.zenvivel.show.upcoming.TeaserStreamFragment

/**
 * The streaming screens of the main navigation graph (Debian's aapt 1 has no res/navigation, so
 * MainActivity builds the graph in code): the creator profile, with the global action that
 * CreatorProfileAction (deep links, search suggestions, shows) navigates by, the show survey sheet and
 * the upcoming-show teaser (TeaserStreamDirections, from the Stream page's upcoming shows).
 */
fun zenvivelDestinations(graph: NavGraphBuilder) = with(graph) {
    fragment<CreatorProfileFragment>(R.id.creatorProfileFragment) {
        argument("creatorIdentifier") { type = NavType.ParcelableType(CreatorIdentifier::class.java) }
        // The profile's posts carousel: the posts feed of that creator (ActionCreatorProfileFragmentToPostsFragment).
        action(R.id.action_creatorProfileFragment_to_postsFragment) { destinationId = R.id.postsFragment }
    }
    action(R.id.action_global_creatorProfileFragment) { destinationId = R.id.creatorProfileFragment }
    // The post-show survey sheet (ShowSurveyDirections), opened when a closed show is eligible.
    dialog<ShowSurveyBottomSheetDialogFragment>(R.id.showSurveyBottomSheetDialogFragment) {
        argument("showSurveyNavigationParameter") { type = NavType.ParcelableType(ShowSurveyNavigationParameter::class.java) }
    }
    action(R.id.action_global_showSurveyBottomSheetDialogFragment) { destinationId = R.id.showSurveyBottomSheetDialogFragment }
    fragment<TeaserStreamFragment>(R.id.teaserStreamFragment) {
        argument("selectedStreamIndex") { type = NavType.IntType }
    }
    action(R.id.action_global_teaserStreamFragment) { destinationId = R.id.teaserStreamFragment }
    // The posts feed (PostsAction: a post's tap in the Shop page's posts row, opening on it).
    fragment<PostsFragment>(R.id.postsFragment) {
        argument("selectedPostPosition") { type = NavType.IntType; defaultValue = 0 }
        argument("creatorId") { type = NavType.StringType; nullable = true }
        argument("postId") { type = NavType.StringType; nullable = true }
    }
    action(R.id.action_global_postsFragment) { destinationId = R.id.postsFragment }
}
