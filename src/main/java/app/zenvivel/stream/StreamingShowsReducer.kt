/*
 * Folds one ShowUpdate into a StreamingShows holding live, upcoming and recorded lists, and
 * returns the resulting value. The status ordinal must fit the update form. WithShow updates then
 * insert, upsert or replace by id, and WithShowId updates remove by id. Helpers ignore shows of
 * the wrong subtype by returning the state unchanged. Mismatched form and ordinal pairings throw
 * IllegalStateException.
 */
package app.zenvivel.stream

import kotlinx.coroutines.CoroutineDispatcher
import app.tracking.common.replaceFirstMatching
import de.galronia.app.domain.Reducer
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.StreamingShows

class StreamingShowsReducer(
    defaultDispatcher: CoroutineDispatcher
) : Reducer<StreamingShows, ShowUpdate>(defaultDispatcher) {

    // Branches are keyed by the ordinal of the show status
    override suspend fun doReduce(entity: StreamingShows, input: ShowUpdate) =
        when (input) {
            is ShowUpdate.WithShow -> {
                val status = input.status
                val show = input.show
                // Ordinals 2, 6 and 7 are valid only with a bare show id, so they throw for a full
                // Show.
                when (status.ordinal) {
                    2,
                    6,
                    7 -> throw IllegalStateException(
                        "ShowStatus of type $status is invalid for ${ShowUpdate.WithShow::class}"
                    )
                    // Ordinal 0 upserts an Upcoming show. Any other subtype leaves the state
                    // unchanged.
                    0 -> upsertUpcomingShow(entity, input)
                    // Ordinal 1 makes a Live show current by prepending it and removing its id
                    // from upcoming.
                    1 -> addLiveShow(entity, input)
                    // Ordinal 3 prepends a Recorded show. Other subtypes are ignored.
                    3 -> addRecordedShow(entity, input)
                    // Ordinal 4 updates only the list of the show's own subtype, through
                    // replaceFirstMatching with an id predicate. The other lists stay as they
                    // were.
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
                    // Ordinal 5 lets the subtype pick the helper, so each subtype is always
                    // accepted by its matching helper.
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
                // Only ordinals 2, 6 and 7 carry just an id; all others throw.
                when (status.ordinal) {
                    0,
                    1,
                    3,
                    4,
                    5 -> throw IllegalStateException(
                        "ShowStatus of type $status is invalid for ${ShowUpdate.WithShowId::class}"
                    )
                    // Ordinal 2 removes the id from liveShows alone, dropping every matching
                    // entry.
                    2 -> {
                        val newLiveShows =
                            entity.liveShows
                                .toMutableList()
                                .apply { removeIf { it.id == showId } }
                        entity.copy(
                            liveShows = newLiveShows
                        )
                    }
                    // Ordinals 6 and 7 purge the id from all three lists.
                    6,
                    7 -> {
                        // Builds a new StreamingShows from only the three filtered lists instead
                        // of calling copy().
                        StreamingShows(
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
         * Prepends a Recorded show without first removing an existing entry with the same id.
         */
        private fun addRecordedShow(
            posts: StreamingShows,
            action: ShowUpdate.WithShow
        ): StreamingShows =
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
         * Removes any entry with the same id, appends the show, and re-sorts by startingDate
         * ascending. For example, ids a(10) and b(20) with b updated to 5 end as b(5), a(10).
         * compareValues places null dates first.
         */
        private fun upsertUpcomingShow(
            posts: StreamingShows,
            action: ShowUpdate.WithShow
        ): StreamingShows =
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
         * Removes every upcoming entry with the show's id and puts the show at the front of
         * liveShows. Live entries with that id are not removed first.
         */
        private fun addLiveShow(
            posts: StreamingShows,
            action: ShowUpdate.WithShow
        ): StreamingShows = when (val show = action.show) {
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
