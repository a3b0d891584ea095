/*
 * Describes the outcome of adding or removing a wish list item. Each Add and Remove success or
 * error holds the affected UI model and its list position; Initial holds neither.
 */
package de.galronia.app.wishlist.model

sealed class WishListItemOperationResultUiModel {

    sealed class Add : WishListItemOperationResultUiModel() {

        data class Success(
            val wishListItemUiModel: WishListItemUiModel,
            val position: Int
        ) : Add(),
            WithUiModelAndPosition

        data class Error(
            val wishListItemUiModel: WishListItemUiModel,
            val position: Int
        ) : Add(),
            WithUiModelAndPosition
    }

    sealed class Remove : WishListItemOperationResultUiModel() {

        data class Success(
            val wishListItemUiModel: WishListItemUiModel,
            val position: Int
        ) : Remove(),
            WithUiModelAndPosition

        data class Error(
            val wishListItemUiModel: WishListItemUiModel,
            val position: Int
        ) : Remove(),
            WithUiModelAndPosition
    }

    data object Initial : WishListItemOperationResultUiModel()

    /**
     * Declares no members and only tags the four classes above, so reading the model or position
     * still needs the concrete type.
     */
    sealed interface WithUiModelAndPosition
}
