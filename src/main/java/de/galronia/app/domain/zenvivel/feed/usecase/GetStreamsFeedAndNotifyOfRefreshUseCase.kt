/*
 * Builds a streams feed in three steps: it loads stream shows and posts, has the streaming show
 * repository prepare them, and hands the result to the inherited createStreamsFeed. The
 * constructor's repositories and mappers are exposed as StreamsFeedCreator properties so that step
 * can use them. Any failure in the three steps is logged once and then rethrown to the caller.
 */
package de.galronia.app.domain.zenvivel.feed.usecase

import configuration.LocalizedBackendConfigurationRepository
import creator.CreatorRepository
import de.galronia.app.domain.zenvivel.feed.model.StreamsFeed
import de.galronia.app.domain.zenvivel.util.StreamsFeedCreator
import de.galronia.app.domain.util.ExceptionLogger
import post.PostRepository
import product.ProductRepository
import productmapping.ProductListAndSkuToStreamShowIdMapToProductToStreamShowIdMapMapper
import skumapping.StreamShowListToSkuToStreamIdMapMapper
import streamingshow.StreamingShowRepository

/** Loads the stream shows and posts and builds the [StreamsFeed] from them */
class GetStreamsFeedAndNotifyOfRefreshUseCase(
  override val postRepository: PostRepository,
  override val productRepository: ProductRepository,
  private val streamingShowRepository: StreamingShowRepository,
  override val creatorRepository: CreatorRepository,
  override val streamShowListToSkuToStreamIdMapMapper: StreamShowListToSkuToStreamIdMapMapper,
  private val productListAndSkuToStreamShowIdMapToProductToStreamShowIdMapMapper:
    ProductListAndSkuToStreamShowIdMapToProductToStreamShowIdMapMapper,
  override val localizedBackendConfigurationRepository: LocalizedBackendConfigurationRepository,
) : StreamsFeedCreator {
  /**
   * Computed from the configuration repository on every access; nothing is cached here.
   */
  override val name: String
    get() = localizedBackendConfigurationRepository.getCountryName()

  /**
   * Exposes the constructor's long-named mapper under the interface's property name, so the
   * creator works with that same instance.
   */
  override val productListAndSkuToStreamShowIdMapMapper:
    ProductListAndSkuToStreamShowIdMapToProductToStreamShowIdMapMapper
    get() = productListAndSkuToStreamShowIdMapToProductToStreamShowIdMapMapper

  /**
   * Loads and prepares the stream shows and posts and builds a [StreamsFeed] from them. Failures
   * are logged and rethrown.
   */
  suspend fun execute(): StreamsFeed {
    // Loading and preparing run inside runCatching, and feed creation runs inside mapCatching. An
    // exception from any of the three steps therefore reaches the single onFailure log, and
    // getOrThrow then rethrows it unchanged.
    return runCatching {
        // `also` returns the loaded value itself, so preparation runs only for its effect and
        // always finishes before the feed is built from that same object.
        streamingShowRepository.loadStreamShowsAndPosts().also { streamShowsAndPosts ->
          streamingShowRepository.prepareStreamShowsAndPosts(streamShowsAndPosts)
        }
      }
      .mapCatching { streamContentAndPosts -> createStreamsFeed(streamContentAndPosts) }
      .onFailure { exception ->
        ExceptionLogger.log(
          exception,
          "Couldn't fetch feed shows.",
          GetStreamsFeedAndNotifyOfRefreshUseCase::class,
        )
      }
      .getOrThrow()
  }
}
