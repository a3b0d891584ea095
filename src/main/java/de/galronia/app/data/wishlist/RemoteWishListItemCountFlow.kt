/*
 * Turns an upstream flow into a Flow<Any?> whose collect branch is chosen by a private Kind set by
 * the constructor. With the repository constructor (STATE), each OperationResult becomes a count:
 * null while loading, the list size on success, and 0 otherwise. With the PostsViewModel
 * constructor (POSTS), every upstream value goes to a collector built from the downstream
 * collector and the view model, and that collector does the mapping. The source field holds
 * whichever object was passed and is cast back per kind.
 */
package de.galronia.app.data.wishlist

import de.galronia.app.zenvivel.feed.post.PostsViewModel
import de.galronia.app.zenvivel.feed.post.`PostsViewModel$combinePageAndUserInfo$$inlined$map$1$2`
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.operation.OperationResult

class RemoteWishListItemCountFlow private constructor(
    kind: Kind,
    upstream: Flow<*>,
    source: Any,
) : Flow<Any?> {
    private val kind: Kind = kind
    private val upstream: Flow<*> = upstream
    private val source: Any = source

    private enum class Kind {
        STATE,
        POSTS,
    }

    constructor(
        upstream: Flow<*>,
        source: WishListRepositoryImpl,
    ) : this(
        kind = Kind.STATE,
        upstream = upstream,
        source = source,
    )

    constructor(
        upstream: Flow<*>,
        source: PostsViewModel,
    ) : this(
        kind = Kind.POSTS,
        upstream = upstream,
        source = source,
    )

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(
        collector: FlowCollector<Any?>,
    ) {
        when (kind) {
            Kind.STATE -> {
                // Upstream is only cast to Flow here, not StateFlow, so any flow of
                // OperationResult values is accepted, including one that completes.
                val weeStateFlow = this.upstream as Flow<Any?>
                weeStateFlow.collect(object : FlowCollector<Any?> {
                    override suspend fun emit(value: Any?) {
                        // No count while loading; a failed result counts as zero items.
                        collector.emit(
                            value = when (val result = value as OperationResult<*>) {
                                is OperationResult.Loading -> null
                                is OperationResult.Success<*> -> (result.data as List<*>).size
                                else -> 0
                            },
                        )
                    }
                })
            }
            Kind.POSTS -> {
                // The cast holds because only the PostsViewModel constructor sets Kind.POSTS.
                val viewModel = this.source as PostsViewModel
                val weeFlow = this.upstream as Flow<Any?>
                weeFlow.collect(
                    `PostsViewModel$combinePageAndUserInfo$$inlined$map$1$2`<Any?>(collector, viewModel),
                )
            }
        }
    }
}
