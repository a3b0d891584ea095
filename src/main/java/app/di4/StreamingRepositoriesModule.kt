/*
 * Wires the streaming side of the app into Koin: show and post mappers, the live-status socket,
 * the repositories, and the view models of the creator profile, streams feed, show survey and show
 * players. Data flows from response mappers and reducers into the repositories, which reach their
 * backend services through lambdas on LimelightApiConfig. The view models defined in the later
 * modules resolve those repositories by type. Definitions declared as single are shared app-wide,
 * so a reducer or repository holds one state for every consumer. The two ShowFlowProvider
 * instances are scoped to their player activity and picked by qualifier. A view model that asks
 * for one must therefore be resolved where that activity's scope is reachable.
 */
package app.di4

import altarix.UtmUrlMapper
import app.creator.CreatorProfileRepository
import app.creator.holder.CreatorFollowHolder
import app.creator.holder.CreatorSearchHolder
import app.creator.mapper.CreatorProfileMapper
import app.data.date.IsoDateFormatProvider
import app.data.date.RemoteDateToStringMapper
import app.di5.defaultDispatcher
import app.di5.ioDispatcher
import app.domain.zenvivel.SocialLiveShowRepository
import app.featureflag.BooleanFlowSource
import app.follow.mapper.StreamerToggleFollowingMapper
import app.mapper.post.PostLikesMapper
import app.mapper.post.VideoResolutionMapper
import app.network2.LimelightApiConfig
import app.post.api.PostApi
import app.post.api.PostApiDelegate
import app.remote2.RemoteApi
import app.show.LiveShowMapper
import app.show.RecordedShowMapper
import app.show.ShowMapper
import app.show.UpcomingShowMapper
import app.ui.mapper.CreatorProfileErrorMapper
import app.ui.mapper.ThousandsFormatMapper
import app.socket2.SocketConnection
import app.socket2.SocketConnectionImpl
import app.socket2.SocketTimeouts
import app.zenvivel.stream.StreamShowsReducer
import app.zenvivel.stream.StreamingShowsReducer
import connectivity.ConnectivityDataSource
import de.galronia.app.data.connectivity.ConnectivityDataSourceImpl
import de.galronia.app.data.post.PostRepositoryImpl
import de.galronia.app.data.post.mapper.PostDtoToPostMapper
import de.galronia.app.data.post.mapper.PostMediaDtoToPostMediaMapper
import de.galronia.app.data.post.mapper.PostResponseAndPageInfoToPostPageMapper
import de.galronia.app.data.zenvivel.StreamingShowRepositoryImpl
import de.galronia.app.data.zenvivel.creatorprofile.CreatorRepositoryImpl
import de.galronia.app.data.zenvivel.creatorprofile.mapper.CreatorInformationMapper
import de.galronia.app.data.zenvivel.datasource.StreamingShowsSocketDataSourceImpl
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamingShowsAndPostsMapper
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamingShowsMapper
import de.galronia.app.data.zenvivel.player.mapper.StreamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileViewModel
import app.follow.StreamerFollowingStateMapper
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.domain.zenvivel.common.follow.GetFollowingStreamerStateUseCase
import de.galronia.app.domain.zenvivel.common.follow.ToggleStreamerFollowingStateUseCase
import de.galronia.app.zenvivel.common.follow.mapper.FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper
import de.galronia.app.zenvivel.common.follow.model.FollowOrigin
import de.galronia.app.zenvivel.common.follow.viewmodel.FollowStateViewModel
import mapper.FollowOriginToStreamerToggleFollowingInformationOriginMapper
import de.galronia.app.zenvivel.creatorprofile.mapper.CreatorInformationToCreatorProfileCompleteUiStateMapper
import mapper.StreamNavigationMapper
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.creatorprofile.TrackCreatorProfileEventUseCase
import productmapper.AppLabelMapper
import org.koin.core.module.dsl.viewModel
import jalrezo.ShowAndCustomerIdMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module
import streamingsocket.StreamingShowsSocketDataSource
import java.util.concurrent.TimeUnit
import app.creator.holder.CreatorProfileHolder
import app.ui.mapper.CreatorProfileStreamShowListErrorMapper
import app.ui.mapper.ShowStatusMapper
import de.galronia.app.domain.zenvivel.creatorprofile.usecase.GetProductsFromStreamShowsAndPostsUseCase
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileStreamShowsViewModel
import de.galronia.app.zenvivel.creatorprofile.mapper.FeedShowListToCompleteCreatorProfileStreamShowListUiStateMapper
import de.galronia.app.zenvivel.creatorprofile.mapper.StreamShowToFeedShowUiModelMapper
import de.galronia.app.zenvivel.creatorprofile.tracking.CreatorProfileVisibleShowsEventViewTracker
import de.galronia.app.domain.zenvivel.feed.usecase.StreamsFeedSource
import de.galronia.app.domain.zenvivel.feed.usecase.RefreshStreamsFeedUseCase
import de.galronia.app.domain.zenvivel.common.follow.GetStreamersFollowingStateMapUseCase
import de.galronia.app.domain.voucher.usecase.ValidateUpcomingStreamVoucherUseCase
import voucher.FollowStateProvider
import app.streaming.mapping.ErrorUiStateMapper
import app.streaming.mapping.FeedShowStatusMapper
import app.jalnorel.VisibleStreamsProcessor
import app.jalnorel.RecordedShowsProcessor
import app.tracking8.ProductVisibleItemsProcessor
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.zenvivel.feed.tracking.StreamsFeedVisibleProductItemsTrackingDelegate
import de.galronia.app.zenvivel.feed.tracking.click.StreamFeedProductClickItemTrackingDelegate
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.creatorsuggestions.CreatorTrackingUseCase
import creatorsuggestions.CreatorSuggestionsProvider
import app.streaming.mapping.RelativeTimeMapper
import app.streaming.mapping.RecordingUiMapper
import app.streaming.mapping.TimeOffsetUiMapper
import app.streaming.mapping.ShowProfileMapper
import app.streaming.mapping.StartsSoonMapper
import app.ui.mapper.RelativeDateMapper
import upcoming.mapper.ProductToStreamItemMapper
import de.galronia.app.zenvivel.show.upcoming.mapper.ProductListToUpcomingStreamProductCarouselUiModelMapper
import upcoming.mapper.CountdownMapper
import upcoming.mapper.DateColorMapper
import follow.FollowingStateToFollowUiStateMapper
import de.galronia.app.zenvivel.feed.mapper.FeedMapper
import de.galronia.app.zenvivel.feed.mapper.StreamsFeedMapper2
import de.galronia.app.zenvivel.feed.mapper.StreamsFeedMapper
import feed.mapper.PostTrackingInfoMapper
import app.durationformat.DurationFormatMapper
import de.galronia.app.zenvivel.feed.post.carousel.mapper.IndexedPostToPostCarouselItemUiModelMapper
import de.galronia.app.zenvivel.feed.StreamsFeedViewModel
import de.galronia.app.tracking.visibleitems.VisibleItemsProcessor
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingInfo

