/*
 * Loads creator data for the creator profile feature: suggestion lists, a profile's information,
 * and a creator's streaming shows together with their posts. Each call builds a fresh CreatorApi
 * from the factory, wraps the work in runCatching, logs failures through Logger2 and finishes with
 * getOrThrowErrorPcg using throwableToErrorMapper. fetchCreatorInformation stores its last
 * successful result in memory. getCreatorInformation reads that result, and clear resets it, so
 * callers must fetch before reading.
 */
package de.galronia.app.data.zenvivel.creatorprofile

import annotations.Serializer

import app.config.holder2.LocalizedConfigRepositoryContainer

import app.error.mapper2.ThrowableToErrorMapper

import app.post.api.PostApi

import app.creator.CreatorProfileRepository

import app.feed.CreatorApi

import app.creator.mapper.CreatorProfileMapper

import app.follow.mapper.StreamerToggleFollowingMapper

import auth.AccessTokenFormatter

import kotlinx.coroutines.coroutineScope

import de.galronia.app.data.post.mapper.PostResponseAndPageInfoToPostPageMapper

import de.galronia.app.data.zenvivel.creatorprofile.mapper.CreatorInformationMapper

import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamingShowsAndPostsMapper
import de.galronia.app.data.post.model.PostsResponse

import de.galronia.app.data.zenvivel.util.StreamingShowResponseConverter

import de.galronia.app.data.utils.getOrThrowErrorPcg

import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation

import logging.Logger2

internal class CreatorRepositoryImpl(
    private val creatorServiceCreator: () -> CreatorApi,
    private val postDataSource: PostApi,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val creatorInformationResponseAndBaseUrlAndCreatorIdToCreatorInformationMapper: CreatorInformationMapper,
    private val postResponseAndPageInfoMapper: PostResponseAndPageInfoToPostPageMapper,
    private val getLimeLightApiBaseUrlUseCase: LocalizedConfigRepositoryContainer,
    private val creatorSuggestionResponseToCreatorListMapper: CreatorProfileMapper,
    private val streamingShowResponseToStreamingShowsAndPostsMapper: StreamingShowResponseToStreamingShowsAndPostsMapper,
    followStreamerToFollowRequestBodyMapper: StreamerToggleFollowingMapper,
    accessTokenFormatter: AccessTokenFormatter
) : CreatorProfileRepository, StreamingShowResponseConverter {

    /**
     * Written only by a successful fetchCreatorInformation and reset to null by clear. A failed
     * fetch keeps the previous value.
     */
    private var cachedCreatorInformation: CreatorInformation? = null

    /**
     * Requests offset 0 and limit 5 with the creator id as the query, then maps with page 0 and
     * itemsPerPage 5, so at most the first five posts come back. Any failure, including a failed
     * cast to PostsResponse, is logged and becomes an empty list instead of an error.
     */
    private suspend fun getPostsByCreatorId(creatorId: String) = runCatching {
        (postDataSource.loadPosts(offset = 0, limit = 5, query = creatorId) as PostsResponse).let { postsResponse ->
            postResponseAndPageInfoMapper.map(PostResponseAndPageInfoToPostPageMapper.PostResponseAndPageInfo(postsResponse, page = 0, itemsPerPage = 5)).posts
        }
    }
        .onFailure { Logger2.e(it, "Failed to get video posts for creator id: $creatorId") }
        .getOrDefault(emptyList())

    override suspend fun getCreatorSuggestion(
        reload: Boolean,
        perPage: Int,
        query: String
    ): List<Creator> = creatorServiceCreator().runCatching {
        // The CreatorApi from the factory is the receiver here, so this calls its own
        // loadCreatorsSuggestion. The arguments are passed in a different order than this method's
        // parameters.
        loadCreatorsSuggestion(query, reload, perPage)
    }
        .mapCatching { creatorSuggestionResponseToCreatorListMapper.mapIterable(it.creators) }
        .onFailure { Logger2.e(it, "Failed to get creators suggestion") }
        .getOrThrowErrorPcg(throwableToErrorMapper)


    override fun getCreatorInformation(): CreatorInformation? = cachedCreatorInformation

    @Serializer
    override suspend fun getStreamShowsAndPostsByCreatorId(creatorId: String) = coroutineScope {
        // coroutineScope gives the nested suspend calls a scope. Its result is the Result built
        // here, so the handlers below see any failure from both requests.
        runCatching {
            // Asks for show recommendations starting at 0 with a count of 20.
            val streamingShows = creatorServiceCreator().loadShowRecommendations(creatorId, 0, 20)
            // The posts slot is replaced with getPostsByCreatorId's list. A posts failure
            // therefore yields empty posts, not a failed call.
            streamingShows.toStreamShowsAndPosts().copy(posts = getPostsByCreatorId(creatorId))
        }
    }
        .onFailure { Logger2.e(it, "Failed to get stream shows and posts by creator id: $creatorId") }
        .getOrThrowErrorPcg(throwableToErrorMapper)

    override fun clear() {
        cachedCreatorInformation = null
    }

    /**
     * A base URL failure is logged here and rethrown inside mapCatching. The outer onFailure then
     * logs it a second time before getOrThrowErrorPcg handles it.
     */
    override suspend fun fetchCreatorInformation(creatorId: String): CreatorInformation =
        creatorServiceCreator().runCatching { loadCreatorProfile(creatorId) }
            .mapCatching { creatorProfile ->
                val baseUrl = runCatching { getLimeLightApiBaseUrlUseCase.localizedBackendConfigurationRepository.getBaseUrl() }
                    .onFailure { Logger2.e(it, "Failed to get base url for creator profile.") }
                    .getOrThrow()
                // Combines the profile response, base URL and requested creator id into the
                // mapper's input.
                creatorInformationResponseAndBaseUrlAndCreatorIdToCreatorInformationMapper.map(CreatorInformationMapper.CreatorInformationResponseAndBaseUrlAndCreatorId(creatorProfile, baseUrl, creatorId))
            }
            .onFailure { Logger2.e(it, "Failed to get creator information") }
            .onSuccess { cachedCreatorInformation = it }
            .getOrThrowErrorPcg(throwableToErrorMapper)


    /**
     * Supplies the injected mapper to satisfy the StreamingShowResponseConverter member.
     */
    override val mapper: StreamingShowResponseToStreamingShowsAndPostsMapper get() = streamingShowResponseToStreamingShowsAndPostsMapper

}
