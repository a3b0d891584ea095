/*
 * Turns an integer id into one fixed construction recipe. invoke casts the first argument to
 * Ps.a_2, calls scope.a with the class of each constructor argument and two nulls, casts each
 * result to the expected type, and returns a newly built object. Ids 0 to 7 add
 * DataDispatcherModule.defaultDispatcher(scope) to mappers, while id 28 and the fallback branch
 * take their dispatcher from DispatcherModule instead. Id 10 reads no argument, and id 27 is not a
 * factory at all but a handler that logs a Throwable for a Show and returns Unit. The id is set at
 * construction, so one instance always runs the same branch.
 */
package app.di4

import address.AddressRepository
import app.basket.service.BasketService
import app.product.usecase.BasketRepositoryHolder
import app.common.ValueProvider
import app.config.holder2.LocalizedConfigRepositoryVariant
import app.domain.consent.ConsentManager
import app.dynamiccontent.mapper2.EntryModelMapper
import app.tallevik.TalleVik
import app.creator.CreatorProfileRepository
import datadi.DataDispatcherModule
import de.galronia.app.data.checkout.mapper.OfferResponseAndBaseUrlToBasketMapper
import de.galronia.app.data.checkout.mapper.OrderItemResponseAndBaseUrlToBasketItemMapper
import de.galronia.app.data.debug.DebugRepositoryImpl
import de.galronia.app.data.dynamiccontent.mapper.EntryToEntryModelMapper
import de.galronia.app.data.error.mapper.TypeDetailErrorMapper
import de.galronia.app.data.tracking.click.mapper.player.PlayerProductListInfoAndPageOriginToProductPropertyMapper
import de.galronia.app.data.tracking.click.mapper.product.ProductClickMapper
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.impression.mapper.withpostinformation.ImpressionPostInfoSource
import de.galronia.app.data.tracking.impression.mapper.withpostinformation.ImpressionWithPostMapper
import de.galronia.app.data.tracking.post.mapper.PostListTrackingInfoAndScreenNameToPostPropertyMapMapper
import de.galronia.app.data.tracking.search.SearchEventsTrackingDelegate
import de.galronia.app.data.tracking.video.VideoEventsEventTrackingDelegate
import de.galronia.app.data.tracking.video.mapper.VideoTrackingEventParametersToTrackingEventMapper
import de.galronia.app.domain.address.usecase.AddLightAccountInvoiceAddressUseCase
import de.galronia.app.domain.application.usecase.ApplicationUseCase
import de.galronia.app.domain.download.usecase.GetDownloadedFilePathByDownloadIdUseCase
import de.galronia.app.domain.product.usecase.GetProductVideoUseCase
import de.galronia.app.domain.zenvivel.common.follow.ToggleStreamerFollowingStateUseCase
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.creatorprofile.TrackCreatorProfileEventUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackVisibleBannersForPromotionUseCase
import de.galronia.app.domain.voucher.usecase.ValidateLiveStreamVoucherUseCase
import de.galronia.app.domain.wishlist.usecase.FetchWishListUseCase
import de.galronia.search.search.data.mapper.SearchFilterGroupOptionMapperImpl
import app.follow.StreamerFollowingStateMapper
import app.login.session.SessionToEntityMapper
import app.tracking.mapper5.ProductPropertiesMapper
import app.tracking.product2.ProductTrackingStore
import app.factory2.ApplicationRepositoryAccess
import reporting.ErrorReporter
import searchdi.DispatcherModule
import search.mapper.StringMapper
import searchmapping.SearchStringFilterMapper
import app.search.tracking.FilterApplyTrackingMapper
import app.search.tracking.SearchLorroLioMapper
import app.search.tracking.SortingTypeTrackingMapper
import session.SessionRepository
import app.domain.zenvivel.SocialLiveShowRepository
import app.storage2.EntryRepository
import app.product.mapper.SupplierMapper
import app.domain.sync.ApplicationRepositoryHolderI
import tracking.listener.TrackingCallbacks
import app.tracking.mapper2.TrackingSourceMapper
import app.tracking7.TrackingRepositoryWrapper
import app.tracking.mapper4.VideoTrackingEventNameMapper
import app.voucher.VoucherRepository
import app.wishlist.repository.WishListRepository

