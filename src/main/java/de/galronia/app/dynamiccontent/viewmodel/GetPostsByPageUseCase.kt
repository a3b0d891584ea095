package de.galronia.app.dynamiccontent.viewmodel

import app.remote2.RemoteApi
import de.galronia.app.domain.post.model.PostPage

/** One page of the creators' posts (used by DynamicContentViewModel's posts carousel). */
class GetPostsByPageUseCase(internal val postRepository: RemoteApi) {
    suspend operator fun invoke(perPage: Int, pageIndex: Int, accessToken: String?): PostPage =
        postRepository.getPostsByPage(perPage, pageIndex, accessToken)
}
