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
import org.koin.core.module.Module
import org.koin.dsl.module
import streamingsocket.StreamingShowsSocketDataSource
import java.util.concurrent.TimeUnit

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
    factory { ShowMapper(get(), get(), get(), defaultDispatcher()) }
    factory { StreamingShowResponseToStreamingShowsAndPostsMapper(get(), defaultDispatcher()) }
    factory { StreamingShowResponseToStreamingShowsMapper(get(), defaultDispatcher()) }
    factory { StreamerToggleFollowingMapper(defaultDispatcher()) }
    factory { ShowAndCustomerIdMapper(defaultDispatcher()) }
    single { IsoDateFormatProvider() }
    factory { RemoteDateToStringMapper(get(), defaultDispatcher()) }
    factory { StreamStatisticsInformationAndUserIdToStreamStatisticsInformationRequestBodyMapper(defaultDispatcher(), get()) }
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
    single<ConnectivityDataSource> { ConnectivityDataSourceImpl(androidContext()) }
    single<BooleanFlowSource> {
        val connectivity = get<ConnectivityDataSource>()
        object : BooleanFlowSource {
            override val observeEnabled: Flow<Boolean> = flow { emitAll(connectivity.getIsInternetAvailableStateFlow()) }
        }
    }
    single<StreamingShowsSocketDataSource> { StreamingShowsSocketDataSourceImpl(get(), get(), ioDispatcher(), get()) }

    // The repositories.
    single<PostApi> { PostApiDelegate { get<LimelightApiConfig>().postService } }
    single<SocialLiveShowRepository> {
        StreamingShowRepositoryImpl(
            defaultDispatcher(), { get<LimelightApiConfig>().streamingApi }, get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(),
        )
    }
    single<CreatorProfileRepository> {
        CreatorRepositoryImpl({ get<LimelightApiConfig>().creatorApi }, get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    single<RemoteApi> { PostRepositoryImpl(get(), get(), get(), get(), get(), get()) }
}

/**
 * The creator profile's view model and its mappers, as app.compose.lambda2.DefinitionFactory (the
 * view model, with the creator id as its parameter) and app.di2.FactoryModule build them.
 */
val creatorProfileModule: Module = module {
    factory { ThousandsFormatMapper(defaultDispatcher()) }
    factory { CreatorInformationToCreatorProfileCompleteUiStateMapper(get(), defaultDispatcher()) }
    factory { AppLabelMapper(androidContext(), defaultDispatcher()) }
    factory { CreatorProfileErrorMapper(defaultDispatcher()) }
    factory { StreamNavigationMapper(defaultDispatcher()) }
    factory { TrackScreenUseCase(get(), get(), get()) }
    factory { TrackCreatorProfileEventUseCase(get(), get()) }
    // The profile's follow button (app.di2.KoinFactoryLambda 16, with the follow origin as its parameter).
    factory { StreamerFollowingStateMapper(defaultDispatcher()) }
    factory { ToggleStreamerFollowingStateUseCase(get(), get(), get()) }
    factory { GetFollowingStreamerStateUseCase(get(), get(), get()) }
    factory { GetUserDetailsUseCase(get(), get()) }
    factory { FollowAndUserInformationAndFollowOriginToStreamerToggleFollowingInformationMapper(defaultDispatcher(), FollowOriginToStreamerToggleFollowingInformationOriginMapper()) }
    viewModel { (origin: FollowOrigin) -> FollowStateViewModel(origin, get(), get(), get(), get(), get()) }
    viewModel { (creatorId: String) ->
        CreatorProfileViewModel(
            creatorId, get(), get(), get(), get(), get<CreatorSearchHolder>(), get(), get(), get<CreatorFollowHolder>(),
        )
    }
}