/**
 * Dependency definitions selected by [id]; each branch resolves its dependencies
 * from the scope passed as the first argument and builds one instance.
 */
class DefinitionFunction(@JvmField val id: Int) : Function2<Any?, Any?, Any> {

    /**
     * p1 must be a Ps.a_2 for every id except 10, which reads neither argument, and 27, which
     * needs a Show in p1 and a Throwable in p2. A mismatched argument fails with
     * ClassCastException at the first cast, before anything is built. p2 is read only by id 27.
     * Every factory branch calls a constructor, so two calls with the same id return two distinct
     * objects; any sharing has to come from whoever calls invoke.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        // The else branch makes this when exhaustive. Any id outside 0 to 28, including negative
        // values, therefore builds a SearchFilterGroupOptionMapperImpl instead of failing.
        return when (id) {
            0 -> {
                val scope = p1 as Ps.a_2
                // Every lookup in this file uses the same shape: the class literal followed by two
                // nulls. The cast converts the Any result to the mapper type and throws if an
                // object of another type comes back.
                val itemMapper = scope.a(OrderItemResponseAndBaseUrlToBasketItemMapper::class, null, null) as OrderItemResponseAndBaseUrlToBasketItemMapper
                // The item mapper comes first and the dispatcher second, which matches this
                // constructor's parameter order.
                OfferResponseAndBaseUrlToBasketMapper(itemMapper, DataDispatcherModule.defaultDispatcher(scope))
            }
            1 -> {
                val scope = p1 as Ps.a_2
                val errorReporter = scope.a(ErrorReporter::class, null, null) as ErrorReporter
                // Builds BasketNotFoundMapper, the type nested inside TypeDetailErrorMapper, not
                // the outer class.
                TypeDetailErrorMapper.BasketNotFoundMapper(errorReporter, DataDispatcherModule.defaultDispatcher(scope))
            }
            2 -> {
                val scope = p1 as Ps.a_2
                val entryModelMapper = scope.a(EntryModelMapper::class, null, null) as EntryModelMapper
                EntryToEntryModelMapper(entryModelMapper, DataDispatcherModule.defaultDispatcher(scope))
            }
            3 -> {
                val scope = p1 as Ps.a_2
                // The constructor takes only a dispatcher, so this branch makes no scope.a call;
                // ids 4 and 7 have the same shape.
                SessionToEntityMapper(DataDispatcherModule.defaultDispatcher(scope))
            }
            4 -> {
                val scope = p1 as Ps.a_2
                TrackingSourceMapper(DataDispatcherModule.defaultDispatcher(scope))
            }
            5 -> {
                val scope = p1 as Ps.a_2
                // The three lookups run in the same order as the constructor's parameters, and the
                // dispatcher is appended as the last argument.
                val postInfoSource = scope.a(ImpressionPostInfoSource::class, null, null) as ImpressionPostInfoSource
                val productPropertiesMapper = scope.a(ProductPropertiesMapper::class, null, null) as ProductPropertiesMapper
                val postPropertyMapper = scope.a(PostListTrackingInfoAndScreenNameToPostPropertyMapMapper::class, null, null) as PostListTrackingInfoAndScreenNameToPostPropertyMapMapper
                ImpressionWithPostMapper(postInfoSource, productPropertiesMapper, postPropertyMapper, DataDispatcherModule.defaultDispatcher(scope))
            }
            6 -> {
                val scope = p1 as Ps.a_2
                // The dispatcher is fetched first here because this constructor takes it as its
                // first parameter, the reverse of ids 0 to 5.
                val dispatcher = DataDispatcherModule.defaultDispatcher(scope)
                val productClickMapper = scope.a(ProductClickMapper::class, null, null) as ProductClickMapper
                PlayerProductListInfoAndPageOriginToProductPropertyMapper(dispatcher, productClickMapper)
            }
            7 -> {
                val scope = p1 as Ps.a_2
                SupplierMapper(DataDispatcherModule.defaultDispatcher(scope))
            }
            8 -> {
                val scope = p1 as Ps.a_2
                val valueProvider = scope.a(ValueProvider::class, null, null) as ValueProvider
                // No dispatcher is passed; the ValueProvider is the only dependency.
                DebugRepositoryImpl(valueProvider)
            }
            9 -> {
                val scope = p1 as Ps.a_2
                // Id 11 also asks for TrackingEventLogger, so both tracking delegates receive
                // whatever scope.a returns for that class.
                val logger = scope.a(TrackingEventLogger::class, null, null) as TrackingEventLogger
                val sortingTypeTrackingMapper = scope.a(SortingTypeTrackingMapper::class, null, null) as SortingTypeTrackingMapper
                val searchLorroLioMapper = scope.a(SearchLorroLioMapper::class, null, null) as SearchLorroLioMapper
                val filterApplyTrackingMapper = scope.a(FilterApplyTrackingMapper::class, null, null) as FilterApplyTrackingMapper
                SearchEventsTrackingDelegate(logger, sortingTypeTrackingMapper, searchLorroLioMapper, filterApplyTrackingMapper)
            }
            // This branch never casts p1, so it works with any arguments, nulls included.
            10 -> Rbf3DSecureModule()
            11 -> {
                val scope = p1 as Ps.a_2
                val eventNameMapper = scope.a(VideoTrackingEventNameMapper::class, null, null) as VideoTrackingEventNameMapper
                val parametersMapper = scope.a(VideoTrackingEventParametersToTrackingEventMapper::class, null, null) as VideoTrackingEventParametersToTrackingEventMapper
                val logger = scope.a(TrackingEventLogger::class, null, null) as TrackingEventLogger
                VideoEventsEventTrackingDelegate(eventNameMapper, parametersMapper, logger)
            }
            12 -> {
                val scope = p1 as Ps.a_2
                val trackingCallbacks = scope.a(TrackingCallbacks::class, null, null) as TrackingCallbacks
                // Ids 12, 13, 24 and 25 all depend only on TrackingCallbacks and differ only in
                // the type they build.
                TrackVisibleBannersForPromotionUseCase(trackingCallbacks)
            }
            13 -> {
                val scope = p1 as Ps.a_2
                val trackingCallbacks = scope.a(TrackingCallbacks::class, null, null) as TrackingCallbacks
                // Builds the nested Products type of TrackListClickUseCase; no other variant is
                // produced anywhere in this function.
                TrackListClickUseCase.Products(trackingCallbacks)
            }
            14 -> {
                val scope = p1 as Ps.a_2
                val consentManager = scope.a(ConsentManager::class, null, null) as ConsentManager
                // Ids 14 and 21 both take only a ConsentManager but build different types:
                // ApplicationRepositoryAccess here and ApplicationRepositoryHolderI there.
                ApplicationRepositoryAccess(consentManager)
            }
            15 -> {
                val scope = p1 as Ps.a_2
                val sessionRepository = scope.a(SessionRepository::class, null, null) as SessionRepository
                val socialLiveShowRepository = scope.a(SocialLiveShowRepository::class, null, null) as SocialLiveShowRepository
                val followingStateMapper = scope.a(StreamerFollowingStateMapper::class, null, null) as StreamerFollowingStateMapper
                // Ids 15, 18 and 22 all look up SessionRepository, each passing the result
                // together with its own repositories.
                ToggleStreamerFollowingStateUseCase(sessionRepository, socialLiveShowRepository, followingStateMapper)
            }
            16 -> {
                val scope = p1 as Ps.a_2
                val trackingCallbacks = scope.a(TrackingCallbacks::class, null, null) as TrackingCallbacks
                val creatorProfileRepository = scope.a(CreatorProfileRepository::class, null, null) as CreatorProfileRepository
                // The tracking callbacks go before the creator profile repository, matching the
                // constructor's parameter order.
                TrackCreatorProfileEventUseCase(trackingCallbacks, creatorProfileRepository)
            }
            17 -> {
                val scope = p1 as Ps.a_2
                val voucherRepository = scope.a(VoucherRepository::class, null, null) as VoucherRepository
                ValidateLiveStreamVoucherUseCase(voucherRepository)
            }
            18 -> {
                val scope = p1 as Ps.a_2
                val addressRepository = scope.a(AddressRepository::class, null, null) as AddressRepository
                val sessionRepository = scope.a(SessionRepository::class, null, null) as SessionRepository
                // Both lookups must succeed before the use case is built; if either cast fails,
                // nothing is constructed.
                AddLightAccountInvoiceAddressUseCase(addressRepository, sessionRepository)
            }
            19 -> {
                val scope = p1 as Ps.a_2
                val entryRepository = scope.a(EntryRepository::class, null, null) as EntryRepository
                GetDownloadedFilePathByDownloadIdUseCase(entryRepository)
            }
            20 -> {
                val scope = p1 as Ps.a_2
                val productTrackingStore = scope.a(ProductTrackingStore::class, null, null) as ProductTrackingStore
                GetProductVideoUseCase(productTrackingStore)
            }
            21 -> {
                val scope = p1 as Ps.a_2
                val consentManager = scope.a(ConsentManager::class, null, null) as ConsentManager
                ApplicationRepositoryHolderI(consentManager)
            }
            22 -> {
                val scope = p1 as Ps.a_2
                val wishListRepository = scope.a(WishListRepository::class, null, null) as WishListRepository
                val sessionRepository = scope.a(SessionRepository::class, null, null) as SessionRepository
                val talleVik = scope.a(TalleVik::class, null, null) as TalleVik
                // TalleVik is requested here and again by id 26, so the wish-list use case and the
                // config variant receive whatever scope.a returns for that class.
                FetchWishListUseCase(wishListRepository, sessionRepository, talleVik)
            }
            23 -> {
                val scope = p1 as Ps.a_2
                val basketService = scope.a(BasketService::class, null, null) as BasketService
                BasketRepositoryHolder(basketService)
            }
            24 -> {
                val scope = p1 as Ps.a_2
                val trackingCallbacks = scope.a(TrackingCallbacks::class, null, null) as TrackingCallbacks
                TrackingRepositoryWrapper(trackingCallbacks)
            }
            25 -> {
                val scope = p1 as Ps.a_2
                val trackingCallbacks = scope.a(TrackingCallbacks::class, null, null) as TrackingCallbacks
                ApplicationUseCase(trackingCallbacks)
            }
            26 -> {
                val scope = p1 as Ps.a_2
                val talleVik = scope.a(TalleVik::class, null, null) as TalleVik
                // Only the Primary variant of LocalizedConfigRepositoryVariant is built here.
                LocalizedConfigRepositoryVariant.Primary(talleVik)
            }
            27 -> {
                // This branch is an error callback rather than a factory: p1 carries the Show
                // whose mapping failed and p2 the Throwable.
                val modelInformation = p1 as Show
                val throwable = p2 as Throwable
                // String concatenation calls the Show's toString, so its text is appended directly
                // after "with". The Throwable goes to gt.a_2.a.e as a separate argument.
                gt.a_2.a.e(throwable, "There was an error mapping to CreatorShowUiModel.Recorded the show with " + modelInformation)
                // An explicit Unit gives the branch a value for the Any return type, whatever the
                // logging call returns.
                Unit
            }
            28 -> {
                val scope = p1 as Ps.a_2
                // From this branch on, the dispatcher comes from DispatcherModule and not from
                // DataDispatcherModule, which ids 0 to 7 use.
                SearchStringFilterMapper(DispatcherModule.defaultDispatcher(scope))
            }
            else -> {
                // Reached for id 29 and for every other id that no earlier branch matches.
                val scope = p1 as Ps.a_2
                val stringMapper = scope.a(StringMapper::class, null, null) as StringMapper
                // The string mapper comes first and the dispatcher last, following the same
                // argument order as the data-layer mappers above.
                SearchFilterGroupOptionMapperImpl(stringMapper, DispatcherModule.defaultDispatcher(scope))
            }
        }
    }
}
