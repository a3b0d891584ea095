/*
 * Drives one dynamic content page. It loads the page's element list for the given page info, maps
 * it to a Complete ui state, and then fills in each element's sub-state (downloads, posts
 * carousel, resolver results) one after another in a separate coroutine. All page state lives in
 * the private uiState flow. On the dashboard it is combined with recent products before it reaches
 * uiStateFlow, and elementStateFlow exposes only its downloads part. User events enter through
 * handle, which turns them into navigation targets on navigationChannel, effects on loadChannel,
 * promotion bar sheet state changes, or tracking calls.
 */
package de.galronia.app.dynamiccontent.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetChildCategoriesUseCase
import categories.tracking.CategoryClickListener
import categories.tracking.CategoriesTrackingValve
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.dynamiccontent.model.DynamicPageInfo
import de.galronia.app.domain.post.model.Post
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.recents.usecase.GetRecentProductsFlowUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCampaignIdUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCategoryPathUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSearchTermUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackPromotionBarClickUseCase
import de.galronia.app.domain.tracking.home.TrackDynamicContentScreenImpressionEventUseCase
import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.dynamiccontent.mapper.OnDynamicContentProductListViewUiEventToDynamicContentEffectMapper
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentUiModel
import de.galronia.app.dynamiccontent.model.DynamicContentUiState
import de.galronia.app.dynamiccontent.model.NavigationTarget
import de.galronia.app.dynamiccontent.resolver.DynamicContentElementResolver
import de.galronia.app.zenvivel.feed.post.carousel.mapper.IndexedPostToPostCarouselItemUiModelMapper
import de.galronia.app.zenvivel.feed.post.carousel.model.PostCarouselItemUiModel
import de.galronia.app.util.extension.flow.toStateFlow
import dynamicelements.GetDynamicElementsByIdUseCase
import dynamicelements.GetDynamicElementsByTitleUseCase
import dynamicelements.GetDynamicElementsFromHomeUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.product.reducer.ToggleCompleteReducer
import app.product.reducer.RemoveWithEntryIdReducer
import app.product.reducer.RecentProductsReducer
import app.dynamiccontent.mapper.DownloadableReducer
import app.dynamiccontent.mapper.DynamicElementMapper
import app.dynamiccontent.mapper.ProductGridViewMapper
import app.dynamiccontent.mapper.ErrorMapper
import tracking.category.PromotionBarTitleAndScreen
import kotlin.coroutines.coroutineContext

/**
 * The two delegated interfaces are implemented by the passed-in objects, so their members are
 * called on this view model without being written here. getRecentProductsFlowUseCase is a plain
 * constructor parameter because it is used only while uiStateFlow is initialized.
 */
