/*
 * Models each state the wish list screen can show: Initial, Loading, Empty, Complete with its
 * items and a title, or an Error.
 */
package de.galronia.app.wishlist.model

import de.galronia.app.R
import kotlinx.collections.immutable.ImmutableList

sealed class WishListUiState {

    data object Initial : WishListUiState()

    data object Loading : WishListUiState()

    data object Empty : WishListUiState()

    data class Complete(
        val uiModels: ImmutableList<WishListItemUiModel>,
        val title: String
    ) : WishListUiState()

    /**
     * Each error variant supplies a string and a drawable resource, so the screen can render any
     * error from titleResId and iconResId alone.
     */
    sealed class Error : WishListUiState() {

        abstract val iconResId: Int

        abstract val titleResId: Int

        data object Connection : Error() {

            override val titleResId = R.string.error_connection

            override val iconResId = R.drawable.ic_error_network_connection

        }

        data object Unknown : Error() {

            override val titleResId = R.string.error_unknown

            override val iconResId = R.drawable.ic_error_unknown

        }
    }
}
