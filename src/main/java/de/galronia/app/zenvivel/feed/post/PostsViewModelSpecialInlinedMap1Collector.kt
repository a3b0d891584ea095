package de.galronia.app.zenvivel.feed.post

import de.galronia.app.domain.login.model.Session

/**
 * Forwards the customer id of each received session, or null when there is no session.
 */
class PostsViewModelSpecialInlinedMap1Collector(val collector: Ar.e_2<String?>) : Ar.e_2<Session?> {
    override suspend fun a(value: Session?) {
        // A null session forwards null instead of being skipped, so downstream still updates when
        // the session goes away.
        collector.a(value?.customerId)
    }
}
