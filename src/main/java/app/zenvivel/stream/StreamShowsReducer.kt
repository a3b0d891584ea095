/*
 * Folds one ShowUpdate into a StreamShowsAndPosts and returns the resulting value. doReduce checks
 * that the status ordinal fits the update form. WithShow updates then go to the companion helpers
 * or to an id-based replacement, and WithShowId updates go to removals by id. Each helper acts
 * only when the show has the subtype it expects; otherwise it returns the state unchanged.
 * Unsupported pairings of form and ordinal throw IllegalStateException.
 */
package app.zenvivel.stream

import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.common.replaceFirstMatching
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import markers.ReducerMarker

@ReducerMarker
internal class StreamShowsReducer(
    defaultDispatcher: CoroutineDispatcher
) : Reducer<StreamShowsAndPosts, ShowUpdate>(defaultDispatcher) {

    // Branches are keyed by the ordinal of the show status
    override suspend fun doReduce(entity: StreamShowsAndPosts, input: ShowUpdate) =
        when (input) {
            is ShowUpdate.WithShow -> {
                val status = input.status
                val show = input.show
                // WithShow accepts ordinals 0, 1, 3, 4 and 5. Ordinals 2, 6 and 7 throw here
                // because they are handled only in the WithShowId form.
                when (status.ordinal) {
                    2,
                    6,
                    7 -> throw IllegalStateException(
                        "ShowStatus of type $status is invalid for ${ShowUpdate.WithShow::class}"
                    )
                    // Ordinal 0 upserts into upcomingShows. A Live or Recorded show returns the
                    // state unchanged.
                    0 -> upsertUpcomingShow(entity, input)
                    // Ordinal 1 prepends a Live show to liveShows and drops its id from
                    // upcomingShows. Other subtypes change nothing.
                    1 -> addLiveShow(entity, input)
                    // Ordinal 3 prepends a Recorded show. Other subtypes change nothing.
                    3 -> addRecordedShow(entity, input)
                    // Ordinal 4 hands the list matching the show's own subtype to
                    // replaceFirstMatching, with an id predicate and the incoming show as the
                    // replacement. The other two lists are left unchanged.
                    4 -> {
                        when (show) {
                            is Show.Live -> entity.copy(
                                liveShows = entity.liveShows
                                    .replaceFirstMatching(
                                        { it.id == show.id },
                                        { show }
                                    )
                            )
                            is Show.Upcoming -> entity.copy(
                                upcomingShows = entity.upcomingShows
                                    .replaceFirstMatching(
                                        { it.id == show.id },
                                        { show }
                                    )
                            )
                            is Show.Recorded -> entity.copy(
                                recordedShows = entity.recordedShows
                                    .replaceFirstMatching(
                                        { it.id == show.id },
                                        { show }
                                    )
                            )
                        }
                    }
                    // Ordinal 5 chooses the helper by subtype, so unlike ordinals 0, 1 and 3,
                    // every subtype reaches a helper that accepts it.
                    5 -> {
                        when (show) {
                            is Show.Live -> addLiveShow(entity, input)
                            is Show.Upcoming -> upsertUpcomingShow(entity, input)
                            is Show.Recorded -> addRecordedShow(entity, input)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            is ShowUpdate.WithShowId -> {
                val status = input.status
                val showId = input.showId
                // WithShowId accepts only ordinals 2, 6 and 7; every other ordinal throws.
                when (status.ordinal) {
                    0,
                    1,
                    3,
                    4,
                    5 -> throw IllegalStateException(
                        "ShowStatus of type $status is invalid for ${ShowUpdate.WithShowId::class}"
                    )
                    // Ordinal 2 affects liveShows only. removeIf drops every entry with the id,
                    // not just the first one.
                    2 -> {
                        val newLiveShows =
                            entity.liveShows
                                .toMutableList()
                                .apply { removeIf { it.id == showId } }
                        entity.copy(
                            liveShows = newLiveShows
                        )
                    }
                    // Ordinals 6 and 7 remove the id from all three lists. For example, an id
                    // present in both live and recorded is gone from both.
                    6,
                    7 -> {
                        entity.copy(
                            liveShows = entity.liveShows
                                .filterNot { it.id == showId },
                            upcomingShows = entity.upcomingShows
                                .filterNot { it.id == showId },
                            recordedShows = entity.recordedShows
                                .filterNot { it.id == showId }
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }

    companion object {

        /**
         * Inserts at index 0, so the latest arrival comes first. No existing entry with the same
         * id is removed beforehand.
         */
        private fun addRecordedShow(
            posts: StreamShowsAndPosts,
            action: ShowUpdate.WithShow
        ): StreamShowsAndPosts =
            when (val show = action.show) {
                is Show.Recorded -> {
                    val newRecordedShow =
                        posts.recordedShows
                            .toMutableList()
                            .apply { add(0, show) }
                    posts.copy(
                        recordedShows = newRecordedShow
                    )
                }
                else -> posts
            }

        /**
         * Replaces by id, then keeps upcomingShows in ascending startingDate order. For example,
         * dates [10, 20] with the 20 entry updated to 5 become [10], then [10, 5], then [5, 10].
         * The sort is stable, and compareValues orders nulls before any value.
         */
        private fun upsertUpcomingShow(
            posts: StreamShowsAndPosts,
            action: ShowUpdate.WithShow
        ): StreamShowsAndPosts =
            when (val show = action.show) {
                is Show.Upcoming -> {
                    val newUpcomingShows =
                        posts.upcomingShows
                            .filterNot { it.id == show.id }
                            .plus(show)
                            .sortedWith { a, b -> compareValues(a.startingDate, b.startingDate) }
                    posts.copy(
                        upcomingShows = newUpcomingShows
                    )
                }
                else -> posts
            }

        /**
         * Moves a Live show out of upcomingShows and prepends it to liveShows. An existing live
         * entry with the same id is kept.
         */
        private fun addLiveShow(
            posts: StreamShowsAndPosts,
            action: ShowUpdate.WithShow
        ): StreamShowsAndPosts = when (val show = action.show) {
            is Show.Live -> {
                val newUpcomingShows =
                    posts.upcomingShows
                        .toMutableList()
                        .apply { removeIf { it.id == show.id } }
                posts.copy(
                    liveShows = posts.liveShows
                        .toMutableList()
                        .apply { add(0, show) },
                    upcomingShows = newUpcomingShows
                )
            }
            else -> posts
        }

    }
}
