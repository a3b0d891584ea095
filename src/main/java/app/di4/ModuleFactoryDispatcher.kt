/*
 * Builds objects for Koin definitions by switching on the integer kind fixed at construction, so
 * one class can back many definitions. For every kind except 4 and 27, p1 is cast to a Koin Scope,
 * the constructor's dependencies are resolved from that scope with no qualifier and no parameters,
 * and the new object is returned. Kind 4 ignores both arguments. Kind 27 is an error callback
 * taking a Show and a Throwable rather than a factory. p2 is read only by kind 27, and any kind
 * outside 0 to 28 falls through to the search filter group mapper.
 */
package app.di4

import app.di5.defaultDispatcher
import app.tracking.mapper4.VideoTrackingEventNameMapper
import voucher.mapper.VoucherValidationResponseMapper
import app.dynamiccontent.mapper2.DownloadableMapper
import app.network2.LimelightApiConfig
import app.error.ErrorReporter
import app.error.mapper2.ThrowableToErrorMapper
import app.logging.ResponseToLogEntryMapper
import app.data.mapper.DtoToPersonalInformationMapper
import app.data.mapper.PersonalInformationToDtoMapper
import app.mapper2.MarketConsentInformationMapper
import app.mapper2.MarketConsentRequestMapper
import app.mapper2.ChangePasswordMapper
import app.mapper2.LoginStateMapper
import app.auth.AuthHeaders
import app.product.mapper.ProductModelingSizeInfoMapper
import app.tracking.mapper5.PropertyPageTypeMapper
import tracking.listener.TrackingCallbacks
import app.factory2.ApplicationRepositoryRef
import app.factory2.ApplicationRepositoryWrapper
import app.domain.consent.ConsentManager
import app.domain.sync.ApplicationRepositoryHolderG
import app.category.holder.CategoryHolderE
import app.category.holder.CategoryHolderF
import app.creator.CreatorProfileRepository
import app.creator.holder.CreatorFollowHolder
import app.voucher.VoucherRepository
import voucher.usecase.ApplyVoucherUseCase
import address.AddressRepository
import session.SessionRepository
import app.domain.tvshowlist.UserRepository
import live.chat.LiveMessageSender
import app.tracking.product2.ProductTrackingStore
import app.tallevik.TalleVik
import app.product.usecase.ProductLoader
import app.wishlist.repository.WishListRepository
import app.api.suspend.SuspendingApi
import app.config.holder2.LocalizedConfigRepositoryVariant
import search.di.DispatcherModule
import search.mapper.SearchStringFilterMapper
import search.mapper.SearchFilterGroupNameMapper
import search.mapper.SearchFilterGroupOptionMapper
import sync.SyncWorker
import de.galronia.app.data.error.mapper.OrderFailureErrorMapper
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.creatorprofile.mapper.CreatorProfileTrackingEventMapper
import de.galronia.app.data.tracking.impression.ImpressionTrackingDelegate
import de.galronia.app.data.tracking.impression.mapper.AddToBasketRecommendationsVisibleProductsTrackingEventMapper
import de.galronia.app.data.tracking.impression.mapper.IndexedProductToProductPropertyItemMapper
import de.galronia.app.data.tracking.impression.mapper.VisibleProductsTrackingParametersAndPagePropertyTypeToTrackingEventMapper
import de.galronia.app.data.tracking.impression.mapper.VisibleWishListItemsTrackingParametersToTrackingEventMapper
import de.galronia.app.data.tracking.impression.mapper.search.SearchImpressionMapperImpl
import de.galronia.app.data.tracking.impression.mapper.withpostinformation.ImpressionPostInfoSource
import de.galronia.app.data.tracking.impression.mapper.withpostinformation.ImpressionWithPostMapper
import de.galronia.app.data.tracking.impression.mapper.withpostinformation.PostTrackingInfoToListNameMapper
import de.galronia.app.data.tracking.streaming.CreatorProfileEventsTrackingDelegate
import de.galronia.app.data.tracking.updates.ForceUpdateEventMapper
import de.galronia.app.data.user.PersonalInformationDao
import de.galronia.app.data.user.UserRepositoryImpl
import de.galronia.app.data.user.mapper.UserDetailResponseToUserDetailsMapper
import de.galronia.app.domain.address.usecase.ReplaceDeliveryAddressUseCase
import de.galronia.app.domain.livemessage.SendLiveMessageUseCase
import de.galronia.app.domain.order.history.GetOrderHistoryListUseCase
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.ecommerce.basket.TrackProductAddToCartUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackCategoryPromoListClickUseCase
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import de.galronia.search.search.data.mapper.SearchFilterGroupMapperImpl
import de.galronia.search.search.data.mapper.SearchRedirectFiltersMapperImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import timber.log.Timber