/**
 * The streaming part of the app's repository module (app.basket.BootstrapDispatcher case 11):
 * SocialLiveShowRepository (DefinitionFactory5 10), CreatorProfileRepository (KoinFactoryDispatcher 6)
 * and RemoteApi, the posts (ModuleDefinition3 9), with the mappers, reducers, post API
 * (DispatchFunction 28) and live-status socket (app.di2.FactoryDefinitions 23,
 * common.DefinitionDispatcher's socketConnection) they are built from. The network setup,
 * error mappers, settings and access-token formatter come from [dataModule].
 */
val streamingRepositoriesModule: Module = module {
    // Mappers and reducers.
    factory { UpcomingShowMapper(defaultDispatcher()) }
    factory { LiveShowMapper(defaultDispatcher()) }
    factory { RecordedShowMapper(defaultDispatcher()) }
    // ShowMapper's three get() calls are resolved purely by parameter type, so each must match
    // exactly one definition.
    factory { ShowMapper(get(), get(), get(), defaultDispatcher()) }
    factory { StreamingShowResponseToStreamingShowsAndPostsMapper(get(), defaultDispatcher()) }
    factory { StreamingShowResponseToStreamingShowsMapper(get(), defaultDispatcher()) }
    factory { StreamerToggleFollowingMapper(defaultDispatcher()) }
    factory { ShowAndCustomerIdMapper(defaultDispatcher()) }
    // A single, so every RemoteDateToStringMapper built by the factory below receives this same
    // provider instance.
    single { IsoDateFormatProvider() }
    factory { RemoteDateToStringMapper(get(), defaultDispatcher()) }
    // Unlike its neighbours, this mapper takes the dispatcher first and its resolved dependency
    // second.
    factory { StreamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper(defaultDispatcher(), get()) }
    // Both show reducers are singles: every consumer gets one shared instance and any state it
    // keeps.
    single { StreamShowsReducer(defaultDispatcher()) }
    single { StreamingShowsReducer(defaultDispatcher()) }
    factory { UtmUrlMapper(defaultDispatcher()) }
    factory { CreatorInformationMapper(get(), defaultDispatcher()) }
    factory { CreatorProfileMapper(defaultDispatcher()) }
    factory { VideoResolutionMapper(defaultDispatcher()) }
    factory { PostMediaDtoToPostMediaMapper(get(), defaultDispatcher()) }
    factory { PostDtoToPostMapper(get(), defaultDispatcher()) }
    factory { PostResponseAndPageInfoToPostPageMapper(get(), defaultDispatcher()) }
    factory { PostLikesMapper(defaultDispatcher()) }

    // The live-status socket: opened while a connection is wanted and the device is online.
    single<SocketConnection> {
        // The socket client's connect, read and write timeouts and its ping interval.
        val timeout = SocketTimeouts.defaultTimeout
        // One timeout value drives all four OkHttp settings. For example, 10000 would give 10 s
        // connect, read and write timeouts and a ping every 10 s. With
        // retryOnConnectionFailure(false), OkHttp does not silently retry a failed connection, so
        // failures reach the socket code.
        SocketConnectionImpl(
            OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .pingInterval(timeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build(),
            ioDispatcher(),
        )
    }
    // A single, so the streaming code shares one connectivity source instead of registering a
    // callback per consumer.
    single<ConnectivityDataSource> { ConnectivityDataSourceImpl(androidContext()) }
    // The connectivity source is resolved once, when this single is first built. The adapter
    // exposes internet availability as the generic on/off flow that other code resolves by
    // BooleanFlowSource.
    single<BooleanFlowSource> {
        val connectivity = get<ConnectivityDataSource>()
        object : BooleanFlowSource {
            // The flow builder is cold: the state flow is fetched and mirrored anew for each
            // collector. Each collector first sees the current availability, then every change.
            override val observeEnabled: Flow<Boolean> = flow { emitAll(connectivity.getIsInternetAvailableStateFlow()) }
        }
    }
    // Resolved by type, with the IO dispatcher in third position as the constructor expects.
    single<StreamingShowsSocketDataSource> { StreamingShowsSocketDataSourceImpl(get(), get(), ioDispatcher(), get()) }

    // The repositories.
    single<PostApi> { PostApiDelegate { get<LimelightApiConfig>().postService } }
    // The streaming API is supplied the same deferred way. This makes the repository, a single,
    // follow whatever the configuration returns each time the lambda is called.
    single<SocialLiveShowRepository> {
        StreamingShowRepositoryImpl(
            defaultDispatcher(), { get<LimelightApiConfig>().streamingApi }, get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(),
        )
    }
    // Only the creator API is deferred. The other nine dependencies are resolved once, when the
    // single is created.
    single<CreatorProfileRepository> {
        CreatorRepositoryImpl({ get<LimelightApiConfig>().creatorApi }, get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // RemoteApi is bound to the post repository, so code asking for RemoteApi gets posts data from
    // it.
    single<RemoteApi> { PostRepositoryImpl(get(), get(), get(), get(), get(), get()) }
}

/**
 * The creator profile's view model and its mappers, as app.compose.lambda2.DefinitionFactory (the
 * view model, with the creator id as its parameter) and app.di2.FactoryModule build them.
 */
val creatorProfileModule: Module = module {
    // Every factory here builds a new instance per resolution, so view models never share these
    // mappers or use cases.
    factory { ThousandsFormatMapper(defaultDispatcher()) }
    factory { CreatorInformationToCreatorProfileCompleteUiStateMapper(get(), defaultDispatcher()) }
    factory { AppLabelMapper(androidContext(), defaultDispatcher()) }
    factory { CreatorProfileErrorMapper(defaultDispatcher()) }
    factory { StreamNavigationMapper(defaultDispatcher()) }
    // TrackScreenUseCase's dependencies are resolved by type from other modules.
    factory { TrackScreenUseCase(get(), get(), get()) }
    factory { TrackCreatorProfileEventUseCase(get(), get()) }
    // The profile's follow button (app.di2.KoinFactoryLambda 16, with the follow origin as its parameter).
    factory { StreamerFollowingStateMapper(defaultDispatcher()) }
    factory { ToggleStreamerFollowingStateUseCase(get(), get(), get()) }
    factory { GetFollowingStreamerStateUseCase(get(), get(), get()) }
    factory { GetUserDetailsUseCase(get(), get()) }
    // The origin mapper is constructed inline rather than registered, so it cannot be resolved on
    // its own elsewhere.
    factory { FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper(defaultDispatcher(), FollowOriginToStreamerToggleFollowingInformationOriginMapper()) }
    // Needs a FollowOrigin passed as the Koin parameter; the same view model type serves any
    // origin the caller supplies.
    viewModel { (origin: FollowOrigin) -> FollowStateViewModel(origin, get(), get(), get(), get(), get()) }
    // The profile's shows and posts (the creator id as the view model's parameter).
    factory { CreatorProfileHolder(get()) }
    // Its six get() calls are resolved by type, with the dispatcher last.
    factory { StreamShowToFeedShowUiModelMapper(get(), get(), get(), get(), get(), get(), defaultDispatcher()) }
    factory { FeedShowListToCompleteCreatorProfileStreamShowListUiStateMapper(get(), get(), defaultDispatcher()) }
    factory { CreatorProfileStreamShowListErrorMapper(defaultDispatcher()) }
    factory { ShowStatusMapper(androidContext(), defaultDispatcher()) }
    factory { GetProductsFromStreamShowsAndPostsUseCase(get()) }
    factory { TrackListViewUseCase(get()) }
    // Standard and Recorded are separate classes, so a constructor asking for either one gets the
    // matching tracker.
    factory { CreatorProfileVisibleShowsEventViewTracker.Standard(androidContext(), get(), defaultDispatcher()) }
    factory { CreatorProfileVisibleShowsEventViewTracker.Recorded(androidContext(), get(), defaultDispatcher()) }
    // Here the creator id is nullable, unlike the profile view model below. The processor is built
    // inline with its type argument because Koin keys definitions by class without type arguments,
    // so a registered VisibleItemsProcessor could not be told apart by its element type.
    viewModel { (creatorId: String?) ->
        CreatorProfileStreamShowsViewModel(
            creatorId, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            VisibleItemsProcessor<PostAndCreatorTrackingInfo>(defaultDispatcher()), get(),
        )
    }
    // The creator id must be a non-null String here. A call passing null would fail when the
    // parameter is read.
    viewModel { (creatorId: String) ->
        CreatorProfileViewModel(
            creatorId, get(), get(), get(), get(), get<CreatorSearchHolder>(), get(), get(), get<CreatorFollowHolder>(),
        )
    }
}

/**
 * The Home "Stream" page: StreamsFeedViewModel (app.di.definitions2.DefinitionLambda 17, which builds
 * its two visible-items processors itself), the feed source and the mappers that turn the feed into
 * the page's sections.
 */
val streamsFeedModule: Module = module {
    // The feed source is a factory, so each consumer builds its own from the four resolved
    // dependencies.
    factory { StreamsFeedSource(get(), get(), get(), get()) }
    factory { RefreshStreamsFeedUseCase(get()) }
    factory { GetStreamersFollowingStateMapUseCase(get(), get(), get()) }
    factory { ValidateUpcomingStreamVoucherUseCase(get()) }
    factory { FollowStateProvider(defaultDispatcher()) }
    factory { ErrorUiStateMapper(defaultDispatcher()) }
    factory { FeedShowStatusMapper(androidContext(), defaultDispatcher()) }
    // The live variant is a nested class, registered under its own type.
    factory { VisibleStreamsProcessor.LiveStreamsProcessor(androidContext(), defaultDispatcher()) }
    factory { RecordedShowsProcessor(androidContext(), defaultDispatcher()) }
    factory { ProductVisibleItemsProcessor(defaultDispatcher()) }
    // Products is a nested variant of the use case. Other variants need their own definitions to
    // be resolvable.
    factory { TrackVisibleItemsUseCase.ProductsUseCase(get()) }
    factory { TrackListClickUseCase.Products(get()) }
    factory { StreamsFeedVisibleProductItemsTrackingDelegate(androidContext(), get(), get()) }
    factory { StreamFeedProductClickItemTrackingDelegate(get()) }
    factory { TrackStreamingEventUseCase(get()) }
    factory { PostTrackingUseCase(get()) }
    factory { CreatorTrackingUseCase(get()) }
    factory { CreatorSuggestionsProvider(defaultDispatcher()) }
    // The feed's mappers.
    factory { RelativeTimeMapper(androidContext(), defaultDispatcher()) }
    factory { RecordingUiMapper(defaultDispatcher()) }
    factory { TimeOffsetUiMapper(defaultDispatcher()) }
    factory { ShowProfileMapper(defaultDispatcher()) }
    factory { StartsSoonMapper(defaultDispatcher()) }
    factory { RelativeDateMapper(androidContext(), defaultDispatcher()) }
    factory { ProductToStreamItemMapper(defaultDispatcher()) }
    factory { ProductListToUpcomingStreamProductCarouselUiModelMapper(get(), defaultDispatcher()) }
    factory { CountdownMapper(androidContext(), defaultDispatcher()) }
    factory { DateColorMapper(androidContext(), defaultDispatcher()) }
    factory { FollowingStateToFollowUiStateMapper(defaultDispatcher()) }
    // FeedMapper combines ten resolved mappers, each found by parameter type. Adding a second
    // definition of one of those types would make the lookup ambiguous.
    factory { FeedMapper(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), defaultDispatcher()) }
    factory { StreamsFeedMapper2(defaultDispatcher()) }
    factory { PostTrackingInfoMapper(defaultDispatcher()) }
    factory { DurationFormatMapper(defaultDispatcher()) }
    factory { IndexedPostToPostCarouselItemUiModelMapper(get(), get(), androidContext(), defaultDispatcher()) }
    factory { StreamsFeedMapper(get(), get(), get(), get(), defaultDispatcher()) }
    // Takes no parameter. The two VisibleItemsProcessor instances, for post and for creator
    // tracking info, are built inline, since Koin could not keep two registered definitions apart
    // by type argument alone.
    viewModel {
        StreamsFeedViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(),
            VisibleItemsProcessor<PostAndCreatorTrackingInfo>(defaultDispatcher()),
            VisibleItemsProcessor<CreatorTrackingInfo>(defaultDispatcher()),
            get(), get(), get(),
        )
    }
}

/**
 * The post-show survey sheet (app.di.factories.ModuleFactoryFunction 21: the survey's navigation
 * parameter is the view model's parameter) with its comment reducer and tracking.
 */
val showSurveyModule: Module = module {
    // Binds the configuration interface to its default implementation, with a new instance per
    // resolution.
    factory<de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyConfigurationProvider> { de.galronia.app.domain.zenvivel.player.survey.model.DefaultShowSurveyConfigurationProvider() }
    factory { app.zenvivel.survey.CommentEditReducer(get(), defaultDispatcher()) }
    factory { de.galronia.app.domain.zenvivel.player.survey.usecase.TrackSurveyEventUseCase(get()) }
    // Requires a ShowSurveyNavigationParameter as the Koin parameter when the view model is
    // created.
    viewModel { (parameter: de.galronia.app.zenvivel.player.survey.model.ShowSurveyNavigationParameter) ->
        de.galronia.app.zenvivel.player.survey.ShowSurveyViewModel(parameter, get(), get(), get(), get())
    }
}

/**
 * The recorded and live show players (RecordedShowPlayerActivity, LiveShowPlayerActivity on
 * BaseShowPlayerActivity): their show-flow providers (one per player, in the activity's scope,
 * named as in ShowFlowProviderKt), the player view models with their managers, and the chat, follow and
 * impression view models the activities take with the show's navigation parameter.
 */
val showPlayerModule: Module = module {
    // A scoped definition lives as long as its activity's scope, giving each player screen its own
    // ShowFlowProvider.
    scope<de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity> {
        // The qualifier separates this provider from the live one below, since both share the same
        // class.
        scoped(de.galronia.app.zenvivel.player.di.recordedScope) { de.galronia.app.zenvivel.player.util.ShowFlowProvider(get()) }
    }
    scope<de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity> {
        scoped(de.galronia.app.zenvivel.player.di.liveScope) { de.galronia.app.zenvivel.player.util.ShowFlowProvider(get()) }
    }
    // The parser chain, including the SkuMapper, is built inline, so each use case gets private
    // instances.
    factory { showmetadata.GetHighlightedProductsSkuListUseCase(showmetadata.ShowMetadataParser(
        de.galronia.app.data.zenvivel.player.productlist.mapper.ByteArrayToHighlightedProductSkuListMapper(get(), sku.mapper.SkuMapper(defaultDispatcher()), defaultDispatcher()))) }
    factory { productlist.GetProductsUseCase(get(), get()) }
    factory { de.galronia.app.zenvivel.player.tracking.StreamingShowVisibleProductItemsTrackingDelegate(get()) }
    factory { de.galronia.app.zenvivel.player.tracking.click.StreamingShowProductClickItemTrackingDelegate(get(), get(), get()) }
    factory { legaltext.VoucherAndCountryCodeToLegalTextMapper(defaultDispatcher()) }
    factory {
        // Each mapper gets its own ProductSkuNormalizer, constructed here instead of resolved.
        de.galronia.app.zenvivel.player.mapper.StreamingShowProductItemUiStateMapper(
            androidContext(), product.sku.ProductSkuNormalizer(defaultDispatcher()), get(), defaultDispatcher())
    }
    // The normalizer and the country-code use case are constructed inline; the remaining arguments
    // are resolved by type.
    factory {
        de.galronia.app.zenvivel.player.manager.StreamingShowProductsManager(
            get(), get(), product.sku.ProductSkuNormalizer(defaultDispatcher()), get(),
            countrycode.GetSelectedCountryCodeUseCase(get()), get(), get(), get(), get())
    }
    factory { streaming.LiveStreamShareUrlProvider(get(), get()) }
    factory { de.galronia.app.zenvivel.player.manager.StreamingShowSharingUrlManager(get()) }
    factory { de.galronia.app.zenvivel.player.manager.StreamingShowStatisticsEventTrackingManager(get(), get(), get()) }
    factory { app.zenvivel.scheduler.TimeoutScheduler(defaultDispatcher()) }
    factory { common.ElapsedTimer() }
    // The connectivity source comes from the application's AppComponent, not from Koin. This
    // requires the application to be a BaseApplication whose get() returns an AppComponent, or the
    // casts throw.
    factory { usecase.GetIsConnectedToInternetFlowUseCase(((androidApplication() as app.di6.BaseApplication).get() as app.di6.AppComponent).connectivityDataSourceProvider.get()) }
    // The holder wraps a resolved dependency and is built fresh for each delegate.
    factory { de.galronia.app.zenvivel.player.util.IsSeasonalContentInStreamsEnabledFlowProviderDelegate(app.domain.survey.ApplicationRepositoryHolder(get())) }
    factory { de.galronia.app.zenvivel.player.util.PlayerRecordingNavigationInfoFinderDelegate(defaultDispatcher()) }
    factory { app.ui.ShareIntentFactory(androidContext()) }
    // The chat box (ViewModelModule's definition 0): its chat use cases come from the application's chat graph (AppComponent).
    viewModel {
        // The chat use cases come from the application's AppComponent. Each provider's get() runs
        // when the view model is created.
        val chat = (androidApplication() as app.di6.BaseApplication).get() as app.di6.AppComponent
        // This view model receives Dispatchers.IO directly rather than ioDispatcher(), along with
        // a reducer chain built inline.
        com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel(
            chat.connectRecordedChatUseCaseProvider.get(), chat.getChatMessagesFlowUseCaseProvider.get(),
            chat.refreshTokenUseCaseProvider.get(), chat.sendChatMessageUseCaseProvider.get(),
            chat.sendChatReactionUseCaseProvider.get(), chat.closeChatRoomUseCaseProvider.get(),
            chat.pauseRecordedChatRoomUseCaseProvider.get(), chat.resumeRecordedChatRoomUseCaseProvider.get(),
            chat.getChatHistoryUseCaseProvider.get(),
            com.ixbefen.chat.corelib.ui.box.mapper.ChatStateAndUiStateToChatBoxUiStateReducer(
                com.ixbefen.chat.corelib.ui.box.mapper.ChatMessageUiMapper(defaultDispatcher()),
                activation.ActivationMessageToActivationLineUiModelMapper(androidContext(), defaultDispatcher()),
                defaultDispatcher(),
            ),
            chat.sendJoinChatRoomEventUseCaseProvider.get(), kotlinx.coroutines.Dispatchers.IO, defaultDispatcher(),
        )
    }
    // Uses the recorded-scope ShowFlowProvider, so it must be resolved where the recorded player
    // activity's scope is reachable.
    viewModel { (parameter: de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter) ->
        de.galronia.app.zenvivel.player.viewmodel.RecordedShowPlayerViewModel(
            mapper.PlayerRecordingMapper(defaultDispatcher()), get(), parameter,
            get(de.galronia.app.zenvivel.player.di.recordedScope), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // The parameter is ignored, but callers must still pass one, because the destructuring reads
    // the first parameter.
    viewModel { (_: de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter) ->
        de.galronia.app.zenvivel.player.chat.viewmodel.RecordedShowChatViewModel(
            get(de.galronia.app.zenvivel.player.di.recordedScope), get(), mapper.RecordingOffsetsMapper(defaultDispatcher()))
    }
    // showFlowScopeOf picks the recorded provider for RECORDED shows and the live provider for any
    // other stream type. One impression view model type thus serves both players.
    viewModel { (parameter: de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter) ->
        de.galronia.app.zenvivel.player.viewmodel.StreamingShowImpressionTrackingViewModel.ImpressionTrackingVariantA(
            get(showFlowScopeOf(parameter)),
            de.galronia.app.zenvivel.tracking.mapper.ShowAndImpressionTypeToTrackingListNameMapper(listname.ShowToStreamTypeListNameMapper(defaultDispatcher()), defaultDispatcher()),
            de.galronia.app.zenvivel.tracking.model.StreamingImpressionType.HIGHLIGHTED_PRODUCTS)
    }
    // Differs from variant A only in its class and in tracking the product drawer instead of
    // highlighted products.
    viewModel { (parameter: de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter) ->
        de.galronia.app.zenvivel.player.viewmodel.StreamingShowImpressionTrackingViewModel.ImpressionTrackingVariantB(
            get(showFlowScopeOf(parameter)),
            de.galronia.app.zenvivel.tracking.mapper.ShowAndImpressionTypeToTrackingListNameMapper(listname.ShowToStreamTypeListNameMapper(defaultDispatcher()), defaultDispatcher()),
            de.galronia.app.zenvivel.tracking.model.StreamingImpressionType.PRODUCT_DRAWER)
    }
    // The live player: its view model polls an upcoming show (FixedDelayScheduler) and hands on voucher events.
    factory { app.zenvivel.scheduler.FixedDelayScheduler(defaultDispatcher()) }
    // A factory, so each live view model gets its own delegate.
    factory { de.galronia.app.zenvivel.voucher.delegate.VoucherEventHandlerDelegate() }
    // The live player view model reads the live-scope ShowFlowProvider and takes its navigation
    // parameter first.
    viewModel { (parameter: de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter) ->
        de.galronia.app.zenvivel.player.viewmodel.LiveShowPlayerViewModel(
            parameter, get(de.galronia.app.zenvivel.player.di.liveScope), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    // Like the recorded chat, it ignores the parameter but needs one passed. The greeting factory,
    // session holder and creator-name mapper are built inline for each view model.
    viewModel { (_: de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter) ->
        de.galronia.app.zenvivel.player.chat.viewmodel.LiveShowChatViewModel(
            get(de.galronia.app.zenvivel.player.di.liveScope), get(), app.greeting.GreetingFactory(androidContext()), get(), get(),
            app.session.holder.SessionRepositoryHolder(get()), mapper.CreatorNameMapper(androidContext(), defaultDispatcher()))
    }
}

/** The show-flow provider of the player a show opens in (BaseShowPlayerActivity.createIntent: recorded shows in the recorded one). */
private fun showFlowScopeOf(parameter: de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter) =
    if (parameter.streamType == de.galronia.app.domain.zenvivel.common.model.StreamType.RECORDED) de.galronia.app.zenvivel.player.di.recordedScope
    else de.galronia.app.zenvivel.player.di.liveScope
