/*
 * Builds one object per call, chosen by an integer id fixed when the factory is constructed, so a
 * single Function2 class can stand for thirty distinct definitions. Each invoke call switches on
 * that id, treats the first argument as a scope and never reads the second. Most branches cast the
 * scope once and resolve every constructor argument from it by type with get. Many also pass a
 * default dispatcher taken from the same scope. Ids 0 to 28 each pick one type, and every other id
 * falls through to the ConfigurationStore branch.
 */
package app.di4

import Ps.Scope
import app.auth.AuthHeadersKt
import app.basket.service.BasketService
import app.data.catalog.TrackingSourceMapper
import app.data.date.RemoteDateToStringMapper
import app.data.error.FailureMapper
import app.data.preferences.SettingsStore
import app.data.util.AddBankAccountRequestMapper
import app.data.util.SetDefaultPaymentMethodRequestMapper
import app.data.util.UserBankingDetailsMapper
import app.di5.defaultDispatcher
import app.domain.search.SearchHistoryRepository
import app.domain.zenvivel.SocialLiveShowRepository
import app.domain.tvshowlist.UserRepository
import app.dynamiccontent.mapper2.TargetToDestinationMapper
import app.dynamiccontent.repository.DynamicContentRepository
import app.error.mapper2.ThrowableToErrorMapper
import app.follow.mapper.StreamerToggleFollowingMapper
import app.format.DateFormatDdMmYyyy
import app.login.di.LoginDependencies
import app.mapping.DateTimeFormatProvider
import app.network2.LimelightApiConfig
import app.payment.PaymentRepository
import app.product.mapper.MediaUriToUrlMapper
import app.product.mapper.ProductModelingSizeInfoMapper
import app.product.mapper.SupplierMapper
import app.search.data.SuggestionRepository
import app.search.tracking.SearchLorroLioMapper
import app.show.ShowMapper
import app.show.UpcomingShowMapper
import app.socket.SocketConnection
import app.zenvivel.stream.StreamShowsReducer
import app.zenvivel.stream.StreamingShowsReducer
import app.tracking.mapper5.PagePropertiesMapper
import app.tracking.mapper5.ProductPropertiesMapper
import app.tracking.streaming3.StreamingTrackingEventMapper
import app.tracking13.TrackingSource2
import app.wishlist.WishListItemMapper
import app.wishlist.repository.WishListRepository
import checkout.state.CheckoutStateHolder
import dravorio.DynamicContentRepositoryHolderF
import de.galronia.app.data.payment.PaymentRepositoryImpl
import de.galronia.app.data.post.mapper.PostDtoToPostMapper
import de.galronia.app.data.post.mapper.PostMediaDtoToPostMediaMapper
import de.galronia.app.data.product.mapper.ProductResponseToExtraResourcesMapper
import de.galronia.app.data.zenvivel.StreamingShowRepositoryImpl
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamShowsAndPostsMapper
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamingShowsMapper
import de.galronia.app.data.zenvivel.player.mapper.StreamPlayerMapper
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.impression.mapper.AddToBasketRecommendationsVisibleProductsTrackingEventMapper
import de.galronia.app.data.tracking.impression.mapper.ProductImpressionTrackingEventMapper
import de.galronia.app.data.tracking.streaming.StreamingEventsTrackingDelegate
import de.galronia.app.data.tracking.streaming.mapper.StreamingTrackingEventParametersToTrackingEventMapper
import de.galronia.app.domain.basket.usecase.InitBasketItemsCacheUseCase
import de.galronia.app.domain.checkout.usecase.PlaceOrderUseCase
import de.galronia.app.domain.interests.UpdateInterestUseCase
import de.galronia.app.domain.navigation.usecase.TrackNavigationClickUseCase
import de.galronia.app.domain.zenvivel.player.usecase.GetAndCacheStreamingShowUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackCartOpenUseCase
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.recommendation.TrackProductImpressionForRecommendationsUseCase
import de.galronia.app.domain.tracking.wishlist.TrackAddWishListItemToBasketUseCase
import de.galronia.app.domain.user.usecase.ChangeUserEmailUseCase
import search.mapping.ConfigurationStore
import searchproviders.SearchRepositoryHolder
import session.SessionRepository
import jalrezo.ShowAndCustomerIdMapper
import tracking.listener.TrackingCallbacks
import tracking.productlist.ProductListViewToListTypeMapper
import xp.DispatcherModule

