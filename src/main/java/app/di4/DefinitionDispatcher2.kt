/*
 * Turns one integer `$id`, fixed at construction, into one of two behaviours behind a single
 * Function2 signature: a failure logger or a Koin definition that builds an object. With id 28,
 * invoke reads its arguments as an indexed post and a Throwable, logs the failure through Timber
 * and returns Unit. With any other id, invoke reads the first argument as a Koin Scope, resolves
 * constructor arguments from it with get and the dispatcher extension functions, and returns one
 * new object. The only state is the immutable id, so an instance always takes the same branch, and
 * a mismatched argument type ends in a ClassCastException.
 */
package app.di4

import org.koin.core.scope.Scope
import category.CategoryHolder
import app.checkout.mapping.CustomerInfoMapper
import app.checkout.mapping.VerifyOrderInstallmentPlanMapper
import app.config.holder2.LocalizedConfigRepositoryBox
import app.tallevik.TalleVik
import app.creator.CreatorProfileRepository
import app.creator.holder.CreatorProfileHolder
import dispatchers.defaultDispatcher
import searchdispatchers.defaultDispatcher as searchDefaultDispatcher
import app.domain.consent.ConsentManager
import app.domain.zenvivel.SocialLiveShowRepository
import appsync.ApplicationRepositoryHolder
import app.dynamiccontent.mapper2.EntryModelMapper
import app.login.session.SessionEntityToSessionMapper
import app.product.property.ProductPropertyMapper
import app.search.tracking.FilterApplyTrackingMapper
import app.service.AccountService
import app.storage2.EntryRepository
import app.tracking.mapper5.PropertyPageTypeMapper
import app.tracking.mapper5.PropertyScreenNameMapper
import app.tracking.product2.ProductTrackingStore
import app.tracking.streaming3.DateTimePatternProvider
import app.voucher.VoucherRepository
import app.basket.service.BasketService
import app.basket.holder.BasketRepositoryHandle
import tracking.listener.TrackingCallbacks
import cache.Cache
import product.sku.ProductSkuNormalizer
import session.SessionRepository
import sync.SyncWorker
import streaming.StreamingSessionAlternate
import tracking6.BasketTrackingMapper
import voucher.mapper.VoucherValidationParametersMapper
import voucher.usecase.RedeemVoucherUseCase
import address.AddressRepository
import timber.log.Timber
import errorreporting.ErrorReporter
import search.mapper.DetailedNameMapper
import search.mapper.VariantDetailsMapper
import search.mapper.DisplayPriceMapper
import search.mapper.ProductReviewMapper
import search.mapper.ProductSwatchMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.recents.RecentProductsRepositoryImpl
import de.galronia.app.data.recents.local.RecentProductsDao
import de.galronia.app.data.tracking.account.RegistrationEventsTrackingDelegate
import de.galronia.app.data.tracking.amplitude.mapper.ScreenTrackingInfoToPagePropertyMapper
import de.galronia.app.data.tracking.basket.BasketEventsTrackingDelegate
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper
import de.galronia.app.domain.address.usecase.EditInvoiceAddressUseCase
import de.galronia.app.domain.basket.usecase.SetTakeBackFlagByBasketItemSkuUseCase
import de.galronia.app.domain.download.usecase.EnqueueFileDownloadUseCase
import de.galronia.app.domain.order.invoice.usecase.GetUserOpenInvoiceFlowByInvoiceIdUseCase
import de.galronia.app.domain.product.usecase.GetProductUseCase
import de.galronia.app.domain.tracking.home.TrackDynamicContentScreenImpressionEventUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackProductAddToWishlistUseCase
import de.galronia.app.zenvivel.feed.post.carousel.mapper.IndexedPostToPostCarouselItemUiModelMapper
import de.galronia.app.zenvivel.feed.post.carousel.model.PostCarouselItemUiModel
import de.galronia.search.search.data.mapper.ProductVariantMapper

