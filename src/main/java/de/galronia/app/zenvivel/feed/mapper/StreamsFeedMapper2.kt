/*
 * Turns one bundle of live, upcoming and recorded shows, product items, post carousel items and
 * creator slider models into the ordered, immutable list of sections that makes up the streams
 * feed. mapItem picks one of three layouts by checking, in order, whether there are live, upcoming
 * or recorded shows. Within the chosen layout it appends each other section only when its source
 * list has entries. The coroutine dispatcher is passed straight to BaseMapper, and the mapper
 * keeps no state of its own, so each result depends only on the bundle passed in.
 */
package de.galronia.app.zenvivel.feed.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.zenvivel.R
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.creatorslider.model.CreatorSliderUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.post.carousel.model.PostCarouselItemUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineDispatcher

class StreamsFeedMapper2
    constructor(
        coroutineDispatcher: CoroutineDispatcher,
    ) : BaseMapper<StreamsFeedMapper2.StreamsFeedUiModels, ImmutableList<StreamsFeedItemUiModel>>(coroutineDispatcher) {
        // The layout comes from the first non-empty show list in the order live, upcoming,
        // recorded. A bundle with live and recorded shows therefore uses the live layout and still
        // gets a recorded section. A bundle with no shows of any kind yields an empty list, even
        // when products, posts or creators are present.
        override suspend fun mapItem(item: StreamsFeedUiModels): ImmutableList<StreamsFeedItemUiModel> {
            val liveShows = item.liveShows
            val upcomingShows = item.upcomingShows
            val recordedShows = item.recordedShows
            val productItemUiModels = item.productItemUiModels
            val postsCarouselItemUiModels = item.postsCarouselItemUiModels
            val creatorSliderUiModels = item.creatorSliderUiModels

            // The order of the sections depends on which kind of show is available first
            val uiModels =
                when {
                    liveShows.isNotEmpty() ->
                        buildList {
                            // Each live show becomes its own item, and only index 0 carries the
                            // live heading and subtitle. With three live shows, for example, the
                            // list starts with one titled item followed by two whose title and
                            // subtitle are null.
                            addAll(
                                liveShows.mapIndexed { index, show ->
                                    StreamsFeedItemUiModel.LiveShow(
                                        show = show,
                                        titleResId = if (index == 0) R.string.home_screen_feed_live_heading else null,
                                        subtitleResId = if (index == 0) R.string.home_screen_feed_live_subtitle else null,
                                    )
                                },
                            )
                            // In the live layout the order is live shows, products, posts,
                            // upcoming shows, recorded shows, then creators. A section whose
                            // source list is empty is left out rather than added empty.
                            if (productItemUiModels.isNotEmpty()) {
                                add(
                                    StreamsFeedItemUiModel.ProductSlider(
                                        productItemUiModels.toPersistentList(),
                                    ),
                                )
                            }

                            if (postsCarouselItemUiModels.isNotEmpty()) {
                                add(
                                    StreamsFeedItemUiModel.PostCarouselItems(
                                        postsCarouselItemUiModels.toImmutableList(),
                                    ),
                                )
                            }
                            // Upcoming and recorded shows can both appear below the live ones,
                            // because this branch is taken whenever any live show exists.
                            if (upcomingShows.isNotEmpty()) {
                                add(StreamsFeedItemUiModel.UpcomingShowsCarouselItems(upcomingShows.toImmutableList()))
                            }
                            // Every layout passes the same recorded heading resource, so only the
                            // live items vary their titles.
                            if (recordedShows.isNotEmpty()) {
                                add(
                                    StreamsFeedItemUiModel.RecordedShows(
                                        shows = recordedShows.toImmutableList(),
                                        titleResId = R.string.home_screen_feed_recorded_heading,
                                    ),
                                )
                            }
                            if (creatorSliderUiModels.isNotEmpty()) {
                                add(
                                    StreamsFeedItemUiModel.CreatorSlider(
                                        creatorSliderUiModel = creatorSliderUiModels.toImmutableList(),
                                    ),
                                )
                            }
                        }

                    // Reached only when there are no live shows, so no LiveShow items appear. This
                    // layout leads with upcoming shows and places posts ahead of products, the
                    // reverse of the live layout.
                    upcomingShows.isNotEmpty() ->
                        buildList {
                            if (upcomingShows.isNotEmpty()) {
                                add(StreamsFeedItemUiModel.UpcomingShowsCarouselItems(upcomingShows.toImmutableList()))
                            }
                            if (postsCarouselItemUiModels.isNotEmpty()) {
                                add(
                                    StreamsFeedItemUiModel.PostCarouselItems(
                                        postsCarouselItemUiModels.toImmutableList(),
                                    ),
                                )
                            }
                            if (productItemUiModels.isNotEmpty()) {
                                add(
                                    StreamsFeedItemUiModel.ProductSlider(
                                        productItemUiModels.toPersistentList(),
                                    ),
                                )
                            }
                            if (recordedShows.isNotEmpty()) {
                                add(
                                    StreamsFeedItemUiModel.RecordedShows(
                                        shows = recordedShows.toImmutableList(),
                                        titleResId = R.string.home_screen_feed_recorded_heading,
                                    ),
                                )
                            }
                            if (creatorSliderUiModels.isNotEmpty()) {
                                add(
                                    StreamsFeedItemUiModel.CreatorSlider(
                                        creatorSliderUiModel = creatorSliderUiModels.toImmutableList(),
                                    ),
                                )
                            }
                        }

                    // Reached only when both the live and upcoming lists are empty, so the
                    // recorded section is added without a check and no upcoming carousel can
                    // appear. Here creators come before posts.
                    recordedShows.isNotEmpty() ->
                        buildList {
                            add(
                                StreamsFeedItemUiModel.RecordedShows(
                                    shows = recordedShows.toImmutableList(),
                                    titleResId = R.string.home_screen_feed_recorded_heading,
                                ),
                            )
                            if (productItemUiModels.isNotEmpty()) {
                                add(
                                    StreamsFeedItemUiModel.ProductSlider(
                                        productItemUiModels.toPersistentList(),
                                    ),
                                )
                            }
                            if (creatorSliderUiModels.isNotEmpty()) {
                                add(
                                    StreamsFeedItemUiModel.CreatorSlider(
                                        creatorSliderUiModel = creatorSliderUiModels.toImmutableList(),
                                    ),
                                )
                            }
                            if (postsCarouselItemUiModels.isNotEmpty()) {
                                add(
                                    StreamsFeedItemUiModel.PostCarouselItems(
                                        postsCarouselItemUiModels.toImmutableList(),
                                    ),
                                )
                            }
                        }

                    else -> listOf()
                }
            // buildList yields a read-only List and the else branch a plain empty list, so this
            // conversion gives callers an ImmutableList in every case.
            return uiModels.toImmutableList()
        }

        // Input bundle for mapItem. Any of its lists may be empty, and the mapper only reads them
        // without changing them.
        data class StreamsFeedUiModels(
            val liveShows: List<FeedShowUiModel.Live>,
            val upcomingShows: List<FeedShowUiModel.Upcoming.Preview>,
            val recordedShows: List<FeedShowUiModel.Recorded>,
            val productItemUiModels: List<ProductItemUiModel>,
            val postsCarouselItemUiModels: List<PostCarouselItemUiModel>,
            val creatorSliderUiModels: ArrayList<CreatorSliderUiModel>,
        )
    }
