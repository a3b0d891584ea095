/*
 * Builds one object per call of invoke, picked by the integer id fixed when the factory is
 * constructed. For ids 0 to 25, 27 and 28 the first argument is cast to Ps.a_2 and the second is
 * ignored. Most of these branches construct a new object from values that scope.a returns for the
 * requested classes. Id 26 and every id outside 0 to 28 instead take a value and a Throwable, pass
 * the throwable and a message to gt.a_2.a.e, and return Unit. Apart from id, nothing is kept
 * between calls.
 */
package app.di4

import address.AddressRepository
import app.basket.holder.BasketRepositoryWrapper
import app.basket.service.BasketService
import app.checkout.mapping.AddressRequestMapper
import app.checkout.mapping.PaymentMethodRequestMapper
import app.config.holder2.LocalizedConfigRepositoryHolder
import app.tallevik.TalleVik
import app.creator.CreatorProfileRepository
import app.creator.holder.CreatorSearchHolder
import app.data.mapper.SessionResponseMapper
import app.data.preferences.SettingsStore
import app.domain.consent.ConsentManager
import app.domain.zenvivel.SocialLiveShowRepository
import app.domain.sync.ApplicationRepositoryHolderF
import app.domain.tvshowlist.UserRepository
import app.download.DownloadAssetRepository
import app.dynamiccontent.mapper2.PageContainerMapper
import app.dynamiccontent.repository.DynamicContentRepository
import app.factory2.NotificationsPreferenceProvider
import app.mapper3.DefaultDispatcher
import app.monitor.MonitorRepository
import app.operation.DualStateSource
import app.preferences2.PreferencesRepositoryImpl
import app.service.AccountService
import app.toggle.Checkable2
import app.tracking.appsflyer.PurchaseEventMapper
import tracking6.BasketTrackingMapper
import app.tracking.mapper5.ProductDimensionsMapper
import app.tracking.mapper5.PropertyPageTypeMapper
import app.tracking.product2.ProductTrackingStore
import app.wishlist.repository.WishListRepository
import cache.Cache
import dravorio.ContentRepositoryHolder
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.data.checkout.mapper.CheckoutRequestBodyMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource
import de.galronia.app.data.tracking.checkout.CheckoutEventsTrackingDelegate
import de.galronia.app.data.tracking.checkout.mapper.OrderSummaryTrackingPropertiesMapper
import de.galronia.app.data.tracking.click.mapper.product.ProductClickMapper
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper
import de.galronia.app.data.tracking.ecommerce.common.model.VoucherValueAndTypeToVoucherValueStringMapper
import de.galronia.app.data.tracking.ecommerce.purchase.mapper.OrderConfirmationTrackingEventMapper
import de.galronia.app.data.tracking.login.LoginEventsTrackingDelegate
import de.galronia.app.domain.address.usecase.DeleteDeliveryAddressUseCase
import de.galronia.app.domain.application.usecase.CleanUpTheAppUseCase
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.onair.GetOnAirProductByTvChannelFlowUseCase
import de.galronia.app.domain.order.invoice.usecase.GetUserOpenInvoicesUseCase
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackProductPageViewUseCase
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.search.search.data.mapper.VariantDetailsMapperImpl
import dispatchers.DispatcherModule
import errorreporting.ErrorReporter
import app.wishlist.usecase.InvoiceMapper
import search.mapper.CurrentPriceMapper
import search.mapper.VariantImageMapper
import search.mapping.SearchResultFacetFilter
import session.SessionRepository
import streaming.StreamingSessionProvider
import tracking.listener.TrackingCallbacks
import voucher.mapper.VoucherMapper

/** Dependency definitions and mapping-error handlers, selected by [id]. */
class DefinitionFactory7(@JvmField val id: Int) : Function2<Any?, Any?, Any> {

