/*
 * Models a feed post for the UI as a loading placeholder, an error placeholder or a loaded post
 * with its info, media and product state. Loaded nests two sealed types: media is an image or a
 * video, and products are either a list or one of three list-less states.
 */
package de.galronia.app.zenvivel.feed.post.model

import de.galronia.app.common.product.model.ProductItemUiModel
import java.util.UUID
import kotlinx.collections.immutable.ImmutableList

sealed class PostUiModel {

    /**
     * Each default-constructed placeholder gets a random id, so two such placeholders are not
     * equal.
     */
    data class Loading(val id: String = UUID.randomUUID().toString()) : PostUiModel()
    data class Error(val id: String = UUID.randomUUID().toString()) : PostUiModel()

    data class Loaded(
        val postId: String,
        val postInfo: PostInfo,
        private val currentPositionInMillis: Long = 0,
        val productsUiState: ProductsUiState,
        val postMediaUiModels: ImmutableList<PostMediaUiModel>,
        val postAndCreatorTrackingInfoKey: String
    ) : PostUiModel() {

        sealed class PostMediaUiModel {

            data class Image(
                val url: String
            ) : PostMediaUiModel()

            data class Video(
                val url: String,
                val urlExpanded: String,
                val urlMedium: String,
                val urlCollapsed: String,
                val thumbnailUrl: String,
                val previewUrl: String,
                val totalDurationMillis: Long
            ) : PostMediaUiModel()

        }

        sealed class ProductsUiState {

            data class WithProducts(
                val productItemUiModels: ImmutableList<ProductItemUiModel>
            ) : ProductsUiState()

            sealed class WithoutProducts : ProductsUiState() {
                data object Empty : WithoutProducts()
                data object Loading : WithoutProducts()
                data object Error : WithoutProducts()
            }

        }

    }

}