class DynamicContentViewModel(
    val pageInfo: DynamicPageInfo,
    private val trackDynamicContentScreenImpressionEventUseCase: TrackDynamicContentScreenImpressionEventUseCase,
    private val getDynamicElementsFromHomeUseCase: GetDynamicElementsFromHomeUseCase,
    private val getDynamicElementsByIdUseCase: GetDynamicElementsByIdUseCase,
    private val getDynamicElementsByTitleUseCase: GetDynamicElementsByTitleUseCase,
    private val getChildCategoriesUseCase: GetChildCategoriesUseCase,
    private val getPostsByPageUseCase: GetPostsByPageUseCase,
    private val postTrackingUseCase: PostTrackingUseCase,
    private val dynamicContentUiStateAndDynamicContentElementUiStateReducer: RemoveWithEntryIdReducer,
    private val dynamicElementToDynamicContentElementUiStateMapper: DynamicElementMapper,
    private val throwableToDynamicContentUiStateErrorMapper: ErrorMapper,
    private val indexedPostToPostCarouselItemUiModelMapper: IndexedPostToPostCarouselItemUiModelMapper,
    private val cacheSearchResultQueryFromCategoryPathUseCase: CacheSearchResultQueryFromCategoryPathUseCase,
    internal val cacheSearchResultQueryFromCampaignIdUseCase: CacheSearchResultQueryFromCampaignIdUseCase,
    private val cacheSearchResultQueryFromSearchTermUseCase: CacheSearchResultQueryFromSearchTermUseCase,
    getRecentProductsFlowUseCase: GetRecentProductsFlowUseCase,
    private val trackOverlayEventUseCase: TrackOverlayEventUseCase,
    private val trackPromotionBarClickUseCase: TrackPromotionBarClickUseCase,
    private val commonProductInformationProviderToProductItemUiModelMapper: CommonProductInformationProviderToProductItemUiModelMapper,
    private val recentProductItemUiModelsToDynamicContentUiStateReducer: RecentProductsReducer,
    private val dynamicContentUiStateToDownloadableDynamicElementReducer: DownloadableReducer,
    private val completeDynamicContentUiStateAndIsPromotionBarDisplayedReducer: ToggleCompleteReducer,
    categoriesTrackingValve: CategoriesTrackingValve,
    categoriesClickCachingHelper: CategoryClickListener,
    private val onDynamicContentProductListViewUiEventToDynamicContentEffectMapper: OnDynamicContentProductListViewUiEventToDynamicContentEffectMapper,
    private val onProductGridViewDynamicContentUiEventToOnProductGridViewEffectMapper: ProductGridViewMapper,
) : ViewModel(),
    KoinComponent,
    CategoriesTrackingValve by categoriesTrackingValve,
    CategoryClickListener by categoriesClickCachingHelper {

    // Koin's inject is lazy, so the resolver is created on first use in processSubStates, with
    // this view model passed as its parameter.
    private val dynamicContentElementResolver: DynamicContentElementResolver by inject {
        parametersOf(this)
    }

    // Single source of page state. Every load, sub-state reduce, download addition and promotion
    // bar change writes here. It starts as Loading, and each fetchDynamicContent resets it to
    // Loading.
    private val uiState = MutableStateFlow<DynamicContentUiState>(DynamicContentUiState.Loading)

    // A default Channel has no buffer, so each send suspends its coroutine until the navigation
    // collector takes the target. If no collector is active, the send waits.
    internal val navigationChannel = Channel<NavigationTarget>()
    // Carries effects mapped from product list and product grid view events; its element type is
    // Any, so collectors must check what they receive.
    private val loadChannel = Channel<Any>()

    val loadFlow = loadChannel.receiveAsFlow()

    // Chosen once from pageInfo at construction. Only the dashboard mixes recent products into the
    // state; every other page exposes uiState unchanged.
    val uiStateFlow: StateFlow<DynamicContentUiState> = when (pageInfo) {
        is DynamicPageInfo.Dashboard -> {
            // A throw while creating the recent products flow is logged and replaced by a flow of
            // no products, so it cannot fail construction of the view model.
            val recentProductsFlow: Flow<List<Product>> = runCatching {
                // Called once per view model. A throw here does not abort construction, because
                // runCatching turns it into a flow of one empty list.
                getRecentProductsFlowUseCase.execute()
            }.onFailure { throwable ->
                Logger.error(throwable, "Could not get recent products flow")
            }.getOrElse { flowOf(emptyList()) }

            // Declared after uiState, so the combined flow reads an already initialized state
            // holder.
            getDynamicContentUiStateWithRecentProducts(recentProductsFlow)
        }

        else -> {
            uiState.asStateFlow()
        }
    }

    // Exposes navigation targets for a single collector; receiveAsFlow hands each target to one
    // collector only.
    val navigationFlow = navigationChannel.receiveAsFlow()

    // Keeps only the downloads sub-state of Complete states. mapNotNull drops Loading and Error
    // states, so the last downloads value stays visible while a new load runs; null is the value
    // before the first Complete state.
    val elementStateFlow = uiStateFlow
        .map { dynamicContentUiState -> dynamicContentUiState as? DynamicContentUiState.Complete }
        .mapNotNull { completeUiState -> completeUiState?.downloadsDynamicContentElementUiState }
        .toStateFlow(viewModelScope, null)

    // Runs after all property initializers above, so the first load writes into flows that already
    // exist.
    init {
        fetchDynamicContent()
    }

    // combine emits only after both sources have emitted once, so the result stays Loading until
    // the recent products flow delivers its first list. After that, every uiState change or new
    // product list is passed through the recent products reducer.
    private fun getDynamicContentUiStateWithRecentProducts(
        recentProductsFlow: Flow<List<Product>>,
    ): StateFlow<DynamicContentUiState> =
        combine(
            uiState,
            recentProductsFlow.map { recentProducts -> toProductItemUiModelList(recentProducts) },
        ) { dynamicContentUiState, recentProductItemUiModels ->
            recentProductItemUiModelsToDynamicContentUiStateReducer.reduce(
                dynamicContentUiState,
                recentProductItemUiModels,
            )
        }.toStateFlow(
            viewModelScope,
            DynamicContentUiState.Loading,
        )

    // Each call launches a new load; earlier loads are not cancelled, so their later writes can
    // still reach uiState.
    fun fetchDynamicContent() {
        viewModelScope.launch {
            // The page shows Loading again on every retry, which also drops the previous Complete
            // state and its sub-states.
            uiState.update { DynamicContentUiState.Loading }

            // Any failure, including a missing element list, ends in the catch below and becomes a
            // mapped error state rather than a crash.
            val result: Result<Unit> = try {
                // Category loading is best effort; its failure is logged inside and the load
                // continues.
                loadCategoriesIfNecessary()

                // The recent products element is inserted first and the tablet filter runs
                // afterwards. On a tablet dashboard the categories container is removed, but the
                // recent products element placed before it stays.
                val dynamicElements = addRecentProductsElement(getDynamicElementsByPageInfoOrThrow(pageInfo))
                    .filterNot { dynamicElement ->
                        // Tablets don't show the categories container
                        pageInfo.deviceType == DeviceType.TABLET &&
                            dynamicElement is DynamicElement.CategoriesContainer
                    }

                // Writes the Complete or error state and starts the sub-state coroutine; it does
                // not wait for the sub-states.
                processToUiStates(dynamicElements)
                Result.success(Unit)
            } catch (throwable: Throwable) {
                // ensureActive rethrows only when this coroutine itself is cancelled. A
                // CancellationException from a cancelled callee is treated as an ordinary failure
                // and becomes an error state.
                if (throwable is CancellationException) {
                    coroutineContext.ensureActive()
                }
                Result.failure(throwable)
            }

            // Reached only on failure; success already wrote its state in processToUiStates.
            result.exceptionOrNull()?.let { throwable ->
                Logger.error(throwable, "Could not fetch dynamic content with page info: $pageInfo")

                // The mapped error replaces the whole state, including Loading.
                uiState.update { toUiState(throwable) }
            }
        }
    }

    // On the dashboard the recent products are shown right before the categories container
    private fun addRecentProductsElement(dynamicElements: List<DynamicElement>): List<DynamicElement> {
        (pageInfo as? DynamicPageInfo.Dashboard) ?: return dynamicElements

        // The insertion point is the first categories container; without one, the list is returned
        // unchanged and no recent products row appears. Example: [Banner, CategoriesContainer,
        // Text] becomes [Banner, RecentProducts, CategoriesContainer, Text].
        val categoriesContainerIndex = dynamicElements
            .indexOfFirst { dynamicElement -> dynamicElement is DynamicElement.CategoriesContainer }
            .takeIf { index -> index != -1 }
            ?: return dynamicElements

        // Copies into a mutable list so the caller's list is not changed, then returns a read-only
        // copy.
        return dynamicElements
            .toMutableList()
            .apply { add(categoriesContainerIndex, DynamicElement.RecentProducts) }
            .toList()
    }

    // Each page info type selects its own use case: dashboard by date and device, static pages by
    // title, default pages by content id. A null result from any of them becomes an
    // IllegalArgumentException, which fetchDynamicContent maps to an error state.
    private suspend fun getDynamicElementsByPageInfoOrThrow(pageInfo: DynamicPageInfo): List<DynamicElement> =
        when (pageInfo) {
            is DynamicPageInfo.Dashboard ->
                getDynamicElementsFromHomeUseCase(
                    pageInfo.date,
                    pageInfo.deviceType,
                )

            is DynamicPageInfo.Static ->
                getDynamicElementsByTitleUseCase(
                    pageInfo.title,
                    pageInfo.date,
                    pageInfo.deviceType,
                )

            is DynamicPageInfo.Default ->
                getDynamicElementsByIdUseCase(
                    pageInfo.contentId,
                    pageInfo.date,
                    pageInfo.deviceType,
                )
        } ?: throw IllegalArgumentException("No dynamic elements found")

    // Failures are logged and swallowed, so a page still loads when categories are unavailable.
    // Only this coroutine's own cancellation escapes.
    private suspend fun loadCategoriesIfNecessary() {
        try {
            getChildCategoriesUseCase()
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                coroutineContext.ensureActive()
            }
            Logger.error(throwable, "Could not load categories")
        }
    }

    // Downloads elements are taken out of the element list and represented by the separate
    // downloads field, which starts as Loading until processSubStates settles it.
    private suspend fun processToUiStates(dynamicElements: List<DynamicElement>) {
        val newUiState: DynamicContentUiState = try {
            val dynamicContentElementUiStates =
                dynamicElementToDynamicContentElementUiStateMapper.mapValid(dynamicElements)

            // isPromotionBarBottomSheetDisplayed starts false on every load, so a sheet shown
            // before a reload can be tracked as viewed again.
            Result.success(
                DynamicContentUiState.Complete(
                    downloadsDynamicContentElementUiState = DynamicContentElementUiState.Downloads.Loading(),
                    uiElementUiStates = dynamicContentElementUiStates.filterNot { dynamicContentElementUiState ->
                        dynamicContentElementUiState is DynamicContentElementUiState.Downloads
                    }.toPersistentList(),
                    isPromotionBarBottomSheetDisplayed = false,
                ),
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                coroutineContext.ensureActive()
            }
            // A mapping failure is logged as a warning and replaced by Error.Unknown rather than
            // the mapped error used by fetchDynamicContent.
            Result.failure(throwable)
        }.onFailure { throwable ->
            Logger.warning(
                throwable,
                "Could not map dynamic elements: $dynamicElements to initial " +
                    DynamicContentUiState.Complete::class.simpleName,
            )
        }.getOrElse { DynamicContentUiState.Error.Unknown }

        // Written before the sub-states start, so the page renders its elements while sub-states
        // are still being filled in.
        uiState.update { newUiState }

        // An error state has no elements to enrich, so sub-state work is skipped.
        if (newUiState is DynamicContentUiState.Complete) {
            processSubStates(dynamicElements)
        }
    }

    // Runs in its own coroutine, one element at a time, so a slow posts request delays the
    // resolver calls for later elements.
    private fun processSubStates(dynamicElements: List<DynamicElement>) {
        viewModelScope.launch {
            dynamicElements.forEach { dynamicElement ->
                if (dynamicElement is DynamicElement.Downloadable) {
                    // Each downloadable is folded into the state directly by the downloads
                    // reducer, not by the element reducer.
                    addToUiState(dynamicElement)
                } else if (dynamicElement is DynamicElement.PostsCarousel) {
                    // The posts carousel shows the first page of posts (Empty when there are none).
                    reduce(getPostsCarouselUiState(dynamicElement.entryId))
                } else {
                    // A null from the resolver leaves the state unchanged for that element.
                    dynamicContentElementResolver.resolve(dynamicElement)?.let { dynamicContentElementUiState ->
                        reduce(dynamicContentElementUiState)
                    }
                }
            }
            // Every element is resolved, so no more downloads come: a Loading downloads list is final, as this load's documents (empty: none);
            // the state's list may hold another load's as well (the page loads again on the fragment's resume).
            val documents = dynamicElements.filterIsInstance<DynamicElement.Downloadable>().map { DynamicContentUiModel.Downloadable(it.title, it.url) }
            // Runs after every element above has been handled. It only replaces a still-Loading
            // downloads list, so a list the downloads reducer already set is kept. Example: no
            // downloadable elements gives NotAvailable; two give Complete with those two
            // documents.
            uiState.update { state ->
                val downloads = (state as? DynamicContentUiState.Complete)?.downloadsDynamicContentElementUiState
                // A state that is no longer Complete (a newer load reset it to Loading) is left
                // untouched.
                if (state !is DynamicContentUiState.Complete || downloads !is DynamicContentElementUiState.Downloads.Loading) return@update state
                state.copy(
                    downloadsDynamicContentElementUiState = if (documents.isEmpty()) DynamicContentElementUiState.Downloads.NotAvailable
                    else DynamicContentElementUiState.Downloads.Complete(documents.toImmutableList()),
                )
            }
        }
    }

    // Turns a load failure into the error state shown to the user. If the error mapper itself
    // throws, that is logged and Error.Unknown is used.
    private suspend fun toUiState(throwable: Throwable): DynamicContentUiState =
        try {
            Result.success(throwableToDynamicContentUiStateErrorMapper.map(throwable))
        } catch (mappingThrowable: Throwable) {
            if (mappingThrowable is CancellationException) {
                coroutineContext.ensureActive()
            }
            Result.failure(mappingThrowable)
        }.onFailure { mappingThrowable ->
            Logger.error(
                mappingThrowable,
                "Could not map throwable to ${DynamicContentUiState.Error::class.simpleName}",
            )
        }.getOrElse { DynamicContentUiState.Error.Unknown }

    // Requests posts with the fixed arguments 5, 0 and null. A failure is logged here and
    // rethrown, so the caller decides the fallback.
    private suspend fun getPosts(): List<Post> {
        val result: Result<List<Post>> = try {
            Result.success(getPostsByPageUseCase(5, 0, null).posts)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                coroutineContext.ensureActive()
            }
            Result.failure(throwable)
        }

        result.onFailure { throwable ->
            Logger.error(throwable, "Could not get posts for dynamic content page")
        }

        return result.getOrThrow()
    }

    private suspend fun getPostsCarouselUiState(
        id: String,
    ): DynamicContentElementUiState {
        // Every failure path ends in PostsCarousel.Empty for the same entry id, so the carousel
        // slot is always settled. A fetch error is logged twice: once in getPosts and once below.
        val result: Result<DynamicContentElementUiState> = try {
            val postCarouselItemUiModels = mapPostsToCarouselItems(getPosts())
            // An empty mapped list is turned into a failure on purpose, so zero usable posts also
            // yields Empty instead of a Complete carousel with no items.
            require(postCarouselItemUiModels.isNotEmpty()) { "Post ui model list is empty" }

            Result.success(
                DynamicContentElementUiState.PostsCarousel.Complete(
                    entryId = id,
                    uiModel = DynamicContentUiModel.PostsCarousel(
                        postCarouselItemUiModels = postCarouselItemUiModels.toImmutableList(),
                    ),
                ),
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                coroutineContext.ensureActive()
            }
            Result.failure(throwable)
        }

        result.onFailure { throwable ->
            Logger.error(throwable, "Could not get posts UI state")
        }

        return result.getOrElse { DynamicContentElementUiState.PostsCarousel.Empty(id) }
    }

    // Each post is paired with its position in the fetched list, starting at 0, before mapping.
    private suspend fun mapPostsToCarouselItems(posts: List<Post>): List<PostCarouselItemUiModel> =
        indexedPostToPostCarouselItemUiModelMapper.mapValid(
            posts.mapIndexed { index, post ->
                IndexedPostToPostCarouselItemUiModelMapper.IndexedPost(index, post)
            },
        )

    // Each product's key is its JSON text. When encoding fails, the error is logged and the key is
    // null, but the product is still mapped.
    private suspend fun toProductItemUiModelList(products: List<Product>): List<ProductItemUiModel> {
        val productJsonByProduct = products.associateWith { product ->
            runCatching {
                Json.encodeToJsonElement(Product.serializer(), product)
            }.onFailure { throwable ->
                Logger.error(throwable, "Couldn't convert from ${Product::class.simpleName}")
            }.getOrNull()?.toString()
        }

        // A product whose mapping throws is logged and dropped, so the result can be shorter than
        // the input list.
        return productJsonByProduct.mapNotNull { (product, productJson) ->
            try {
                Result.success(
                    commonProductInformationProviderToProductItemUiModelMapper
                        .map(product)
                        .copy(productKey = productJson),
                )
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) {
                    coroutineContext.ensureActive()
                }
                Result.failure(throwable)
            }.onFailure { throwable ->
                Logger.error(throwable, "Error while mapping Product to ProductItemUiModel: $product")
            }.getOrNull()
        }
    }

    // Reads the item count of the first posts carousel in the current state. It throws when the
    // state is not Complete, has no carousel, or the carousel is not Complete; callers run it
    // inside safelyTrack, so the event is then logged as failed and not sent.
    private fun getPostCount(): Int {
        val postCount = (
            (uiState.value as? DynamicContentUiState.Complete)
                ?.uiElementUiStates
                ?.firstOrNull { dynamicContentElementUiState ->
                    dynamicContentElementUiState is DynamicContentElementUiState.PostsCarousel
                } as? DynamicContentElementUiState.PostsCarousel.Complete
            )
            ?.uiModel
            ?.postCarouselItemUiModels
            ?.size

        return requireNotNull(postCount) { IllegalStateException("Post count cannot be null") }
    }

    // Folds one element sub-state into the current Complete state. When the state is not Complete,
    // for example during a reload, the sub-state is dropped.
    private suspend fun reduce(
        dynamicContentElementUiState: DynamicContentElementUiState,
    ) {
        val completeUiState = uiState.value as? DynamicContentUiState.Complete ?: return

        val newUiState: DynamicContentUiState = try {
            // A reducer result that is not Complete fails this cast, and that failure becomes a
            // mapped error state like any other reducer error.
            Result.success(
                dynamicContentUiStateAndDynamicContentElementUiStateReducer.reduce(
                    completeUiState,
                    dynamicContentElementUiState,
                ) as DynamicContentUiState.Complete,
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                coroutineContext.ensureActive()
            }
            Result.failure(throwable)
        }.onFailure { throwable ->
            Logger.error(
                throwable,
                "Could not reduce $dynamicContentElementUiState to ${DynamicContentUiState.Complete::class.simpleName}",
            )
        }.getOrElse { throwable -> toUiState(throwable) }

        // The reducer runs on another dispatcher: a state written meanwhile (the sheet's shown flag) is reduced again, not overwritten.
        if (!uiState.compareAndSet(completeUiState, newUiState)) reduce(dynamicContentElementUiState)
    }

    // uiState.update may run this lambda more than once if the state changes concurrently. A
    // reducer failure is logged and keeps the state as it was.
    private suspend fun addToUiState(
        downloadableDynamicElement: DynamicElement.Downloadable,
    ) {
        uiState.update { dynamicContentUiState ->
            try {
                dynamicContentUiStateToDownloadableDynamicElementReducer.reduce(
                    dynamicContentUiState,
                    downloadableDynamicElement,
                )
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) {
                    coroutineContext.ensureActive()
                }
                Logger.error(throwable, "Couldn't reduce with Downloadable")
                dynamicContentUiState
            }
        }
    }

    // Stores the search query that matches the banner destination: dynamic pages by title as a
    // category path, products by sku as a search term, search results by campaign id.
    internal suspend fun cacheSearchResultQuery(destination: DynamicContentUiModel.Banner.Destination) {
        when (destination) {
            is DynamicContentUiModel.Banner.Destination.DynamicPage ->
                cacheSearchResultQueryFromCategoryPathUseCase.execute(destination.title)

            is DynamicContentUiModel.Banner.Destination.Product ->
                cacheSearchResultQueryFromSearchTermUseCase.execute(destination.sku.toString())

            is DynamicContentUiModel.Banner.Destination.SearchResults ->
                cacheSearchResultQueryFromCampaignIdUseCase.execute(destination.campaignId)
        }
    }

    // Maps a banner destination to its navigation target and suspends until the navigation
    // collector receives it.
    internal suspend fun navigateTo(destination: DynamicContentUiModel.Banner.Destination) {
        when (destination) {
            is DynamicContentUiModel.Banner.Destination.Product ->
                NavigationTarget.ProductDetail(
                    destination.sku,
                )

            is DynamicContentUiModel.Banner.Destination.DynamicPage ->
                NavigationTarget.DynamicContentPage(
                    destination.title,
                    destination.pageId,
                )

            is DynamicContentUiModel.Banner.Destination.SearchResults ->
                NavigationTarget.SearchResults(
                    destination.title,
                )
        }.let { target ->
            navigationChannel.send(target)
        }
    }

    // Caches the query before sending, so the search results screen can find it once navigation is
    // received.
    private fun navigateToSearchResults(categoryPath: String) {
        viewModelScope.launch {
            cacheSearchResultQueryFromCategoryPathUseCase.execute(categoryPath)
            navigationChannel.send(NavigationTarget.SearchResults(categoryPath))
        }
    }

    // Launched so the click handler does not suspend while the send waits for a collector.
    private fun onProductClick(productId: Long) {
        viewModelScope.launch {
            navigationChannel.send(NavigationTarget.ProductDetail(productId))
        }
    }

    // Only a Complete state carries the sheet flag; in any other state the request has no effect.
    private fun setPromotionBarBottomSheetIsDisplayed(isPromotionBarBottomSheetDisplayed: Boolean) {
        viewModelScope.launch {
            uiState.update { dynamicContentUiState ->
                (dynamicContentUiState as? DynamicContentUiState.Complete)?.let { completeUiState ->
                    completeDynamicContentUiStateAndIsPromotionBarDisplayedReducer.reduce(
                        completeUiState,
                        isPromotionBarBottomSheetDisplayed,
                    )
                } ?: dynamicContentUiState
            }
        }
    }

    // Tracked on the IO dispatcher with DashboardShop as the screen for every call.
    private fun trackPromotionBarClickedEvent(promotionBarValue: String) {
        viewModelScope.launch(Dispatchers.IO) {
            safelyTrack("Failed to track promotion bar click event") {
                trackPromotionBarClickUseCase(PromotionBarTitleAndScreen(promotionBarValue, Screen.DashboardShop))
            }
        }
    }

    // Runs on the IO dispatcher. A tracking failure is logged with the event's class name and
    // never reaches the page.
    private fun trackOverlayEvent(
        overlayTrackingEvent: OverlayTrackingEvent,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                trackOverlayEventUseCase(overlayTrackingEvent)
            } catch (throwable: Throwable) {
                if (throwable is CancellationException) {
                    coroutineContext.ensureActive()
                }
                Logger.error(throwable, "Error tracking ${overlayTrackingEvent::class.qualifiedName}")
            }
        }
    }

    // The key is JSON for PostAndCreatorTrackingInfo. A malformed key, or a state without a
    // Complete posts carousel, fails the tracking, which is then only logged.
    fun onPostClicked(
        postAndCreatorTrackingInfoKey: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            safelyTrack("Error tracking PostListClickEvent with key $postAndCreatorTrackingInfoKey") {
                postTrackingUseCase.execute(
                    PostTrackingEvent.PostListClickEvent(
                        Json.decodeFromString(PostAndCreatorTrackingInfo.serializer(), postAndCreatorTrackingInfoKey),
                        getPostCount(),
                    ),
                )
            }
        }
    }

    // Tracking is launched, but open() runs right away on the calling thread, and only for the
    // DashboardShop screen.
    fun trackScreenView(currentScreen: Screen) {
        viewModelScope.launch {
            safelyTrack("Failed to track screen view") { trackDynamicContentScreenImpressionEventUseCase.execute(currentScreen) }
        }

        if (currentScreen is Screen.DashboardShop) {
            open()
        }
    }

    // Every key is decoded before the event is sent, so one malformed key drops the whole
    // visible-posts event.
    fun trackVisiblePost(
        postAndCreatorTrackingInfo: Set<String>,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            safelyTrack("Couldn't track visible posts for $postAndCreatorTrackingInfo") {
                postTrackingUseCase.execute(
                    PostTrackingEvent.PostListViewEvent(
                        getPostCount(),
                        postAndCreatorTrackingInfo.map { Json.decodeFromString(PostAndCreatorTrackingInfo.serializer(), it) },
                    ),
                )
            }
        }
    }

    /**
     * Runs a tracking call; its failure (a malformed tracking key, a failing use case) is logged and
     * never reaches the page. Only this coroutine's own cancellation is rethrown. (Used by
     * trackScreenView, trackPromotionBarClickedEvent, onPostClicked and trackVisiblePost, and for the
     * list and grid view events, as in the left-out HandleProductListViewLambda/HandleProductGridViewLambda.)
     */
    private suspend fun safelyTrack(failureMessage: String, track: suspend () -> Unit) {
        try {
            track()
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                coroutineContext.ensureActive()
            }
            Logger.error(throwable, failureMessage)
        }
    }

    // Dispatches each ui event. Most branches launch coroutines, so this returns without waiting
    // for navigation, tracking or state changes to finish.
    fun handle(dynamicContentUiEvent: DynamicContentUiEvent) {
        when (dynamicContentUiEvent) {
            is DynamicContentUiEvent.OnBannerClick -> {
                // A banner without destination (a display banner) leads nowhere.
                dynamicContentUiEvent.destination?.let { viewModelScope.launch { navigateToDestination(it) } }
            }

            is DynamicContentUiEvent.OnCategoryClick -> {
                // The category click is reported first, then the search query for the category
                // path is cached and navigation follows.
                dynamicContentUiEvent.clickInfo.uiModel.let { categoryUiModel ->
                    viewModelScope.onCategoryClicked(categoryUiModel)

                    navigateToSearchResults(categoryUiModel.path)
                }
            }

            is DynamicContentUiEvent.OnProductClick -> {
                onProductClick(dynamicContentUiEvent.productId)
            }

            // Starts a fresh load from Loading. An earlier load still running is not cancelled.
            DynamicContentUiEvent.Retry -> {
                fetchDynamicContent()
            }

            is DynamicContentUiEvent.OnVideoClick -> {
                viewModelScope.launch { onVideoClick(dynamicContentUiEvent) }
            }

            is DynamicContentUiEvent.OnProductListView -> {
                // The mapped effect is delivered through loadFlow, not navigationFlow; a failure is logged.
                viewModelScope.launch {
                    safelyTrack("Error trying to handle ${DynamicContentUiEvent.OnProductListView::class.simpleName}") {
                        loadChannel.send(
                            onDynamicContentProductListViewUiEventToDynamicContentEffectMapper.map(dynamicContentUiEvent),
                        )
                    }
                }
            }

            is DynamicContentUiEvent.PromotionBar.OnBottomSheetShown -> {
                // Null means the state is not Complete. The check below then skips both tracking
                // and the flag change.
                val isPromotionBarBottomSheetDisplayed =
                    (uiState.value as? DynamicContentUiState.Complete)?.isPromotionBarBottomSheetDisplayed
                // Only the first show per load is tracked as a view; repeats while the flag is
                // true are ignored. The flag is set in a launched coroutine, so two shows in quick
                // succession can both see false.
                if (isPromotionBarBottomSheetDisplayed == false) {
                    trackOverlayEvent(
                        overlayTrackingEvent = OverlayTrackingEvent.PromotionBar.View,
                    )

                    setPromotionBarBottomSheetIsDisplayed(
                        isPromotionBarBottomSheetDisplayed = true,
                    )
                }
            }

            is DynamicContentUiEvent.PromotionBar.OnBottomSheetDismissed -> {
                // Dismissal always clears the flag and tracks a close, even if no show was
                // recorded.
                setPromotionBarBottomSheetIsDisplayed(
                    isPromotionBarBottomSheetDisplayed = false,
                )

                trackOverlayEvent(
                    overlayTrackingEvent = OverlayTrackingEvent.PromotionBar.Close,
                )
            }

            is DynamicContentUiEvent.OnProductGridView -> {
                // Mapped on the view model scope; any mapping or send failure is logged, and no
                // effect is sent.
                viewModelScope.launch {
                    // A grid none of whose tracking keys decodes fails the mapping: logged, as in the left-out HandleProductGridViewLambda.
                    safelyTrack("Error trying to handle ${DynamicContentUiEvent.OnProductGridView::class.simpleName}") {
                        loadChannel.send(
                            onProductGridViewDynamicContentUiEventToOnProductGridViewEffectMapper.map(dynamicContentUiEvent),
                        )
                    }
                }
            }

            is DynamicContentUiEvent.PromotionBar.OnNavigateToTargetClick -> {
                // Navigation is launched while the offers click is tracked separately, so neither
                // waits for the other.
                viewModelScope.launch { navigateToDestination(destination = dynamicContentUiEvent.destination) }

                trackOverlayEvent(
                    overlayTrackingEvent = OverlayTrackingEvent.PromotionBar.Click.Offers,
                )
            }

            is DynamicContentUiEvent.PromotionBar.OnCopyCodeClick -> {
                // Copying the code only produces tracking; the state does not change.
                trackOverlayEvent(
                    overlayTrackingEvent = OverlayTrackingEvent.PromotionBar.Click.Copy,
                )
            }

            is DynamicContentUiEvent.PromotionBar.OnPromotionBarClicked -> {
                // The promotion bar value is forwarded as the tracked title.
                trackPromotionBarClickedEvent(
                    promotionBarValue = dynamicContentUiEvent.promotionBarValue,
                )
            }

            is DynamicContentUiEvent.OnCategoryGridIsVisible -> {}
        }
    }
}
