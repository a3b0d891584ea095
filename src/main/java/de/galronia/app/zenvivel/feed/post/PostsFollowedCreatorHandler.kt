/*
 * Handles a followed creator's name: without badge backgrounds it opens the bottom sheet, and
 * otherwise it passes the name to the fragment.
 */
package de.galronia.app.zenvivel.feed.post

import androidx.compose.material3.SheetState
import common.BadgeBackgrounds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PostsFollowedCreatorHandler(
    private val sheetState: SheetState,
    private val fragment: PostsFragment,
    private val scope: CoroutineScope,
) : Function1<String, Unit> {
    override fun invoke(followedCreatorName: String) {
        if (!BadgeBackgrounds.isAvailable(fragment.requireContext())) {
            // SheetState.show suspends, so it needs a coroutine.
            scope.launch { sheetState.show() }
        } else {
            fragment.onCreatorFollowed(followedCreatorName)
        }
    }
}
