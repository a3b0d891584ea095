/*
 * Wires the upcoming-show teaser into Koin. The use case, the swipe-up visibility pair and the
 * mappers are factories, built anew on each request. The viewModel entry ties one
 * UpcomingShowTeaserViewModel to its Android owner and fills its constructor by type with get().
 */
package app.di4

import android.content.Context
import app.di5.defaultDispatcher
import app.di5.ioDispatcher
import de.galronia.app.domain.upcomingstreams.usecase.GetUpcomingShowAndProductListUseCase
import de.galronia.app.zenvivel.show.upcoming.UpcomingShowTeaserViewModel
import de.galronia.app.zenvivel.show.upcoming.mapper.UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import swipeup.GetSwipeUpAnimationViewVisibilityUseCase
import swipeup.SetSwipeUpAnimationViewVisibilityUseCase
import upcoming.mapper.CompleteStateMapper
import upcoming.mapper.ErrorToUiStateMapper
import upcoming.mapper.ShowAndIndexMapper

/**
 * The upcoming-show teaser (TeaserStreamFragment, opened from the Stream page's upcoming shows):
 * its view model, the shows-and-products use case and the teaser's mappers. The feed's mappers,
 * follow and tracking use cases come from streamsFeedModule and creatorProfileModule.
 */
val teaserModule: Module = module {
    // The dispatcher comes from ioDispatcher() rather than get(), so no Koin definition can change
    // which dispatcher this use case receives.
    factory { GetUpcomingShowAndProductListUseCase(get(), get(), ioDispatcher(), get()) }
    // Android returns one SharedPreferences object per file name within a process, so this Get use
    // case and the Set one below read and write the same stream_teaser store.
    factory { androidContext().getSharedPreferences("stream_teaser", Context.MODE_PRIVATE).let { GetSwipeUpAnimationViewVisibilityUseCase(it) } }
    factory { androidContext().getSharedPreferences("stream_teaser", Context.MODE_PRIVATE).let { SetSwipeUpAnimationViewVisibilityUseCase(it) } }
    factory { UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper(get(), get(), get(), get(), get(), get(), get(), get(), defaultDispatcher()) }
    // The three mappers take defaultDispatcher() directly and need nothing from the graph.
    factory { CompleteStateMapper(defaultDispatcher()) }
    factory { ErrorToUiStateMapper(defaultDispatcher()) }
    factory { ShowAndIndexMapper(defaultDispatcher()) }
    viewModel {
        UpcomingShowTeaserViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