    /**
     * The result type is Any, so a caller has to cast it to whatever type its id builds. Which
     * branch runs depends only on id, and the arguments are cast without any prior check.
     */
    override fun invoke(first: Any?, second: Any?): Any {
        // Ids 0 to 28 have explicit branches. Any other value, for example 29 or -1, reaches else,
        // which casts first to Product, so such a factory given a Ps.a_2 throws at that cast
        // instead of building anything.
        when (id) {
            0 -> {
                // This cast throws if first is null or of another type. The same holds for each
                // `as` after scope.a below, so a mismatched value fails at once as an exception.
                val scope = first as Ps.a_2
                // Ids 0 to 7 each end their constructor call with DefaultDispatcher.get(scope).
                // Ids 8 to 25 pass no such argument.
                return VoucherMapper(DefaultDispatcher.get(scope))
            }
            1 -> {
                val scope = first as Ps.a_2
                // DuplicateAccountMapper is nested in FailureErrorMapper and takes the
                // ErrorReporter value first, then the dispatcher. Id 2 passes the same two kinds
                // of argument to PageContainerMapper.
                return FailureErrorMapper.DuplicateAccountMapper(scope.a(ErrorReporter::class, null, null) as ErrorReporter, DefaultDispatcher.get(scope))
            }
            2 -> {
                val scope = first as Ps.a_2
                return PageContainerMapper(scope.a(ErrorReporter::class, null, null) as ErrorReporter, DefaultDispatcher.get(scope))
            }
            3 -> {
                val scope = first as Ps.a_2
                return SessionResponseMapper(DefaultDispatcher.get(scope))
            }
            4 -> {
                val scope = first as Ps.a_2
                // The type built here is also one of the eight types that id 9 requests through
                // scope.a.
                return OrderConfirmationTrackingEventMapper(scope.a(VoucherValueAndTypeToVoucherValueStringMapper::class, null, null) as VoucherValueAndTypeToVoucherValueStringMapper, DefaultDispatcher.get(scope))
            }
            5 -> {
                val scope = first as Ps.a_2
                // VerifyOrderMapper, nested in CheckoutRequestBodyMapper, takes the address
                // mapper, then the payment method mapper, then the dispatcher.
                return CheckoutRequestBodyMapper.VerifyOrderMapper(scope.a(AddressRequestMapper::class, null, null) as AddressRequestMapper, scope.a(PaymentMethodRequestMapper::class, null, null) as PaymentMethodRequestMapper, DefaultDispatcher.get(scope))
            }
            6 -> {
                val scope = first as Ps.a_2
                return ProductClickMapper(scope.a(ProductDimensionsMapper::class, null, null) as ProductDimensionsMapper, DefaultDispatcher.get(scope))
            }
            7 -> {
                val scope = first as Ps.a_2
                return PropertyPageTypeMapper(DefaultDispatcher.get(scope))
            }
            8 -> {
                val scope = first as Ps.a_2
                return PreferencesRepositoryImpl(scope.a(SettingsStore::class, null, null) as SettingsStore)
            }
            9 -> {
                val scope = first as Ps.a_2
                // Eight values are requested, one per constructor parameter, in the order
                // CheckoutEventsTrackingDelegate declares them. The TrackingEventLogger and the
                // TrackingEventNameAndThrowableToTrackingEventMapper are also the only two values
                // id 11 requests.
                return CheckoutEventsTrackingDelegate(scope.a(TrackingEventLogger::class, null, null) as TrackingEventLogger, scope.a(AppsFlyerDataSource::class, null, null) as AppsFlyerDataSource, scope.a(Cache::class, null, null) as Cache, scope.a(BasketTrackingMapper::class, null, null) as BasketTrackingMapper, scope.a(OrderSummaryTrackingPropertiesMapper::class, null, null) as OrderSummaryTrackingPropertiesMapper, scope.a(OrderConfirmationTrackingEventMapper::class, null, null) as OrderConfirmationTrackingEventMapper, scope.a(PurchaseEventMapper::class, null, null) as PurchaseEventMapper, scope.a(TrackingEventNameAndThrowableToTrackingEventMapper::class, null, null) as TrackingEventNameAndThrowableToTrackingEventMapper)
            }
            10 -> {
                val scope = first as Ps.a_2
                val dualStateSource = scope.a(DualStateSource::class, null, null) as DualStateSource
                // Unlike the other scope branches, id 10 constructs nothing. It reads the primary
                // property of the DualStateSource value, so the result is whatever that property
                // holds at the moment of the call.
                return dualStateSource.primary
            }
            11 -> {
                val scope = first as Ps.a_2
                return LoginEventsTrackingDelegate(scope.a(TrackingEventLogger::class, null, null) as TrackingEventLogger, scope.a(TrackingEventNameAndThrowableToTrackingEventMapper::class, null, null) as TrackingEventNameAndThrowableToTrackingEventMapper)
            }
            12 -> {
                val scope = first as Ps.a_2
                return TrackProductPageViewUseCase(scope.a(TrackingCallbacks::class, null, null) as TrackingCallbacks)
            }
            13 -> {
                val scope = first as Ps.a_2
                // Ids 12 and 13 both take only a TrackingCallbacks value. Id 13 builds
                // SearchResultsProductUseCase, a type nested in TrackVisibleItemsUseCase.
                return TrackVisibleItemsUseCase.SearchResultsProductUseCase(scope.a(TrackingCallbacks::class, null, null) as TrackingCallbacks)
            }
            14 -> {
                val scope = first as Ps.a_2
                // SessionRepository is requested here and again in ids 17, 22 and 24.
                return StreamingSessionProvider(scope.a(SocialLiveShowRepository::class, null, null) as SocialLiveShowRepository, scope.a(SessionRepository::class, null, null) as SessionRepository)
            }
            15 -> {
                val scope = first as Ps.a_2
                // Ids 15 to 21 each wrap a single requested value in a new object.
                return CreatorSearchHolder(scope.a(CreatorProfileRepository::class, null, null) as CreatorProfileRepository)
            }
            16 -> {
                val scope = first as Ps.a_2
                return NotificationsPreferenceProvider(scope.a(Checkable2::class, null, null) as Checkable2)
            }
            17 -> {
                val scope = first as Ps.a_2
                return DeleteDeliveryAddressUseCase(scope.a(AddressRepository::class, null, null) as AddressRepository, scope.a(SessionRepository::class, null, null) as SessionRepository)
            }
            18 -> {
                val scope = first as Ps.a_2
                return ContentRepositoryHolder(scope.a(DynamicContentRepository::class, null, null) as DynamicContentRepository)
            }
            19 -> {
                val scope = first as Ps.a_2
                return BasketRepositoryWrapper(scope.a(BasketService::class, null, null) as BasketService)
            }
            20 -> {
                val scope = first as Ps.a_2
                return ApplicationRepositoryHolderF(scope.a(ConsentManager::class, null, null) as ConsentManager)
            }
            21 -> {
                val scope = first as Ps.a_2
                return InvoiceMapper(scope.a(WishListRepository::class, null, null) as WishListRepository)
            }
            22 -> {
                val scope = first as Ps.a_2
                // TalleVik is requested by class here and in ids 23 and 25. The same null
                // arguments are passed in each case.
                return GetUserOpenInvoicesUseCase(scope.a(AccountService::class, null, null) as AccountService, scope.a(SessionRepository::class, null, null) as SessionRepository, scope.a(TalleVik::class, null, null) as TalleVik)
            }
            23 -> {
                val scope = first as Ps.a_2
                return GetOnAirProductByTvChannelFlowUseCase(scope.a(DownloadAssetRepository::class, null, null) as DownloadAssetRepository, scope.a(ProductTrackingStore::class, null, null) as ProductTrackingStore, scope.a(TalleVik::class, null, null) as TalleVik)
            }
            24 -> {
                val scope = first as Ps.a_2
                // Six values are requested in constructor order, among them BasketService (also
                // used by id 19), WishListRepository (id 21) and ConsentManager (id 20).
                return CleanUpTheAppUseCase(scope.a(BasketService::class, null, null) as BasketService, scope.a(WishListRepository::class, null, null) as WishListRepository, scope.a(SessionRepository::class, null, null) as SessionRepository, scope.a(MonitorRepository::class, null, null) as MonitorRepository, scope.a(ConsentManager::class, null, null) as ConsentManager, scope.a(UserRepository::class, null, null) as UserRepository)
            }
            25 -> {
                val scope = first as Ps.a_2
                return LocalizedConfigRepositoryHolder(scope.a(TalleVik::class, null, null) as TalleVik)
            }
            26 -> {
                // Id 26 uses both arguments. First must be a DynamicElement and second a
                // Throwable, or the casts throw.
                val element = first as DynamicElement
                val throwable = second as Throwable
                // The message embeds the element's toString result and the simple name of
                // DynamicContentElementUiState. The throwable is passed before it.
                gt.a_2.a.e(throwable, "Couldn't map $element into ${DynamicContentElementUiState::class.simpleName}")
                // Unit is returned so this branch still meets the Any result type of Function2.
                return Unit
            }
            27 -> {
                val scope = first as Ps.a_2
                val currentPriceMapper = scope.a(CurrentPriceMapper::class, null, null) as CurrentPriceMapper
                val variantImageMapper = scope.a(VariantImageMapper::class, null, null) as VariantImageMapper
                // Ids 27 and 28 take their dispatcher from
                // DispatcherModule.defaultDispatcher(scope) rather than the
                // DefaultDispatcher.get(scope) used by ids 0 to 7. VariantDetailsMapperImpl
                // receives the price mapper, then the image mapper, then that dispatcher.
                return VariantDetailsMapperImpl(currentPriceMapper, variantImageMapper, DispatcherModule.defaultDispatcher(scope))
            }
            28 -> {
                val scope = first as Ps.a_2
                // SearchResultFacetFilter needs nothing from scope beyond that dispatcher.
                return SearchResultFacetFilter(DispatcherModule.defaultDispatcher(scope))
            }
            else -> {
                // This branch runs for every id outside 0 to 28. First must be a Product and
                // second a Throwable, as in id 26 but with another message and target type.
                val product = first as Product
                val throwable = second as Throwable
                // The message names the product through its toString result and ProductItemUiModel
                // by its simple class name.
                gt.a_2.a.e(throwable, "Cannot map $product to ${ProductItemUiModel::class.simpleName}")
                // Returns Unit, as id 26 does, since nothing is built.
                return Unit
            }
        }
    }
}
