/*
 * Models the display state of each kind of dynamic content element as a sealed hierarchy, so a
 * `when` over it can be exhaustive. Each element kind is its own sealed subclass whose variants
 * mark lifecycle stages such as loading, complete, empty or error, with the complete variants
 * carrying the matching `DynamicContentUiModel`. Kinds bound to a content entry also implement
 * `WithEntryId`. Every instance gets a random `uuid` when it is constructed.
 */
package de.galronia.app.dynamiccontent.model

import kotlinx.collections.immutable.persistentListOf
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.collections.immutable.ImmutableList
import kotlinx.serialization.Serializable

@OptIn(ExperimentalUuidApi::class)
sealed class DynamicContentElementUiState {

    /**
     * Banner, PromotionBar, CategoriesContainer, PostsCarousel and Product implement this, so all
     * their variants expose `entryId`; Spacer, Text, RecentProducts and Downloads do not.
     */
    sealed interface WithEntryId {
        val entryId: String
    }

    sealed class Spacer : DynamicContentElementUiState() {
        data class Complete(
            val uiModel: DynamicContentUiModel.Spacer
        ) : Spacer()
    }

    sealed class Text : DynamicContentElementUiState() {
        data class Complete(
            val uiModel: DynamicContentUiModel.Text
        ) : Text()
    }

    sealed class Banner : DynamicContentElementUiState(), WithEntryId {

        /**
         * Serializable so it can be turned into the `serializedTrackingInfo` string that Image and
         * Video carry. The `uuid` default runs on each construction, so two otherwise equal
         * tracking infos built separately get different ids.
         */
        @Serializable
        data class TrackingInfo(
            val entryId: String,
            val title: String,
            val destination: DynamicSubComponent.Destination? = null,
            val uuid: String = Uuid.random().toString(),
        )

        data class Image(
            override val entryId: String,
            val uiElement: DynamicContentUiModel.Banner,
            val serializedTrackingInfo: String?,
        ) : Banner()

        data class Video(
            override val entryId: String,
            val uiModel: DynamicContentUiModel.Video,
            val serializedTrackingInfo: String?,
        ) : Banner()
    }

    sealed class PromotionBar : DynamicContentElementUiState(), WithEntryId {
        data class Initial(override val entryId: String) : PromotionBar(), WithEntryId

        data class Valid(
            override val entryId: String,
            val uiModel: DynamicContentUiModel.PromotionBar
        ) : PromotionBar(), WithEntryId

        data class Invalid(
            override val entryId: String
        ) : PromotionBar(), WithEntryId
    }

    sealed class RecentProducts : DynamicContentElementUiState() {
        data object Loading : RecentProducts()

        data object Empty : RecentProducts()

        data class Complete(
            val uiModel: DynamicContentUiModel.RecentProducts,
        ) : RecentProducts()
    }

    sealed class Downloads : DynamicContentElementUiState() {
        /**
         * Loading can already hold downloads; it defaults to an empty list when none are known
         * yet.
         */
        data class Loading(
            val downloadUiModels: ImmutableList<DynamicContentUiModel.Downloadable> = persistentListOf(),
        ) : Downloads()

        data class Complete(
            val downloadUiModels: ImmutableList<DynamicContentUiModel.Downloadable>,
        ) : Downloads()

        data object NotAvailable : Downloads()
    }

    sealed class CategoriesContainer : DynamicContentElementUiState(), WithEntryId {
        data class Loading(override val entryId: String) : CategoriesContainer()
        data class Complete(
            override val entryId: String,
            val uiModel: DynamicContentUiModel.CategoriesContainer,
        ) : CategoriesContainer()

        data class Error(override val entryId: String) : CategoriesContainer()
    }

    sealed class PostsCarousel : DynamicContentElementUiState(), WithEntryId {

        data class Loading(override val entryId: String) : PostsCarousel()

        data class Complete(
            override val entryId: String,
            val uiModel: DynamicContentUiModel.PostsCarousel,
        ) : PostsCarousel()

        data class Empty(
            override val entryId: String,
        ) : PostsCarousel()
    }

    sealed class Product : DynamicContentElementUiState(), WithEntryId {

        sealed class Grid : Product(), WithEntryId {
            data class Loading(override val entryId: String) : Grid()
            data class Complete(
                override val entryId: String,
                val uiModel: DynamicContentUiModel.Product.Grid,
            ) : Grid()

            data class Error(override val entryId: String) : Grid()
        }

        /**
         * Carousel does not list `WithEntryId` itself but inherits it from Product, which is why
         * its variants still must override `entryId`.
         */
        sealed class Carousel : Product() {
            data class Loading(override val entryId: String) : Carousel()
            data class Complete(
                override val entryId: String,
                val uiModel: DynamicContentUiModel.Product.Carousel,
            ) : Carousel()

            data class Error(override val entryId: String) : Carousel()
        }
    }

    /**
     * Declared in the class body, not in a constructor, so data class `equals`, `hashCode` and
     * `copy` ignore it. Two equal `Complete` states can therefore have different uuids, and
     * `copy()` yields a fresh one. Each data object, such as `RecentProducts.Loading`, is a single
     * instance, so its uuid stays fixed.
     */
    val uuid: String = Uuid.random().toString()
}
