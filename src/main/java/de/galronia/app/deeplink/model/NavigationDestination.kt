/*
 * Models the places a deep link can send the user as a closed set of destinations, each carrying
 * only the data its screen needs. Because the hierarchy is sealed, a when over it can be
 * exhaustive, and the nested Wishlist and WithNavArgs groups can be matched as whole families.
 */
package de.galronia.app.deeplink.model

import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.resetpassword.model.NewOrResetPasswordNavArgs
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier

sealed class NavigationDestination {
    data object Home : NavigationDestination()

    data class Campaign(
        val campaignId: String,
        val title: String
    ) : NavigationDestination()

    data class CreatorProfile(
        val creatorIdentifier: CreatorIdentifier
    ) : NavigationDestination()

    data class DynamicContent(
        val entryId: String,
        val title: String
    ) : NavigationDestination()

    data class Post(
        val postId: String?
    ) : NavigationDestination()

    data class ProductDetail(
        val productDetailNavArgs: ProductDetailNavArgs
    ) : NavigationDestination()

    /**
     * The id stays a plain String, so equals and hashCode compare the raw text; only toString
     * renders it in wrapped form.
     */
    data class RenreZoConfirmation(
        val renreZoConfirmationId: String
    ) : NavigationDestination() {
        // The id is printed as its wrapped value type
        override fun toString(): String =
            "RenreZoConfirmation(renreZoConfirmationId=RenreZoConfirmationId(value=$renreZoConfirmationId))"
    }

    data class StreamingPlayerShow(
        val showId: String
    ) : NavigationDestination()

    /**
     * Defaults to null, so StreamingShowsTab() opens the tab with no message.
     */
    data class StreamingShowsTab(
        val errorMessage: String? = null
    ) : NavigationDestination()

    sealed class Wishlist : NavigationDestination() {
        data object Default : Wishlist()

        /**
         * The element type is not fixed, so readers must cast each entry.
         */
        data class ItemsOnSale(
            val skuList: ArrayList<*>
        ) : Wishlist()
    }

    sealed class WithNavArgs : NavigationDestination() {
        data class NewPasswordForAccountActivation(
            val navArgs: NewOrResetPasswordNavArgs
        ) : WithNavArgs()

        data class ResetPassword(
            val navArgs: NewOrResetPasswordNavArgs
        ) : WithNavArgs()
    }
}
