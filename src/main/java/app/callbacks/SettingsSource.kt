/*
 * A single two-argument function whose fixed id selects what it does. Most branches build an
 * object. They cast p1 to Ps.a_2, derive a dispatcher or context from it, and fetch other
 * dependencies by calling scope.a with each class and casting the result. Some branches instead
 * draw composable content, with p1 as the composer and p2 as change flags, or log a mapping
 * failure, or save fields. Passing the wrong argument types for an id fails the casts with
 * ClassCastException. Every id other than 0 to 28 falls through to else.
 */
package app.callbacks

import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import app.address.mapper2.UserAddressMapper
import app.cache.CacheStore
import app.config.ConfigRepository
import app.config.holder.UserRepositoryHolder
import app.config.holder2.LocalizedConfigRepositoryVariant
import app.di5.defaultDispatcher
import app.dynamiccontent.mapper.PromotionBarVoucherMapper
import app.follow.FollowStateProvider
import app.mapping.PresenterResponseMapper
import app.overlay.TrackOverlayViewModel
import app.product.badge.BrandMapper
import app.session.SessionStore
import app.zenvivel.scheduler.FixedDelayScheduler
import app.zenvivel.scheduler.TimeoutScheduler
import app.renrezo.tracking.RenreZoTracker
import app.ixlarel.RenreZoEmailReducer
import app.ixlarel.RenreZoRegistrationMapper
import app.ixlarel.RenreZoVariantMapper
import app.streams.StreamsPresenterProvider
import lorrolio.SearchSuggestionOriginMapper
import common.ElapsedTimer
import app.tracking.appsflyer.PurchaseEventMapper
import app.tracking4.RecommendationBasketMapper
import app.tvshow.VideoSourceUrlsMapper
import com.ixbefen.corelib.player.manager.PlayerManager
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.connectivity.ConnectivityDataSourceImpl
import de.galronia.app.data.tvshow.mapper.TvShowResponseModelDateAndVideoSourceUrlsToTvShowMapper
import de.galronia.app.domain.product.usecase.RegisterForRenreZoUseCase
import de.galronia.app.domain.zenvivel.player.usecase.GetAndCacheStreamingShowUseCase
import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.product.renrezo.viewmodel.RegisterForRenreZoDialogViewModel
import de.galronia.app.search.result.model.CategoryFilterUiModel
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import de.galronia.app.zenvivel.player.manager.StreamingShowProductsManager
import de.galronia.app.zenvivel.player.manager.StreamingShowSharingUrlManager
import de.galronia.app.zenvivel.player.manager.StreamingShowStatisticsEventTrackingManager
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.player.util.IsSeasonalContentInStreamsEnabledFlowProviderDelegate
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.zenvivel.player.viewmodel.LiveShowPlayerViewModel
import de.galronia.app.zenvivel.voucher.delegate.VoucherEventHandlerDelegate
import de.galronia.app.renrezo.model.VariantForRenreZo
import kotlin.collections.t_2
import mapper.CreatorNameMapper
import order.BillingAddressMapper
import productmapper.AppLabelMapper
import upcoming.mapper.CountdownMapper

/**
 * Creates the dependency or runs the composable content selected by [id].
 */
