package de.galronia.app.zenvivel.feed.post

import de.galronia.app.zenvivel.feed.model.UserInformation

/**
 * Forwards the user information for each received customer id, falling back to
 * [UserInformation.NotAvailable] when there is no id or no information.
 */
class PostsViewModelSpecialInlinedMap2Collector(
    val collector: Ar.e_2<UserInformation>,
    val viewModel: PostsViewModel
) : Ar.e_2<String?> {
    override suspend fun a(value: String?) {
        // A missing id and a null lookup result both become NotAvailable, so the collector never
        // receives null.
        val userInformation = if (value == null) {
            UserInformation.NotAvailable
        } else {
            viewModel.getUserPersonalInformation(value) ?: UserInformation.NotAvailable
        }
        collector.a(userInformation)
    }
}
