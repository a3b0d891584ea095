package de.galronia.app.zenvivel.feed.post

import de.galronia.app.zenvivel.feed.model.UserInformation

/**
 * Maps the customer id flow to the user information of the logged in user.
 */
class PostsViewModelSpecialInlinedMap2(
    val `$this_map`: PostsViewModelSpecialInlinedMap1,
    val `this$0`: PostsViewModel
) : Ar.d_2<UserInformation> {
    override suspend fun b(collector: Ar.e_2<UserInformation>) {
        // Chained on the customer id flow, so each session becomes an id and then user
        // information.
        `$this_map`.b(PostsViewModelSpecialInlinedMap2Collector(collector, `this$0`))
    }
}
