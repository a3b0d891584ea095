/*
 * Wraps a RemoteApi instance under the name postRepository so it can be passed around.
 */
package app.repository.container

import app.remote2.RemoteApi

class PostRepositoryContainer(
    val postRepository: RemoteApi
)
