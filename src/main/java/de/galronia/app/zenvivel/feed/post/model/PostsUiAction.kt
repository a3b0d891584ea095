package de.galronia.app.zenvivel.feed.post.model

/** The actions PostsViewModel's page chain reacts to (written from its calls). */
sealed interface PostsUiAction {
    data object LoadMore : PostsUiAction
    data object Refresh : PostsUiAction
}
