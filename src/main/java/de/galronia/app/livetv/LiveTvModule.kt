package de.galronia.app.livetv

import app.mapper.ErrorMessageMapper
import app.pip.PipDismissState
import app.player.listener.VideoTrackingViewModel
import app.video.tracking.VideoPlaybackAction
import de.galronia.app.common.player.FullScreenPlayerViewModel
import de.galronia.app.inactivity.InactivityViewModel
import app.inactivity.InactivityRepository
import de.galronia.app.data.inactivity.InactivityDataSourceImpl
import inactivity.InactivityDataSource
import inactivity.InactivityRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import app.mapper.TvShowDisplayedCountMapper
import app.mapper.TvShowHeadlineMapper
import app.player.PlaybackManagerImpl
import app.url.UrlParser
import app.di5.defaultDispatcher
import com.ixbefen.corelib.player.manager.PlayerManager
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.tvshow.LiveTvShowViewModel
import de.galronia.app.tvshow.TvShowViewModel
import de.galronia.app.tvshow.impression.TvShowVisibleItemsTrackingDelegate
import de.galronia.app.tvshow.mapper.IndexedProductsTrackingParametersMapper
import de.galronia.app.tvshow.mapper.TvShowUiStateMappingValuesToTvShowUiStateMapper
import de.galronia.app.tvshow.mapper.TvShowWithVideoInformationToTrackingListNameMapper
import de.galronia.app.domain.tvshow.usecase.GetTvShowDetailsUseCase
import de.galronia.app.viewmodel.lifecycle.TvScheduleViewModel
import android.os.Bundle
import androidx.core.os.BundleCompat
import app.tracking.tiles.ListClickTrackingParametersMapper
import de.galronia.app.domain.onair.GetOnAirProductsPerChannelUseCase
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.productlist.click.ProductListProductListClickTrackingDelegate
import de.galronia.app.productlist.impression.ProductListVisibleProductsTrackerDelegate
import de.galronia.app.productlist.impression.mapper.IxbeRoNavArgsToTrackingListNameMapper
import de.galronia.app.tvshow.onair.OnAirIxbeRoViewModel
import mapping.ProductTilesNavArgsToVisibleProductsTrackingParametersListTypeMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import videotracking.VideoTrackerDelegate

/**
 * Live TV: the show view model of the channel pages (app.di2.FactoryDispatcher 16) with its
 * headline mapper, the TV schedule's view model with its mappers, and the show player
 * (app.callbacks.ServiceDefinition2 16: the player type is fixed to IVS).
 */
val liveTvModule: Module = module {
    factory { TvShowHeadlineMapper(androidContext(), defaultDispatcher()) }
    factory { TrackListClickUseCase.Products(get()) }
    // The players' video events: the tracking sink (tracking.video.VideoTrackerDelegate and its
    // VideoInformationMapper) is out, so the events end here.
    factory<VideoTrackerDelegate> {
        object : VideoTrackerDelegate {
            override fun trackVideoEvent(scope: CoroutineScope, videoTrackingEventType: VideoPlaybackAction, startTime: Long,
                endTime: Long, duration: Long?, showId: Long?, showTitle: String?, isFinished: Boolean) = Unit
        }
    }
    // The live TV player (BasePlayerFragment) and the full-screen player (PlayerFullscreenActivity).
    viewModel { VideoTrackingViewModel(get()) }
    viewModel { FullScreenPlayerViewModel(get()) }
    viewModel { InactivityViewModel(get(), get()) }
    // The inactivity timer the players pause while a video plays (the data layer's definitions,
    // app.di2.DispatchFunction, are out); it runs in an application-wide scope.
    single<InactivityDataSource> { InactivityDataSourceImpl(CoroutineScope(SupervisorJob() + Dispatchers.Default)) }
    single<InactivityRepository> { InactivityRepositoryImpl(get()) }
    single { PipDismissState(androidContext()) }
    viewModel { params ->
        LiveTvShowViewModel(params.getOrNull(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    viewModel {
        TvScheduleViewModel(get(), get(), ErrorMessageMapper(androidContext(), defaultDispatcher()),
            TvShowDisplayedCountMapper(androidContext(), defaultDispatcher()), get())
    }
    viewModel { de.galronia.app.tracking.screen.ScreenTrackingViewModel(get()) }
    // The send-live-message sheet (its send action resolves SendLiveMessageUseCase itself).
    viewModel { app.overlay.TrackOverlayViewModel(get()) }
    // A recorded show of the TV schedule (TvShowFragment): its details and products, their impressions.
    viewModel { params ->
        TvShowViewModel(
            params.get(),
            TvShowUiStateMappingValuesToTvShowUiStateMapper(get(), defaultDispatcher()),
            get(),
            GetTvShowDetailsUseCase(get(), get(), get()),
            get(),
            TvShowVisibleItemsTrackingDelegate(get(), get(),
                IndexedProductsTrackingParametersMapper(TvShowWithVideoInformationToTrackingListNameMapper(defaultDispatcher()), defaultDispatcher())),
            get(),
        )
    }
    // The page's on-air product slider (OnAirIxbeRoFragment hands its arguments bundle).
    factory { GetOnAirProductsPerChannelUseCase(get(), get(), get()) }
    viewModel { params ->
        OnAirIxbeRoViewModel(
            requireNotNull(BundleCompat.getParcelable(params.get<Bundle>(), "product_tiles_fragment_args", IxbeRoNavArgs::class.java)),
            get(),
            ProductListVisibleProductsTrackerDelegate(get(), get(), IxbeRoNavArgsToTrackingListNameMapper(defaultDispatcher()),
                ProductTilesNavArgsToVisibleProductsTrackingParametersListTypeMapper(defaultDispatcher())),
            ProductListProductListClickTrackingDelegate(get(), ListClickTrackingParametersMapper(defaultDispatcher())),
        )
    }
    factory<PlayerManager> {
        when (PlayerManager.Type.IVS) {
            PlayerManager.Type.IVS -> PlaybackManagerImpl(UrlParser(), androidContext())
        }
    }
}