/**
 * The id picks the branch for every invoke call; ids 0 to 27 name specific types, 28 is the
 * logger, and any other value falls through to the else branch.
 */
class `DefinitionDispatcher21`(
  private val `$id`: Int,
) : Function2<Any, Any, Any> {
  override fun invoke(p1: Any, p2: Any): Any {
    // This check must stay before the Scope cast below, because for id 28 the first argument is a
    // post rather than a Scope, and casting it first would throw.
    if (`$id` == 28) {
        val it = p1 as IndexedPostToPostCarouselItemUiModelMapper.IndexedPost
        // Both casts are unchecked at compile time, so arguments of other types fail here with a
        // ClassCastException rather than later.
        val t = p2 as Throwable
          
            run {
                        // The class reference is used only for its simpleName, so the logged
                        // message reads like "Couldn't map <post> to PostCarouselItemUiModel".
                        val KClass = PostCarouselItemUiModel::class
                        Timber.e(t,
                                    "Couldn't map $it to ${KClass.simpleName}")
                    }
        // Returning Unit satisfies the Any return type; the caller gets no mapped value back for
        // the failed post.
        return Unit
    }
    // Every other id is a Koin definition receiving the scope
    p1 as Scope
    // Each branch runs a new constructor call every time invoke reaches it.
    return when(`$id`) {
      0->
    {
        // This is the defaultDispatcher from the dispatchers package, not the search alias used in
        // the else branch.
        val dispatcher = p1.defaultDispatcher()
        VerifyOrderInstallmentPlanMapper(dispatcher)
      }
      1->
    {
          val dispatcher = p1.defaultDispatcher()
          VoucherValidationParametersMapper(dispatcher)
        }
      2->
    {
        // Koin's get throws when the scope has no definition for the requested type, so each
        // branch fails if any of its dependencies is unregistered.
        val reporter = p1.get<ErrorReporter>()
        val dispatcher = p1.defaultDispatcher()
          
            FailureErrorMapper.InvalidEmailMapper(reporter,
                        dispatcher)
        
      }
      3->
    {
        val errorReporter = p1.get<ErrorReporter>()
        val dispatcher = p1.defaultDispatcher()
          
            EntryModelMapper(errorReporter,
                        dispatcher)
        
      }
      4->
    {
        val dispatcher = p1.defaultDispatcher()
          
            SessionEntityToSessionMapper(dispatcher)
        
      }
      5->
    {
          val dispatcher = p1.defaultDispatcher()
          FilterApplyTrackingMapper(dispatcher)
        }
      6->
    {
        val dispatcher = p1.defaultDispatcher()
          
            ProductPropertyMapper(dispatcher)
        
      }
      7->
    CustomerInfoMapper()
      8->
    {
        val screenNameMapper = p1.get<PropertyScreenNameMapper>()
        val pageTypeMapper = p1.get<PropertyPageTypeMapper>()
        val dispatcher = p1.defaultDispatcher()
          
            ScreenTrackingInfoToPagePropertyMapper(screenNameMapper,
                        pageTypeMapper,
                        dispatcher)
        
      }
      9->
    {
          val dao = p1.get<RecentProductsDao>()
          val productSkuNormalizer = p1.get<ProductSkuNormalizer>()
          RecentProductsRepositoryImpl(dao, productSkuNormalizer)
        }
      10->
    {
      val trackingEventLogger = p1.get<TrackingEventLogger>()
      val cache = p1.get<Cache>()
      // This local reuses the name of its type and shadows it within this block; only the resolved
      // value is passed on.
      val BasketTrackingMapper = p1.get<BasketTrackingMapper>()
          
            BasketEventsTrackingDelegate(trackingEventLogger,
                        cache,
                        BasketTrackingMapper)
        
      }
      // This has no constructor dependencies, so the scope is not consulted.
      11->
    DateTimePatternProvider()
      12->
    {
        val trackingEventLogger = p1.get<TrackingEventLogger>()
        val mapper = p1.get<TrackingEventNameAndThrowableToTrackingEventMapper>()
          
            RegistrationEventsTrackingDelegate(trackingEventLogger,
                        mapper)
        
      }
      13->
    TrackProductAddToWishlistUseCase(p1.get<TrackingCallbacks>())
      14->
    TrackVisibleItemsUseCase.ProductsWithPostInformationUseCase(p1.get<TrackingCallbacks>())
      15->
    {
        val syncWorker = p1.get<SyncWorker>()
          
            CategoryHolder(syncWorker)
        
      }
      16->
    {
        val repository = p1.get<SocialLiveShowRepository>()
        // SessionRepository is resolved here as the second argument, and ids 19, 24 and 25 also
        // request it from the same scope.
        val alternate = p1.get<SessionRepository>()
          
            StreamingSessionAlternate(repository,
                        alternate)
        
      }
      17->
    {
        val creatorProfileRepository = p1.get<CreatorProfileRepository>()
          
            CreatorProfileHolder(creatorProfileRepository)
        
      }
      18->
    RedeemVoucherUseCase(p1.get<VoucherRepository>())
      19->
    {
        val addressRepository = p1.get<AddressRepository>()
        val repository2 = p1.get<SessionRepository>()
          
            EditInvoiceAddressUseCase(addressRepository,
                        repository2)
        
      }
      20->
    EnqueueFileDownloadUseCase(p1.get<EntryRepository>())
      21->
    {
        val productTrackingStore = p1.get<ProductTrackingStore>()
        // TalleVik is also requested by ids 23, 25 and 27; each of those branches asks the scope
        // separately.
        val talleVik = p1.get<TalleVik>()
          
            GetProductUseCase(productTrackingStore,
                        talleVik)
        
      }
      22->
    BasketRepositoryHandle(p1.get<BasketService>())
      23->
    {
        // BasketService is also resolved in id 22, each time through its own get call.
        val basketService = p1.get<BasketService>()
        val talleVik = p1.get<TalleVik>()
          
            SetTakeBackFlagByBasketItemSkuUseCase(basketService,
                        talleVik)
        
      }
      24->
    {
        val accountService = p1.get<AccountService>()
        val repository2 = p1.get<SessionRepository>()
          
            GetUserOpenInvoiceFlowByInvoiceIdUseCase(accountService,
                        repository2)
        
      }
      25->
    {
          val trackingCallbacks = p1.get<TrackingCallbacks>()
          val talleVik = p1.get<TalleVik>()
          val repository = p1.get<SessionRepository>()
          // The three arguments are positional, so their order must match the constructor:
          // callbacks, then TalleVik, then the session repository.
          TrackDynamicContentScreenImpressionEventUseCase(trackingCallbacks,
                      talleVik,
                      repository)
        }
      26->
    ApplicationRepositoryHolder(p1.get<ConsentManager>())
      27->
    LocalizedConfigRepositoryBox(p1.get<TalleVik>())
      else->
    {
        val detailedNameMapper = p1.get<DetailedNameMapper>()
        val basicStringMapper = p1.get<VariantDetailsMapper>()
        val basicPriceMapper = p1.get<DisplayPriceMapper>()
        val basicRatingMapper = p1.get<ProductReviewMapper>()
        val basicProductSwatchSizeMapper = p1.get<ProductSwatchMapper>()
        // This takes the search package's defaultDispatcher, imported under an alias to keep it
        // apart from the dispatchers package's function used by ids 0 to 8.
        val dispatcher = p1.searchDefaultDispatcher()
          
            // There are six positional arguments, all resolved above. They must keep the
            // constructor's order: name, variant details, price, review, swatch, then dispatcher.
            ProductVariantMapper(detailedNameMapper,
                        basicStringMapper,
                        basicPriceMapper,
                        basicRatingMapper,
                        basicProductSwatchSizeMapper,
                        dispatcher)
        
      }
    }
  }
}
