/*
 * Builds and returns one object per call, with the branch fixed by the caseIndex given at
 * construction, so one class can serve as many different two-argument functions. Most branches
 * cast p1 to Ps.a_2 and build a mapper, view model or tracker. They do this from objects returned
 * by scope.a for a requested class, often adding defaultDispatcher(scope). A few branches do other
 * work: arithmetic on an Int, splitting a packed Long, drawing composable content with p1 as the
 * composer and p2 as the changed flags, and building a value from a class and a type list. Inputs
 * are untyped, so an argument of the wrong type fails with ClassCastException at its cast, and any
 * index with no branch of its own falls to the else branch.
 */
package app.di.definitions2

import app.address.mapper.VerificationStatusMapper
import androidx.compose.material3.IconKt
import app.product.tracking.WishListAddToCartMapper
import app.checkout.mapper.DispatcherRepositoryFactory
import config.AppsFlyerConfig
import app.ui.mapper.CreatorProfileStreamShowListErrorMapper
import de.galronia.app.R
import de.galronia.app.account.invoice.mapper.InvoiceMapper
import de.galronia.app.account.invoice.mapper.PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper
import de.galronia.app.account.notificationsettings.NotificationSettingsViewModel
import de.galronia.app.account.notificationsettings.reducer.NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource
import de.galronia.app.domain.notifications.usecase.SetAreNotificationsEnabledUseCase
import de.galronia.app.domain.zenvivel.common.follow.GetStreamersFollowingStateMapUseCase
import de.galronia.app.domain.zenvivel.common.follow.ToggleStreamerFollowingStateUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.RefreshStreamsFeedUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.StreamsFeedSource
import de.galronia.app.domain.zenvivel.tracking.TrackStreamHeartBeatForStatisticsUseCase
import de.galronia.app.domain.zenvivel.tracking.TrackStreamShareEventForStatisticsUseCase
import de.galronia.app.domain.zenvivel.tracking.TrackStreamViewEventForStatisticsUseCase
import de.galronia.app.domain.tracking.creatorsuggestions.CreatorTrackingUseCase
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingInfo
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.interaction.TrackInteractionEventUseCase
import de.galronia.app.domain.tracking.post.PostTrackingUseCase
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.domain.voucher.usecase.ValidateUpcomingStreamVoucherUseCase
import de.galronia.app.dynamiccontent.mapper.ProductListViewToProductsMapper
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.personaldata.changeemail.ChangeEmailErrorMapper
import de.galronia.app.product.addtobasketrecommendation.mapper.AddToBasketRecommendationMapper
import de.galronia.app.product.detail.mapper.ProductToWebViewNavArgsMapper
import de.galronia.app.product.detail.viewmodel.ProductDetailWebViewViewModel
import de.galronia.app.shake.ShakeEventListener
import de.galronia.app.zenvivel.common.follow.mapper.StreamerFollowMapper
import de.galronia.app.zenvivel.feed.StreamsFeedViewModel
import de.galronia.app.zenvivel.feed.mapper.StreamsFeedMapper
import de.galronia.app.zenvivel.feed.tracking.StreamsFeedVisibleProductItemsTrackingDelegate
import de.galronia.app.zenvivel.feed.tracking.click.StreamFeedProductClickItemTrackingDelegate
import de.galronia.app.zenvivel.player.manager.StreamingShowStatisticsEventTrackingManager
import de.galronia.app.tracking.visibleitems.VisibleItemsProcessor
import de.galronia.app.tvshow.impression.TvShowVisibleItemsTrackingDelegate
import de.galronia.app.tvshow.mapper.IndexedProductsTrackingParametersMapper
import app.dynamiccontent.mapper.DestinationToScreenMapper
import dispatchers.defaultDispatcher
import dispatchers.ioDispatcher
import app.streaming.mapping.ErrorUiStateMapper
import app.streaming.mapping.FeedShowStatusMapper
import app.filter.reducer.SelectedChildFilterReducer
import impressions.ImpressionTracker
import invoices.InvoiceLabelProvider
import order.OrderStatusMapper
import app.checkout.payment2.PaymentMethodMapper
import app.jalnorel.LiveStreamsProcessor
import app.jalnorel.RecordedShowsProcessor
import push.NotificationChannelsProvider
import push.NotificationPreferencesRepository
import productmapper.RecommendationsMapper
import repository.StreamsFeedRepository
import settings.NotificationSettingsMapper
import app.streaming.mapping.StreamShowNavigationMapper
import app.error.mapper2.RenreZoConfirmationErrorMapper
import streamers.StreamerRepository
import mapper.StreamNavigationMapper
import suggestions.CreatorSuggestionsMapper
import app.jalnorel.VisibleStreamsProcessor
import widgets.ContentPlaceholder
import app.wishlist.tracking.WishListItemPropertyMapper