/** Builds the Koin definition selected by [factoryId]. */
class DefinitionFactory5(
    val factoryId: Int,
) : Function2<Any, Any, Any> {
    /**
     * Each call runs a constructor, so every call returns a new top-level object. p1 must be a
     * Scope for every id except 3 and 12, which ignore both arguments. For any other id, a
     * non-Scope p1 makes the cast throw ClassCastException. p2 exists only to fit the Function2
     * shape.
     */
    override fun invoke(
        p1: Any,
        p2: Any,
    ): Any =
        when (factoryId) {
            // The dispatcher comes from the defaultDispatcher extension imported from app.di5, the
            // same helper the other mapper branches use.
            0 -> SearchLorroLioMapper((p1 as Scope).defaultDispatcher())
            1 -> {
                val scope = p1 as Scope
                // Arguments are positional: the dispatcher goes first and the date mapper second.
                // The scope is held in a local so it is cast only once.
                StreamPlayerMapper(
                    scope.defaultDispatcher(),
                    scope.get<RemoteDateToStringMapper>(null, null),
                )
            }
            2 -> {
                val scope = p1 as Scope
                // Unlike branch 1, the dispatcher is the second argument here, after the media
                // mapper. The argument order must follow this constructor, not the pattern of
                // neighbouring branches.
                PostDtoToPostMapper(
                    scope.get<PostMediaDtoToPostMediaMapper>(null, null),
                    scope.defaultDispatcher(),
                )
            }
            // There is no cast and no lookup, so this branch works whatever is passed as p1.
            3 -> DateFormatDdMmYyyy()
            4 -> TrackingSourceMapper((p1 as Scope).defaultDispatcher())
            5 -> TargetToDestinationMapper((p1 as Scope).defaultDispatcher())
            6 -> {
                val scope = p1 as Scope
                // Kotlin evaluates arguments left to right, so the three mappers are resolved in
                // this order before the dispatcher is obtained and the constructor runs.
                ProductResponseToExtraResourcesMapper(
                    scope.get<MediaUriToUrlMapper>(null, null),
                    scope.get<ProductModelingSizeInfoMapper>(null, null),
                    scope.get<SupplierMapper>(null, null),
                    scope.defaultDispatcher(),
                )
            }
            7 -> {
                val scope = p1 as Scope
                // This combines the single-impression event mapper with product properties, with
                // the dispatcher last.
                AddToBasketRecommendationsVisibleProductsTrackingEventMapper(
                    scope.get<ProductImpressionTrackingEventMapper>(null, null),
                    scope.get<ProductPropertiesMapper>(null, null),
                    scope.defaultDispatcher(),
                )
            }
            8 -> ProductListViewToListTypeMapper((p1 as Scope).defaultDispatcher())
            9 -> PagePropertiesMapper((p1 as Scope).defaultDispatcher())
            10 -> {
                val scope = p1 as Scope
                // This is the largest construction here, with fifteen arguments. It passes the
                // dispatcher, then the serviceU member of the api config rather than the config
                // itself, then thirteen collaborators. One of these is a StreamPlayerMapper, the
                // type branch 1 builds, so this branch depends on that type being resolvable from
                // the scope. The two reducers and two response mappers sit in separate positions
                // and must stay in constructor order.
                StreamingShowRepositoryImpl(
                    scope.defaultDispatcher(),
                    scope.get<LimelightApiConfig>(null, null).serviceU,
                    scope.get<StreamerToggleFollowingMapper>(null, null),
                    scope.get<ShowAndCustomerIdMapper>(null, null),
                    scope.get<ShowMapper>(null, null),
                    scope.get<StreamPlayerMapper>(null, null),
                    scope.get<ThrowableToErrorMapper>(null, null),
                    scope.get<AuthHeadersKt>(null, null),
                    scope.get<UpcomingShowMapper>(null, null),
                    scope.get<StreamingShowResponseToStreamShowsAndPostsMapper>(null, null),
                    scope.get<SettingsStore>(null, null),
                    scope.get<SocketConnection>(null, null),
                    scope.get<StreamShowsReducer>(null, null),
                    scope.get<StreamingShowResponseToStreamingShowsMapper>(null, null),
                    scope.get<StreamingShowsReducer>(null, null),
                )
            }
            11 -> {
                val scope = p1 as Scope
                // This reads serviceH from the same config type that branch 10 reads serviceU
                // from, so the two repositories receive different members of that config.
                PaymentRepositoryImpl(
                    scope.get<LimelightApiConfig>(null, null).serviceH,
                    scope.get<AddBankAccountRequestMapper>(null, null),
                    scope.get<SetDefaultPaymentMethodRequestMapper>(null, null),
                    scope.get<FailureMapper>(null, null),
                    scope.get<UserBankingDetailsMapper>(null, null),
                    scope.get<ThrowableToErrorMapper>(null, null),
                    scope.get<AuthHeadersKt>(null, null),
                )
            }
            // Like id 3, this builds with no arguments and never touches the scope.
            12 -> DateTimeFormatProvider()
            13 -> {
                val scope = p1 as Scope
                // This composes the event logger with two event mappers. None of them takes a
                // dispatcher.
                StreamingEventsTrackingDelegate(
                    scope.get<TrackingEventLogger>(null, null),
                    scope.get<StreamingTrackingEventMapper>(null, null),
                    scope.get<StreamingTrackingEventParametersToTrackingEventMapper>(null, null),
                )
            }
            14 -> {
                val scope = p1 as Scope
                // This builds the nested strategy type declared inside UpdateInterestUseCase, not
                // the use case itself.
                UpdateInterestUseCase.SalesDriverInterestStrategy(
                    scope.get<SuggestionRepository>(null, null),
                    scope.get<TrackingCallbacks>(null, null),
                )
            }
            // Ids 15, 16, 17, 19 and 27 each need nothing but the TrackingCallbacks lookup.
            15 -> TrackingSource2((p1 as Scope).get<TrackingCallbacks>(null, null))
            16 -> TrackCartOpenUseCase((p1 as Scope).get<TrackingCallbacks>(null, null))
            17 -> TrackProductImpressionForRecommendationsUseCase((p1 as Scope).get<TrackingCallbacks>(null, null))
            18 -> GetAndCacheStreamingShowUseCase((p1 as Scope).get<SocialLiveShowRepository>(null, null))
            19 -> PostTrackingUseCase((p1 as Scope).get<TrackingCallbacks>(null, null))
            20 -> {
                val scope = p1 as Scope
                // SessionRepository is also requested by ids 22 and 24. Whether those lookups
                // share one instance depends on how the scope provides that type, not on this
                // factory.
                PlaceOrderUseCase(
                    scope.get<CheckoutStateHolder>(null, null),
                    scope.get<SessionRepository>(null, null),
                    scope.get<TrackingCallbacks>(null, null),
                )
            }
            21 -> DynamicContentRepositoryHolderF((p1 as Scope).get<DynamicContentRepository>(null, null))
            22 -> {
                val scope = p1 as Scope
                // This requests the PaymentRepository type, while branch 11 constructs
                // PaymentRepositoryImpl. This class itself does not bind one to the other.
                LoginDependencies(
                    scope.get<PaymentRepository>(null, null),
                    scope.get<SessionRepository>(null, null),
                )
            }
            23 -> InitBasketItemsCacheUseCase((p1 as Scope).get<BasketService>(null, null))
            24 -> {
                val scope = p1 as Scope
                ChangeUserEmailUseCase(
                    scope.get<UserRepository>(null, null),
                    scope.get<TrackingCallbacks>(null, null),
                    scope.get<SessionRepository>(null, null),
                )
            }
            25 -> {
                val scope = p1 as Scope
                // Tracking callbacks come first in this constructor, whereas ids 20 and 24 place
                // them after a repository.
                TrackAddWishListItemToBasketUseCase(
                    scope.get<TrackingCallbacks>(null, null),
                    scope.get<WishListRepository>(null, null),
                )
            }
            26 -> SearchRepositoryHolder((p1 as Scope).get<SearchHistoryRepository>(null, null))
            27 -> TrackNavigationClickUseCase((p1 as Scope).get<TrackingCallbacks>(null, null))
            // This is the last explicit id. Any id above 28 or below 0 misses every branch and
            // builds ConfigurationStore, whose dispatcher comes from
            // DispatcherModule.defaultDispatcher rather than the scope extension. An unknown id
            // therefore returns an object instead of failing.
            28 -> WishListItemMapper((p1 as Scope).defaultDispatcher())
            else -> ConfigurationStore(DispatcherModule.defaultDispatcher(p1 as Scope))
        }
}