class SettingsSource(@JvmField val id: Int) : (Any?, Any?) -> Any? {
    /**
     * Branches that only have side effects return Unit, so the return type is Any? to cover both
     * kinds of result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (id) {
            // Error callback for one category filter that could not be mapped. It puts the model
            // and the error into the message and throws nothing.
            0 -> {
                val model = p1 as CategoryFilterUiModel
                val error = p2 as Throwable
                gt.a_2.a.a("Could not map category filter $model to search filter due to $error ")
                Unit
            }
            1 -> {
                val composer = p1 as androidx.compose.runtime.a_2
                val changed = p2 as Int
                // The guard depends on the low two bits of changed. With changed = 2, composer.p
                // gets 0 and false. With changed = 3, it gets 1 and true. When it returns false,
                // composer.E() runs and the icon is not drawn.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    IconKt.c(
                        a1.c_2.a(2131231005, composer, 0), a1.e_2.a(2132017362, composer), null, 0L,
                        composer, 0, 12
                    )
                } else {
                    composer.E()
                }
                Unit
            }
            // Needs both a context, from Bs.b_2.a, and the dispatcher. Branch 3 follows the same
            // pattern.
            2 -> {
                val scope = p1 as Ps.a_2
                val context = Bs.b_2.a(scope)
                val dispatcher = defaultDispatcher(scope)
                PromotionBarVoucherMapper(context, dispatcher)
            }
            3 -> {
                val scope = p1 as Ps.a_2
                val context = Bs.b_2.a(scope)
                val dispatcher = defaultDispatcher(scope)
                CountdownMapper(context, dispatcher)
            }
            // Branches 4 to 7, 9 to 12, 19, 26, 28 and else each need only the dispatcher derived
            // from p1. Every invoke builds a new instance.
            4 -> FollowStateProvider(defaultDispatcher(p1 as Ps.a_2))
            5 -> BrandMapper(defaultDispatcher(p1 as Ps.a_2))
            6 -> FilterGroupMapper(defaultDispatcher(p1 as Ps.a_2))
            7 -> CategoryFilterMapper(defaultDispatcher(p1 as Ps.a_2))
            8 -> {
                val scope = p1 as Ps.a_2
                val dispatcher = defaultDispatcher(scope)
                // The presenter mapper also needs the config holder, which is fetched from the
                // same scope.
                val holder = scope.a(ConfigRepository.Holder::class, null, null) as ConfigRepository.Holder
                PresenterResponseMapper(dispatcher, holder)
            }
            9 -> CreatorNameMapper(defaultDispatcher(p1 as Ps.a_2))
            10 -> PurchaseEventMapper(defaultDispatcher(p1 as Ps.a_2))
            11 -> SearchSuggestionOriginMapper(defaultDispatcher(p1 as Ps.a_2))
            12 -> TimeoutScheduler(defaultDispatcher(p1 as Ps.a_2))
            // Branches 13, 14 and 22 ignore both arguments and build a new object on every call.
            13 -> SessionStore()
            14 -> StreamsPresenterProvider()
            15 -> {
                val scope = p1 as Ps.a_2
                val useCase = scope.a(GetAndCacheStreamingShowUseCase::class, null, null) as GetAndCacheStreamingShowUseCase
                ShowFlowProvider(useCase)
            }
            // One of the two branches that read p2, so the caller must pass the parameter holder
            // as well as the scope.
            16 -> {
                val scope = p1 as Ps.a_2
                val params = p2 as Ls.a_2
                // Params position 0 must hold a VariantForRenreZo; the other five
                // dependencies all come from the scope.
                val reminder = params.a(0, VariantForRenreZo::class) as VariantForRenreZo
                val registerUseCase =
                    scope.a(RegisterForRenreZoUseCase::class, null, null) as RegisterForRenreZoUseCase
                val emailReducer = scope.a(RenreZoEmailReducer::class, null, null) as RenreZoEmailReducer
                val registrationMapper =
                    scope.a(RenreZoRegistrationMapper::class, null, null) as RenreZoRegistrationMapper
                val variantMapper = scope.a(RenreZoVariantMapper::class, null, null) as RenreZoVariantMapper
                val tracker = scope.a(RenreZoTracker::class, null, null) as RenreZoTracker
                RegisterForRenreZoDialogViewModel(
                    reminder, registerUseCase, emailReducer, registrationMapper, variantMapper, tracker
                )
            }
            17 -> {
                val scope = p1 as Ps.a_2
                val useCase = scope.a(TrackOverlayEventUseCase::class, null, null) as TrackOverlayEventUseCase
                TrackOverlayViewModel(useCase)
            }
            // Reads two positional parameters. The ShowFlowProvider comes from params at position
            // 1, not from the scope, so the view model uses whichever instance the caller passes
            // rather than one built by branch 15.
            18 -> {
                val scope = p1 as Ps.a_2
                val params = p2 as Ls.a_2
                val parameter = params.a(0, StreamShowNavigationParameter::class) as StreamShowNavigationParameter
                val showFlowProvider = params.a(1, ShowFlowProvider::class) as ShowFlowProvider
                // The other twelve dependencies are fetched from the scope. They are passed by
                // position, so their order must match the constructor's parameter order.
                LiveShowPlayerViewModel(
                    parameter, showFlowProvider,
                    scope.a(PlayerManager::class, null, null) as PlayerManager,
                    scope.a(StreamingShowProductsManager::class, null, null) as StreamingShowProductsManager,
                    scope.a(ElapsedTimer::class, null, null) as ElapsedTimer,
                    scope.a(PlayerEventsTrackingManager::class, null, null) as PlayerEventsTrackingManager,
                    scope.a(StreamingShowStatisticsEventTrackingManager::class, null, null)
                        as StreamingShowStatisticsEventTrackingManager,
                    scope.a(FixedDelayScheduler::class, null, null) as FixedDelayScheduler,
                    scope.a(StreamingShowSharingUrlManager::class, null, null) as StreamingShowSharingUrlManager,
                    scope.a(LocalizedConfigRepositoryVariant::class, null, null) as LocalizedConfigRepositoryVariant,
                    scope.a(UserRepositoryHolder::class, null, null) as UserRepositoryHolder,
                    scope.a(IsSeasonalContentInStreamsEnabledFlowProviderDelegate::class, null, null)
                        as IsSeasonalContentInStreamsEnabledFlowProviderDelegate,
                    scope.a(TimeoutScheduler::class, null, null) as TimeoutScheduler,
                    scope.a(VoucherEventHandlerDelegate::class, null, null) as VoucherEventHandlerDelegate
                )
            }
            19 -> RecommendationBasketMapper(defaultDispatcher(p1 as Ps.a_2))
            20 -> {
                val composer = p1 as androidx.compose.runtime.a_2
                val changed = p2 as Int
                // Uses the same guard on changed as branch 1. When composer.p returns false,
                // composer.E() runs and the text is skipped.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    TextKt.b(
                        a1.e_2.a(2132018245, composer), null, 0L, B6.b_2.j(14), null, null, 0L, null, null, 0L, 2,
                        false, 1, 0, null, composer, 3072, 3120, 120822
                    )
                } else {
                    composer.E()
                }
                Unit
            }
            // Returns whatever M returns for p1 cast to T0.i_2, with p2 as an Int.
            21 -> (p1 as T0.i_2).M(p2 as Int)
            22 -> CacheStore()
            23 -> {
                // Saves the shadow's fields as a list
                val saverScope = p1 as s0.q_2
                // Fields a and b are wrapped, each run through e1.C_2.a with its own selector and
                // the same saverScope, while c is passed unchanged. The saved entries therefore
                // come in the order a, b, c.
                val shadow = p2 as C0.s0_2
                t_2.f(
                    e1.C_2.a(C0.T_2(shadow.a), e1.C_2.p, saverScope),
                    e1.C_2.a(B0.e_2(shadow.b), e1.C_2.r, saverScope),
                    shadow.c
                )
            }
            // Needs only the context, not a dispatcher.
            24 -> {
                val scope = p1 as Ps.a_2
                val context = Bs.b_2.a(scope)
                ConnectivityDataSourceImpl(context)
            }
            // Returns what dao() gives for the database found in the scope. No new object is built
            // in this branch.
            25 -> {
                val scope = p1 as Ps.a_2
                (scope.a(HseDatabase::class, null, null) as HseDatabase).dao()
            }
            26 -> UserAddressMapper(defaultDispatcher(p1 as Ps.a_2))
            // The URL mapper comes from the scope and the dispatcher from the same derivation as
            // the other branches.
            27 -> {
                val scope = p1 as Ps.a_2
                val urlsMapper = scope.a(VideoSourceUrlsMapper::class, null, null) as VideoSourceUrlsMapper
                val dispatcher = defaultDispatcher(scope)
                TvShowResponseModelDateAndVideoSourceUrlsToTvShowMapper(urlsMapper, dispatcher)
            }
            28 -> BillingAddressMapper(defaultDispatcher(p1 as Ps.a_2))
            else -> AppLabelMapper(defaultDispatcher(p1 as Ps.a_2))
        }
    }
}