class DefinitionLambda(@JvmField val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Every branch, including else, ends in its own return, so the when covers all paths and no
     * code runs after it. Most branches read only p1 and ignore p2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // For an Int size the expression reduces to 2 * (size / 2.0f). For example, size 7
                // gives 3.5 * 2 = 7.0, and Math.round returns the Int 7. The result equals size as
                // long as size is exactly representable as a float. Larger magnitudes are rounded
                // to a float before the multiplication.
                val size = p1 as Int
                // Aligned offset for a bias of 1 within the available space.
                return Math.round((1 + 1.0f) * ((size + 0) / 2.0f))
            }
            // Branches 1, 2, 5 to 8, 10, 11 and 24 to 28, plus the else branch, each pass only
            // defaultDispatcher(scope) to the constructor and never read p2.
            1 -> return StreamNavigationMapper(defaultDispatcher(p1 as Ps.a_2))
            2 -> return CreatorProfileStreamShowListErrorMapper(defaultDispatcher(p1 as Ps.a_2))
            3 -> {
                val scope = p1 as Ps.a_2
                // Both arguments are derived from the same scope: the result of Bs.b_2.a(scope)
                // goes first and the default dispatcher second.
                return RecommendationsMapper(
                    Bs.b_2.a(
                        scope
                    ), defaultDispatcher(scope)
                )
            }
            4 -> {
                val scope = p1 as Ps.a_2
                // The object returned by scope.a is cast to the product item mapper type; if it
                // has any other type, the cast throws ClassCastException before the constructor
                // runs.
                return AddToBasketRecommendationMapper(
                    scope.a(CommonProductInformationProviderToProductItemUiModelMapper::class, null, null)
                        as CommonProductInformationProviderToProductItemUiModelMapper,
                    defaultDispatcher(scope)
                )
            }
            5 -> return DispatcherRepositoryFactory(defaultDispatcher(p1 as Ps.a_2))
            6 -> return DestinationToScreenMapper(defaultDispatcher(p1 as Ps.a_2))
            7 -> return ProductListViewToProductsMapper(defaultDispatcher(p1 as Ps.a_2))
            8 -> return SelectedChildFilterReducer(defaultDispatcher(p1 as Ps.a_2))
            9 -> {
                val scope = p1 as Ps.a_2
                // Five arguments are taken from one scope in constructor order. Bs.b_2.a(scope)
                // comes first, then three objects requested by class and cast, then the default
                // dispatcher last.
                return InvoiceMapper(
                    Bs.b_2.a(scope),
                    scope.a(InvoiceLabelProvider::class, null, null) as InvoiceLabelProvider,
                    scope.a(PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper::class, null, null)
                        as PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper,
                    scope.a(PriceMapper.Factory::class, null, null) as PriceMapper.Factory,
                    defaultDispatcher(scope)
                )
            }
            10 -> return ProductToWebViewNavArgsMapper.IngredientsMapper(
                defaultDispatcher(
                    p1 as Ps.a_2
                )
            )
            11 -> return ChangeEmailErrorMapper(defaultDispatcher(p1 as Ps.a_2))
            12 -> {
                val scope = p1 as Ps.a_2
                // The three statistics use cases are requested separately, for view, share and
                // heartbeat, and passed in that order.
                return StreamingShowStatisticsEventTrackingManager(
                    scope.a(TrackStreamViewEventForStatisticsUseCase::class, null, null)
                        as TrackStreamViewEventForStatisticsUseCase,
                    scope.a(TrackStreamShareEventForStatisticsUseCase::class, null, null)
                        as TrackStreamShareEventForStatisticsUseCase,
                    scope.a(TrackStreamHeartBeatForStatisticsUseCase::class, null, null)
                        as TrackStreamHeartBeatForStatisticsUseCase
                )
            }
            13 -> {
                val scope = p1 as Ps.a_2
                // All three constructor arguments are requested from the scope by class, with the
                // same two null arguments each time, and cast to the expected types.
                return TvShowVisibleItemsTrackingDelegate(
                    scope.a(ImpressionTracker::class, null, null) as ImpressionTracker,
                    scope.a(TrackVisibleItemsUseCase.Factory::class, null, null) as TrackVisibleItemsUseCase.Factory,
                    scope.a(IndexedProductsTrackingParametersMapper::class, null, null)
                        as IndexedProductsTrackingParametersMapper
                )
            }
            // Takes no dependencies and reads neither argument, so each call creates a fresh
            // instance.
            14 -> return ShakeEventListener()
            15 -> {
                val scope = p1 as Ps.a_2
                // TrackScreenUseCase is the only dependency here; branches 16 and 17 request the
                // same class from their scope too.
                return ProductDetailWebViewViewModel(
                    scope.a(TrackScreenUseCase::class, null, null) as TrackScreenUseCase
                )
            }
            16 -> {
                val scope = p1 as Ps.a_2
                // Seven dependencies are requested by class in constructor order, including the
                // long-named reducer type, which is passed like the others.
                return NotificationSettingsViewModel(
                    scope.a(NotificationChannelsProvider::class, null, null) as NotificationChannelsProvider,
                    scope.a(NotificationPreferencesRepository::class, null, null) as NotificationPreferencesRepository,
                    scope.a(TrackInteractionEventUseCase::class, null, null) as TrackInteractionEventUseCase,
                    scope.a(TrackScreenUseCase::class, null, null) as TrackScreenUseCase,
                    scope.a(
                        NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer::class,
                        null,
                        null
                    ) as NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer,
                    scope.a(NotificationSettingsMapper::class, null, null) as NotificationSettingsMapper,
                    scope.a(SetAreNotificationsEnabledUseCase::class, null, null) as SetAreNotificationsEnabledUseCase
                )
            }
            17 -> {
                val scope = p1 as Ps.a_2
                // Takes 27 constructor arguments in positional order. Twenty-five of them are
                // requested from the scope by class. The two VisibleItemsProcessor instances,
                // typed for PostAndCreatorTrackingInfo and CreatorTrackingInfo, are instead
                // created here on each call, each with its own default dispatcher.
                return StreamsFeedViewModel(
                    scope.a(StreamsFeedRepository::class, null, null) as StreamsFeedRepository,
                    scope.a(StreamsFeedSource::class, null, null) as StreamsFeedSource,
                    scope.a(RefreshStreamsFeedUseCase::class, null, null) as RefreshStreamsFeedUseCase,
                    scope.a(GetStreamersFollowingStateMapUseCase::class, null, null)
                        as GetStreamersFollowingStateMapUseCase,
                    scope.a(GetUserDetailsUseCase::class, null, null) as GetUserDetailsUseCase,
                    scope.a(ToggleStreamerFollowingStateUseCase::class, null, null)
                        as ToggleStreamerFollowingStateUseCase,
                    scope.a(StreamerRepository::class, null, null) as StreamerRepository,
                    scope.a(ValidateUpcomingStreamVoucherUseCase::class, null, null)
                        as ValidateUpcomingStreamVoucherUseCase,
                    scope.a(StreamsFeedMapper::class, null, null) as StreamsFeedMapper,
                    scope.a(FeedShowStatusMapper::class, null, null) as FeedShowStatusMapper,
                    scope.a(StreamerFollowMapper::class, null, null) as StreamerFollowMapper,
                    scope.a(StreamNavigationMapper::class, null, null) as StreamNavigationMapper,
                    scope.a(StreamShowNavigationMapper::class, null, null) as StreamShowNavigationMapper,
                    scope.a(ErrorUiStateMapper::class, null, null) as ErrorUiStateMapper,
                    scope.a(LiveStreamsProcessor.Factory::class, null, null) as LiveStreamsProcessor.Factory,
                    scope.a(RecordedShowsProcessor::class, null, null) as RecordedShowsProcessor,
                    scope.a(VisibleStreamsProcessor::class, null, null) as VisibleStreamsProcessor,
                    scope.a(StreamsFeedVisibleProductItemsTrackingDelegate::class, null, null)
                        as StreamsFeedVisibleProductItemsTrackingDelegate,
                    scope.a(StreamFeedProductClickItemTrackingDelegate::class, null, null)
                        as StreamFeedProductClickItemTrackingDelegate,
                    scope.a(TrackStreamingEventUseCase::class, null, null) as TrackStreamingEventUseCase,
                    scope.a(NavigationTrackingManager::class, null, null) as NavigationTrackingManager,
                    scope.a(TrackScreenUseCase::class, null, null) as TrackScreenUseCase,
                    VisibleItemsProcessor<PostAndCreatorTrackingInfo>(defaultDispatcher(scope)),
                    VisibleItemsProcessor<CreatorTrackingInfo>(defaultDispatcher(scope)),
                    scope.a(PostTrackingUseCase::class, null, null) as PostTrackingUseCase,
                    scope.a(CreatorTrackingUseCase::class, null, null) as CreatorTrackingUseCase,
                    scope.a(CreatorSuggestionsMapper::class, null, null) as CreatorSuggestionsMapper
                )
            }
            18 -> {
                // Here p1 is cast to nr.b_2 and p2 to a raw List<*>. The same types list is passed
                // to both the Ur.l_2.g call and Ff.g_2, and the !! throws NullPointerException if
                // Ur.l_2.g returns null.
                val clazz = p1 as nr.b_2
                val types = p2 as List<*>
                val serializers = Ur.l_2.g(
                    bs.e_2.a, types,
                    true
                )
                return Ur.l_2.a(
                    clazz, serializers!!,
                    Ff.g_2(7, types)
                )
            }
            19 -> {
                val composer = p1 as androidx.compose.runtime.a_2
                val changed = p2 as Int
                // Only the two lowest bits of changed feed this check. With changed = 2, (2 and 3)
                // == 2 makes the second argument false and the first argument 0. With changed = 1,
                // the first argument is 1 and the second is true.
                if (composer.p(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    // When the check passes, the placeholder is drawn with null as its first
                    // argument and 0 as its last. Otherwise only composer.E() runs and nothing is
                    // drawn.
                    ContentPlaceholder.render(null, composer, 0)
                } else {
                    composer.E()
                }
                return Unit
            }
            20 -> {
                val composer = p1 as androidx.compose.runtime.a_2
                val changed = p2 as Int
                // Applies the same two-bit check on changed as branch 19, with the same outcomes
                // for each value of the low bits.
                if (composer.p(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    // Loads the ic_arrow_back drawable through the composer and passes it with a
                    // null second argument. A modifier value is built from a 24f size, and the
                    // remaining numbers are passed through as written.
                    IconKt.c(
                        a1.c_2.a(
                            R.drawable.ic_arrow_back,
                            composer,
                            0
                        ),
                        null,
                        androidx.compose.foundation.layout.s_2.k(androidx.compose.ui.b_2.a_2.d, 24f), 0L,
                        composer, 432, 8
                    )
                } else {
                    composer.E()
                }
                return Unit
            }
            21 -> {
                // p1 is never read here. The Long in size.a is split into its high and low 32-bit
                // halves. For example, 0x0000000A00000014 gives 10 and 20, which become the two
                // Ints passed on in that order.
                val size = p2 as e1.O_2
                return kotlin.collections.t_2.f(
                    arrayOf<Int>(
                        (size.a shr 32).toInt(),
                        (size.a and 0xffffffffL).toInt()
                    )
                )
            }
            22 -> {
                val scope = p1 as Ps.a_2
                // Returns the result of dao() on the HseDatabase taken from the scope, not the
                // database object itself.
                return (scope.a(HseDatabase::class, null, null) as HseDatabase).dao()
            }
            23 -> {
                val scope = p1 as Ps.a_2
                // The only branch that passes ioDispatcher(scope) rather than
                // defaultDispatcher(scope). It is listed after Bs.b_2.a(scope) and the
                // AppsFlyerConfig requested from the scope.
                return AppsFlyerDataSource(
                    Bs.b_2.a(scope),
                    scope.a(AppsFlyerConfig::class, null, null) as AppsFlyerConfig,
                    ioDispatcher(scope)
                )
            }
            24 -> return WishListAddToCartMapper(defaultDispatcher(p1 as Ps.a_2))
            25 -> return RenreZoConfirmationErrorMapper(defaultDispatcher(p1 as Ps.a_2))
            26 -> return WishListItemPropertyMapper(
                defaultDispatcher(
                    p1 as Ps.a_2
                )
            )
            27 -> return OrderStatusMapper(defaultDispatcher(p1 as Ps.a_2))
            28 -> return VerificationStatusMapper(defaultDispatcher(p1 as Ps.a_2))
            else -> return PaymentMethodMapper(defaultDispatcher(p1 as Ps.a_2))
        }
    }
}
