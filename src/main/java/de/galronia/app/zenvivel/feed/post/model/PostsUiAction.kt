package de.galronia.app.zenvivel.feed.post.model

/** The actions PostsViewModel's page chain reacts to. */
sealed interface PostsUiAction {
    data object LoadMore : PostsUiAction
    data object Refresh : PostsUiAction
}
