/*
 * Turns each domain DynamicElement into the UI state the dynamic content screen starts from,
 * running on the dispatcher handed to BaseMapper. Image banners, videos, spacers and text are
 * built straight into complete UI models, with colors parsed through the companion's parseColor
 * and titles converted by toTextUiModel. Product sliders and grids, post carousels, category
 * containers, recent products, downloads and promotion bars come out in a Loading or Initial state
 * that holds at most the entryId, so their content is not built here. For image banners and videos
 * the tracking data is also serialized to a JSON string kept beside the UI model.
 */
package app.dynamiccontent.mapper

import android.graphics.Color
import androidx.compose.ui.unit.IntSize
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import de.galronia.app.dynamiccontent.model.subcomponent.ButtonUiModel
import de.galronia.app.dynamiccontent.model.subcomponent.TextUiModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json
import logging.Logger2

class DynamicElementMapper(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<DynamicElement, DynamicContentElementUiState>(defaultDispatcher) {

    override suspend fun mapItem(from: DynamicElement): DynamicContentElementUiState {
        // The when is an expression with no else branch, so it must cover every DynamicElement
        // subtype; a new subtype will not compile until it gets a branch here.
        return when (from) {
            is DynamicElement.Banner -> {
                // The outer state and the inner Banner model carry the same entryId; a null
                // subtitle stays null, and the image width and height are packed into an IntSize.
                DynamicContentElementUiState.Banner.Image(
                    entryId = from.entryId,
                    uiElement = DynamicContentUiModel.Banner(
                        entryId = from.entryId,
                        title = from.title.toTextUiModel(),
                        subtitle = from.subtitle?.toTextUiModel(),
                        imageUrl = from.image.imageUrl,
                        imageSize = IntSize(from.image.width, from.image.height),
                        destination = from.destination?.let {
                            // Each domain destination maps one to one onto the UI destination with
                            // the same data, and a missing destination leaves the banner with
                            // none; the inner when covers the three Destination kinds.
                            when (it) {
                                is DynamicSubComponent.Destination.Product -> {
                                    DynamicContentUiModel.Banner.Destination.Product(it.sku)
                                }

                                is DynamicSubComponent.Destination.SearchResults -> {
                                    DynamicContentUiModel.Banner.Destination.SearchResults(
                                        title = it.title,
                                        campaignId = it.campaignId
                                    )
                                }

                                is DynamicSubComponent.Destination.DynamicPage -> {
                                    DynamicContentUiModel.Banner.Destination.DynamicPage(
                                        title = it.title,
                                        pageId = it.pageId
                                    )
                                }
                            }
                        },
                        button = when (from) {
                            is DynamicElement.Banner.Product -> from.productLink
                            is DynamicElement.Banner.DynamicContent -> from.link
                            is DynamicElement.Banner.ProductList -> from.query
                            else -> null
                        }?.let {
                            // The button source depends on the banner subtype: Product uses
                            // productLink, DynamicContent uses link, ProductList uses query, and
                            // any other Banner subtype gets no button. The found sub-component is
                            // copied field by field, and both colors are parsed, so an unparsable
                            // color shows as black.
                            with(it) {
                                ButtonUiModel(
                                    text = text,
                                    textColor = textColor.parseColor(),
                                    backgroundColor = backgroundColor.parseColor(),
                                    verticalOffset = verticalOffset,
                                    horizontalOffset = horizontalOffset
                                )
                            }
                        }
                    ),
                    serializedTrackingInfo = DynamicContentElementUiState.Banner.TrackingInfo(
                        entryId = from.entryId,
                        title = from.title.text,
                        destination = from.destination
                    ).let { info ->
                        runCatching {
                            // The tracking info is encoded with the default Json instance and
                            // turned into JSON text by toString; if encoding throws, the error is
                            // logged and serializedTrackingInfo is null, so the banner is still
                            // produced.
                            Json.encodeToJsonElement(
                                DynamicContentElementUiState.Banner.TrackingInfo.serializer(),
                                info
                            )
                        }.onFailure { error ->
                            Logger2.e(
                                error,
                                "Couldn't convert from ${DynamicContentElementUiState.Banner.TrackingInfo::class.simpleName}"
                            )
                        }.getOrNull()?.toString()
                    })
            }

            is DynamicElement.ProductSlider -> {
                // Only the entryId is kept; the slider starts in Loading, and this mapper does not
                // build its products.
                DynamicContentElementUiState.Product.Carousel.Loading(
                    entryId = from.entryId
                )
            }

            is DynamicElement.Spacer -> {
                // Spacers need no further data, so they are complete at once with the domain
                // height.
                DynamicContentElementUiState.Spacer.Complete(
                    uiModel = DynamicContentUiModel.Spacer(
                        height = from.height
                    )
                )
            }

            is DynamicElement.Text -> {
                // Text is complete at once: the markdown passes through unchanged and each color
                // falls back to black when it cannot be parsed.
                DynamicContentElementUiState.Text.Complete(
                    uiModel = DynamicContentUiModel.Text(
                        markdownString = from.markdown,
                        backgroundColor = from.backgroundColor.parseColor(),
                        textColor = from.textColor.parseColor()
                    )
                )
            }

            is DynamicElement.ProductList -> {
                // ProductList and DeepLinkProductList both start in the same Grid Loading state,
                // keyed by entryId.
                DynamicContentElementUiState.Product.Grid.Loading(
                    entryId = from.entryId
                )
            }

            is DynamicElement.DeepLinkProductList -> {
                DynamicContentElementUiState.Product.Grid.Loading(
                    entryId = from.entryId
                )
            }

            is DynamicElement.Downloadable -> {
                // Downloads start loading with an empty list and no identifier.
                DynamicContentElementUiState.Downloads.Loading()
            }

            is DynamicElement.PostsCarousel -> {
                // Post carousels start loading with only their entryId.
                DynamicContentElementUiState.PostsCarousel.Loading(
                    entryId = from.entryId
                )
            }

            is DynamicElement.Video -> {
                // Videos reuse the Banner state family, but unlike image banners their destination
                // and button are never null: the destination is always a search-results target and
                // the button is always built from query.
                DynamicContentElementUiState.Banner.Video(
                    entryId = from.entryId,
                    uiModel = DynamicContentUiModel.Video(
                        entryId = from.entryId,
                        url = from.url,
                        title = from.title.toTextUiModel(),
                        subtitle = from.subtitle?.toTextUiModel(),
                        placeholderUrl = from.placeholderUrl,
                        destination = from.destination.let {
                            DynamicContentUiModel.Video.SearchResultsDestination(
                                title = it.title,
                                campaignId = it.campaignId
                            )
                        },
                        button = with(from.query) {
                            ButtonUiModel(
                                text = text,
                                textColor = textColor.parseColor(),
                                backgroundColor = backgroundColor.parseColor(),
                                verticalOffset = verticalOffset,
                                horizontalOffset = horizontalOffset
                            )
                        }
                    ),
                    serializedTrackingInfo = DynamicContentElementUiState.Banner.TrackingInfo(
                        entryId = from.entryId,
                        title = from.destination.title,
                        destination = from.destination
                    ).let { info ->
                        runCatching {
                            // The tracking title comes from the destination's title, not the
                            // video's own title; as for image banners, an encoding failure is
                            // logged and leaves the tracking string null.
                            Json.encodeToJsonElement(
                                DynamicContentElementUiState.Banner.TrackingInfo.serializer(),
                                info
                            )
                        }.onFailure { error ->
                            Logger2.e(
                                error,
                                "Couldn't convert from ${DynamicContentElementUiState.Banner.TrackingInfo::class.simpleName}"
                            )
                        }.getOrNull()?.toString()
                    })
            }

            // RecentProducts is matched by value, not with is, so it is a single object, and its
            // state is likewise a single Loading object with no entryId.
            DynamicElement.RecentProducts -> {
                DynamicContentElementUiState.RecentProducts.Loading
            }

            is DynamicElement.CategoriesContainer -> {
                // Category containers start loading with only their entryId.
                DynamicContentElementUiState.CategoriesContainer.Loading(
                    entryId = from.entryId
                )
            }

            is DynamicElement.PromotionBar -> {
                // Promotion bars start in an Initial state rather than Loading, holding only the
                // entryId.
                DynamicContentElementUiState.PromotionBar.Initial(
                    entryId = from.entryId,
                )
            }
        }
    }

    /**
     * parseColor hands the ARGB int from android.graphics.Color.parseColor to the Compose
     * Color(Int) constructor, so "#FF0000" gives opaque red, while a string it rejects, such as an
     * unknown color name, throws inside runCatching and yields black. parseColor is public and
     * toTextUiModel is private.
     */
    companion object {
        // Falls back to black when the string is not a valid color
        fun String.parseColor() = androidx.compose.ui.graphics.Color(
            runCatching { Color.parseColor(this) }.getOrElse { Color.BLACK }
        )

        /**
         * Copies a domain Title into a TextUiModel, keeping the text and both offsets and parsing
         * the color with the black fallback.
         */
        private fun DynamicSubComponent.Title.toTextUiModel() = TextUiModel(
            text = text,
            color = color.parseColor(),
            verticalOffset = verticalOffset,
            horizontalOffset = horizontalOffset,
        )
    }
}
