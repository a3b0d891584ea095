package de.galronia.app.zenvivel.feed.post

import de.galronia.app.domain.login.model.Session

/**
 * Maps the session flow to the customer id of the logged in user, or null when there is no session.
 */
class PostsViewModelSpecialInlinedMap1(val `$this_map`: Ar.d_2<Session?>) : Ar.d_2<String?> {
    override suspend fun b(collector: Ar.e_2<String?>) {
        // Each session is passed through the wrapping collector before reaching the given
        // collector.
        `$this_map`.b(PostsViewModelSpecialInlinedMap1Collector(collector))
    }
}
