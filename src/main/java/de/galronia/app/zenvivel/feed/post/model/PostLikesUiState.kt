/*
 * Models a post's like area as either an error or a complete state whose count and label arrive as
 * ready-made strings.
 */
package de.galronia.app.zenvivel.feed.post.model

sealed class PostLikesUiState {
    data object Error : PostLikesUiState()
    /**
     * The generated equals still compares all three fields, so it stays consistent with the
     * reordered hashCode over the same fields.
     */
    data class Complete(val likesCount: String, val likesLabel: String, val isLiked: Boolean) : PostLikesUiState() {
        // Hash and text representation list isLiked first
        override fun hashCode(): Int =
            (isLiked.hashCode() * 31 + likesCount.hashCode()) * 31 + likesLabel.hashCode()

        override fun toString(): String =
            "Complete(isLiked=$isLiked, likesCount=$likesCount, likesLabel=$likesLabel)"
    }
}