// Koin factory/single definitions and one error callback (kind 27), selected by [kind].
class ModuleFactoryDispatcher(val kind: Int) : Function2<Any?, Any?, Any> {
    /**
     * The when is an expression, so each branch's last value is the result. A wrong argument type
     * fails with ClassCastException at the cast, before any lookup is made.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        // The dispatcher comes from the defaultDispatcher imported from app.di5, resolved against
        // this scope. Kinds 0 to 26 use that function, while kind 28 and the fallback use
        // DispatcherModule.defaultDispatcher.
        0 -> (p1 as Scope).run { VideoTrackingEventNameMapper(defaultDispatcher(this)) }
        1 -> (p1 as Scope).run { VoucherValidationResponseMapper(defaultDispatcher(this)) }
        // Each get call passes the class, a null qualifier and null parameters, so the definition
        // registered without a qualifier is used. Koin throws if none is registered for that type.
        2 -> (p1 as Scope).run { OrderFailureErrorMapper.InvalidPaymentMethodMapper(get<ErrorReporter>(ErrorReporter::class, null, null), defaultDispatcher(this)) }
        3 -> (p1 as Scope).run { DownloadableMapper(defaultDispatcher(this)) }
        // This branch never touches p1 or p2, so it works even when p1 is not a Scope.
        4 -> run { ResponseToLogEntryMapper() }
        5 -> (p1 as Scope).run { ForceUpdateEventMapper.AcceptForceUpdateEventMapper(defaultDispatcher(this)) }
        // The dependencies are resolved in constructor order. The mappers come first and the
        // dispatcher last, matching the pattern of the other mapper branches.
        6 -> (p1 as Scope).run { ImpressionPostInfoSource(get<IndexedProductToProductPropertyItemMapper>(IndexedProductToProductPropertyItemMapper::class, null, null), get<PostTrackingInfoToListNameMapper>(PostTrackingInfoToListNameMapper::class, null, null), defaultDispatcher(this)) }
        7 -> (p1 as Scope).run { ProductModelingSizeInfoMapper(defaultDispatcher(this)) }
        // The first argument is apiProvider.value from the resolved LimelightApiConfig, read once
        // when this branch runs, not the config itself. The remaining ten dependencies are
        // resolved in the order the UserRepositoryImpl constructor takes them.
        8 -> (p1 as Scope).run { UserRepositoryImpl(get<LimelightApiConfig>(LimelightApiConfig::class, null, null).apiProvider.value, get<ThrowableToErrorMapper>(ThrowableToErrorMapper::class, null, null), get<UserDetailResponseToUserDetailsMapper>(UserDetailResponseToUserDetailsMapper::class, null, null), get<DtoToPersonalInformationMapper>(DtoToPersonalInformationMapper::class, null, null), get<MarketConsentInformationMapper>(MarketConsentInformationMapper::class, null, null), get<MarketConsentRequestMapper>(MarketConsentRequestMapper::class, null, null), get<PersonalInformationToDtoMapper>(PersonalInformationToDtoMapper::class, null, null), get<ChangePasswordMapper>(ChangePasswordMapper::class, null, null), get<LoginStateMapper>(LoginStateMapper::class, null, null), get<PersonalInformationDao>(PersonalInformationDao::class, null, null), get<AuthHeaders>(AuthHeaders::class, null, null)) }
        // This delegate receives the event logger plus six mappers for visible products,
        // add-to-basket recommendations, wish-list items, page type, search impressions and
        // impressions with post information.
        9 -> (p1 as Scope).run { ImpressionTrackingDelegate(get<TrackingEventLogger>(TrackingEventLogger::class, null, null), get<VisibleProductsTrackingParametersAndPagePropertyTypeToTrackingEventMapper>(VisibleProductsTrackingParametersAndPagePropertyTypeToTrackingEventMapper::class, null, null), get<AddToBasketRecommendationsVisibleProductsTrackingEventMapper>(AddToBasketRecommendationsVisibleProductsTrackingEventMapper::class, null, null), get<VisibleWishListItemsTrackingParametersToTrackingEventMapper>(VisibleWishListItemsTrackingParametersToTrackingEventMapper::class, null, null), get<PropertyPageTypeMapper>(PropertyPageTypeMapper::class, null, null), get<SearchImpressionMapperImpl>(SearchImpressionMapperImpl::class, null, null), get<ImpressionWithPostMapper>(ImpressionWithPostMapper::class, null, null)) }
        10 -> (p1 as Scope).run {
            // The LazyRowScopeAdapter lookup is evaluated, but its result is not passed on. Only
            // the next expression becomes this branch's value.
            get<LazyRowScopeAdapter>(LazyRowScopeAdapter::class, null, null)
            // The returned value is the SharedPreferences named de.galronia_preferences from the
            // Android context registered with Koin. Mode 0 is Context.MODE_PRIVATE.
            androidContext().getSharedPreferences("de.galronia_preferences", 0)
        }
        // The same TrackingEventLogger type used by kind 9 is resolved here, paired with the
        // creator profile event mapper.
        11 -> (p1 as Scope).run { CreatorProfileEventsTrackingDelegate(get<TrackingEventLogger>(TrackingEventLogger::class, null, null), get<CreatorProfileTrackingEventMapper>(CreatorProfileTrackingEventMapper::class, null, null)) }
        // Kinds 12 and 13 both build tracking use cases from the single TrackingCallbacks
        // dependency.
        12 -> (p1 as Scope).run { TrackProductAddToCartUseCase(get<TrackingCallbacks>(TrackingCallbacks::class, null, null)) }
        13 -> (p1 as Scope).run { TrackCategoryPromoListClickUseCase(get<TrackingCallbacks>(TrackingCallbacks::class, null, null)) }
        // Kinds 14, 21 and 25 each build a different class from the same ConsentManager
        // dependency.
        14 -> (p1 as Scope).run { ApplicationRepositoryRef(get<ConsentManager>(ConsentManager::class, null, null)) }
        // Kinds 15 and 24 both take the SyncWorker and differ only in the holder class they build.
        15 -> (p1 as Scope).run { CategoryHolderE(get<SyncWorker>(SyncWorker::class, null, null)) }
        16 -> (p1 as Scope).run { CreatorFollowHolder(get<CreatorProfileRepository>(CreatorProfileRepository::class, null, null)) }
        17 -> (p1 as Scope).run { ApplyVoucherUseCase(get<VoucherRepository>(VoucherRepository::class, null, null)) }
        // Kinds 18, 22 and 23 each pair their own data source with the SessionRepository.
        18 -> (p1 as Scope).run { ReplaceDeliveryAddressUseCase(get<AddressRepository>(AddressRepository::class, null, null), get<SessionRepository>(SessionRepository::class, null, null)) }
        19 -> (p1 as Scope).run { SendLiveMessageUseCase(get<UserRepository>(UserRepository::class, null, null), get<LiveMessageSender>(LiveMessageSender::class, null, null)) }
        // Kinds 20 and 26 both draw on TalleVik.
        20 -> (p1 as Scope).run { ProductLoader(get<ProductTrackingStore>(ProductTrackingStore::class, null, null), get<TalleVik>(TalleVik::class, null, null)) }
        21 -> (p1 as Scope).run { ApplicationRepositoryHolderG(get<ConsentManager>(ConsentManager::class, null, null)) }
        22 -> (p1 as Scope).run { AddToWishListUseCase(get<WishListRepository>(WishListRepository::class, null, null), get<SessionRepository>(SessionRepository::class, null, null)) }
        23 -> (p1 as Scope).run { GetOrderHistoryListUseCase(get<SuspendingApi>(SuspendingApi::class, null, null), get<SessionRepository>(SessionRepository::class, null, null)) }
        24 -> (p1 as Scope).run { CategoryHolderF(get<SyncWorker>(SyncWorker::class, null, null)) }
        25 -> (p1 as Scope).run { ApplicationRepositoryWrapper(get<ConsentManager>(ConsentManager::class, null, null)) }
        26 -> (p1 as Scope).run { LocalizedConfigRepositoryVariant.Secondary(get<TalleVik>(TalleVik::class, null, null)) }
        // Here p1 must be a Show and p2 a Throwable. The branch returns Timber's Unit result,
        // which still satisfies the Any return type.
        27 -> run {
            val show = p1 as Show
            // The throwable is logged at error level, and the message ends with the show's
            // toString output appended by string concatenation.
            Timber.e(p2 as Throwable, "There was an error mapping to CreatorShowUiModel.Recorded the show with " + show)
        }
        // Unlike the earlier mapper branches, the dispatcher here comes from
        // DispatcherModule.defaultDispatcher, not the app.di5 function.
        28 -> (p1 as Scope).run { SearchRedirectFiltersMapperImpl(get<SearchStringFilterMapper>(SearchStringFilterMapper::class, null, null), DispatcherModule.defaultDispatcher(this)) }
        else -> (p1 as Scope).run { SearchFilterGroupMapperImpl(get<SearchFilterGroupNameMapper>(SearchFilterGroupNameMapper::class, null, null), get<SearchFilterGroupOptionMapper>(SearchFilterGroupOptionMapper::class, null, null), DispatcherModule.defaultDispatcher(this)) }
    }
}
