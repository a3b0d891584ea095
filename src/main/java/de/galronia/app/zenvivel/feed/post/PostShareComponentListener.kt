/*
 * Takes the component the user picked as a share target and, on Dispatchers.IO in the view model's
 * scope, records the share with the post id that the share click stored in
 * PostShareBroadcastReceiver.appName.
 */
package de.galronia.app.zenvivel.feed.post

import android.content.ComponentName
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PostShareComponentListener(
    private val fragment: PostsFragment,
) : (ComponentName) -> Unit {
    override fun invoke(componentName: ComponentName) {
        with(fragment.postsViewModel) {
            // The shared post id is read when the share target is chosen
            val postId = PostShareBroadcastReceiver.appName
            viewModelScope.launch(Dispatchers.IO) {
                trackPostShare(postId, componentName)
            }
        }
    }
}
