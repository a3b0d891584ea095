/*
 * Serves as one shared factory function for dependency-injection definitions. The integer kind,
 * fixed at construction, picks which branch of invoke runs, so every call on one instance builds
 * the same kind of object. In most branches the first argument is a Koin Scope whose get calls
 * supply collaborators by type. The second argument, where a branch uses it, is a ParametersHolder
 * carrying caller-passed values by position. Kind 0 differs: it takes a size and a layout
 * direction and returns an Int offset, while kinds 20 and 22 read neither argument.
 */
package app.di.definitions2

import androidx.compose.ui.unit.LayoutDirection
import app.account.mapper.CustomerIdentifierMapper
import app.checkout.mapper.PaymentMethodLabelMapper
import app.checkout.navigation.OrderSummaryNavArgs
import checkout.payment.PaymentOptionsStoreImpl
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.creator.mapper.CreatorProfileMapper
import app.data.date.DateMappers
import app.di2.coreDispatcher
import app.di5.defaultDispatcher
import app.domain.zenvivel.SocialLiveShowRepository
import app.domain.update.InAppUpdatesDismisser
import app.domain.update.InAppUpdatesInstaller
import app.domain.update.InAppUpdatesObserver
import app.domain.update.InAppUpdatesStarter
import app.factory2.NotificationsPreferenceProvider
import app.inactivity.InactivityHolder
import app.wishlist.usecase.GetIsNotificationDialogShownForWishlistUseCase
import app.wishlist.usecase.InvoiceMapper
import app.mapper.ErrorMessageMapper
import app.mappers.CountryCodeParser
import app.mappers.SelectableItemAdapter
import app.mapping.PresenterResponseMapper
import app.personaldata.mapping.PersonalDataErrorMapper
import app.product.mapper.OriginalPriceMapper
import app.product.mapper.ReferencePriceMapper
import app.product.tracking.InitialLoadTrackingSourceProvider
import app.product.badge.SavingsPercentMapper
import app.show.UpcomingShowMapper
import app.support.phone.CustomerServiceMapper
import tracking.mapper3.PostTrackingEventMapper
import common.ElapsedTimer
import app.updates.AppUpdateTypeIntToUpdateTypeMapper
import app.updates.DispatcherBoundComponentThree
import voucher.usecase.RedeemVoucherUseCase
import categories.tracking.CategoriesGridTrackingEventsHandler
import categories.tracking.CategoriesTrackingValve
import com.urbanairship.UAirship
import de.galronia.app.account.invoice.mapper.PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper
import de.galronia.app.basket.mapper.BasketPricesMapper
import de.galronia.app.checkout.old.mapper.AddressToUserInformationUiModelMapper
import de.galronia.app.checkout.old.mapper.InstallmentPlanSelectionCompleteUiStateMapper
import de.galronia.app.checkout.old.mapper.InstallmentSummaryMapper
import de.galronia.app.checkout.old.viewmodel.OrderSummaryViewModel
import de.galronia.app.common.mapper.SavingPercentIsAvailableAndIsNewInStoreToTagMapper
import de.galronia.app.common.mapper.checkout.OrderItemToUiModelMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.basket.mapper.BasketItemResponseToCheckoutItemBasketMapper
import de.galronia.app.data.basket.mapper.BasketResponseAndMediaBaseUrlToBasketMapper
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.tvshow.mapper.TvShowResponseWithProductDisplayedCountToDomainModelMapper
import de.galronia.app.data.wishlist.mapper.WishlistItemMapper
import de.galronia.app.domain.application.usecase.ApplicationUseCase
import de.galronia.app.domain.checkout.usecase.PersistValidPaymentOptionsForOrderUseCase
import de.galronia.app.domain.checkout.usecase.TrackFailedVoucherCodeUseCase
import de.galronia.app.domain.recents.usecase.PersistRecentBaseSkuFromVariantUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromBrandNameUseCase
import de.galronia.app.domain.tracking.checkout.TrackVoucherRedeemUseCase
import de.galronia.app.domain.tracking.click.usecase.ClearListInfoUseCase
import de.galronia.app.domain.tracking.click.usecase.ReplaceCachedPageOriginProductSkuUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.firebaseperformance.HandleFirebasePerformanceMonitoringTraceUseCase
import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.domain.tracking.personaldata.TrackChangeUserEmailUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackProductVoucherEventUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.domain.tracking.updates.TrackAcceptUpdateUseCase
import de.galronia.app.domain.tracking.updates.TrackRejectUpdateUseCase
import de.galronia.app.domain.user.usecase.ChangeUserEmailUseCase
import de.galronia.app.domain.wishlist.usecase.GetIsItemInWishListBySkuFlowUseCase
import de.galronia.app.dynamiccontent.mapper.ProductWithTrackingInfoToProductItemUiModelMapper
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.personaldata.changeemail.ChangeEmailErrorMapper
import de.galronia.app.personaldata.changeemail.ChangeEmailReducer
import de.galronia.app.personaldata.changeemail.ChangeUserEmailViewModel
import de.galronia.app.product.detail.mapper.DimensionTypeToDimensionTypeUiLabelMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToVariantForRenreZoMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteToProductDetailUiModelMapper
import de.galronia.app.product.detail.mapper.ProductToWebViewNavArgsMapper
import de.galronia.app.product.detail.mapper.VoucherAndCountryCodeToProductDetailUiModelVoucherMapper
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.product.detail.model.ProductDetailUiState
import de.galronia.app.product.detail.viewmodel.ProductDetailViewModel
import de.galronia.app.zenvivel.creatorprofile.mapper.FeedShowListToCompleteCreatorProfileStreamShowListUiStateMapper
import de.galronia.app.zenvivel.creatorprofile.mapper.StreamShowToFeedShowUiModelMapper
import de.galronia.app.zenvivel.creatorprofile.tracking.CreatorProfileVisibleShowsEventViewTracker
import de.galronia.app.zenvivel.feed.post.carousel.mapper.IndexedPostToPostCarouselItemUiModelMapper
import de.galronia.app.zenvivel.player.tracking.click.StreamingShowProductClickItemTrackingDelegate
import de.galronia.app.tracking.internalpromotion.InternalPromotionViewModel
import de.galronia.app.updates.InAppUpdatesViewModel
import de.galronia.app.util.InactivityMonitorImpl
import de.galronia.app.util.text.DoubleAndCurrencyCodeToRoundedPriceStringMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import productmapper.DimensionLabelMapper
import productmapper.PdfNavMapper
import productmapper.ProductDetailStateMapper
import productmapper.ToastMapper
import recommendation.mapper.RecommendationItemIdMapper

/**
 * The kind value selects the branch for every call and cannot change after construction; values
 * outside 0 to 28, negatives included, fall through to the final branch.
 */
class KoinDefinitionDispatcher(
  val kind: Int,
): Function2<Any?, Any?, Any?> {
  /**
   * Arguments are typed Any? so one class can serve every definition shape; each branch casts what
   * it needs, and a wrong type, or null where a Scope or ParametersHolder is expected, ends in a
   * cast exception rather than a null result.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
    // Start-aligned offset (bias -1), mirrored for right-to-left layouts.
    0 -> {
      val size = p1 as Int
      val layoutDirection = p2 as LayoutDirection
      // For left-to-right the bias stays -1, so (1 + bias) is 0 and the offset is 0 for any size;
      // for any other direction -1.0f * -1 gives 1, so a size of 100 yields round(2 * 50) = 100,
      // the far edge.
      val bias = if (layoutDirection != LayoutDirection.Ltr) -1.0f * -1 else -1.0f
      // Math.round on a Float returns an Int; with an odd size such as 7 the mirrored case gives 2
      // * 3.5 = 7, so the result lands exactly on the edge.
      Math.round((1 + bias) * (size / 2.0f))
    }
    1 -> {
      // This and the other branches that cast only p1 ignore p2, so callers need supply only the
      // resolving scope.
      val scope = p1 as Scope
      ErrorMessageMapper(scope.androidContext(), scope.defaultDispatcher)
    }
    2 -> {
      val scope = p1 as Scope
      // Both collaborator mappers are resolved by type before construction, so a missing
      // definition for either fails at this point rather than when the mapper is first used.
      FeedShowListToCompleteCreatorProfileStreamShowListUiStateMapper(
        scope.get<StreamShowToFeedShowUiModelMapper>(),
        scope.get<IndexedPostToPostCarouselItemUiModelMapper>(),
        scope.defaultDispatcher,
      )
    }
    3 -> {
      val scope = p1 as Scope
      AppUpdateTypeIntToUpdateTypeMapper(scope.defaultDispatcher)
    }
    4 -> {
      val scope = p1 as Scope
      ProductDetailStateMapper(scope.androidContext(), scope.defaultDispatcher)
    }
    5 -> {
      val scope = p1 as Scope
      CountryCodeParser(scope.androidContext(), scope.defaultDispatcher)
    }
    6 -> {
      val scope = p1 as Scope
      // Arguments are passed positionally in the constructor's order: context, installment summary
      // mapper, price string mapper, then the dispatcher.
      InstallmentPlanSelectionCompleteUiStateMapper(
        scope.androidContext(),
        scope.get<InstallmentSummaryMapper>(),
        scope.get<DoubleAndCurrencyCodeToRoundedPriceStringMapper>(),
        scope.defaultDispatcher,
      )
    }
    7 -> {
      val scope = p1 as Scope
      // Collaborators are fetched into locals in one order but passed to the constructor in
      // another; the argument list, not the fetch order, has to match the constructor's
      // parameters, so keep it aligned when adding a dependency.
      val context = scope.androidContext()
      val savingsPercentMapper = scope.get<SavingsPercentMapper>()
      val savingPercentIsAvailableAndIsNewInStoreToTagMapper = scope.get<SavingPercentIsAvailableAndIsNewInStoreToTagMapper>()
      val selectableItemAdapter = scope.get<SelectableItemAdapter>()
      // The nested PriceMapper types are separate definitions, so the two price formatters are
      // looked up independently even though they share an outer name.
      val priceAndCurrencyCodeToFormattedPriceMapper = scope.get<PriceMapper.PriceAndCurrencyCodeToFormattedPrice>()
      val priceInformationToFormattedPriceMapper = scope.get<PriceMapper.PriceInformationToFormattedPrice>()
      val defaultDispatcher = scope.defaultDispatcher
      ProductWithTrackingInfoToProductItemUiModelMapper(
        context,
        savingPercentIsAvailableAndIsNewInStoreToTagMapper,
        priceAndCurrencyCodeToFormattedPriceMapper,
        priceInformationToFormattedPriceMapper,
        selectableItemAdapter,
        savingsPercentMapper,
        defaultDispatcher,
      )
    }
    8 -> {
      val scope = p1 as Scope
      DimensionTypeToDimensionTypeUiLabelMapper(
        scope.androidContext(),
        scope.get<DimensionLabelMapper>(),
        scope.defaultDispatcher,
      )
    }
    9 -> {
      val scope = p1 as Scope
      PreviousOrderItemAndCurrencyCodeToOrderedItemUiModelMapper(
        scope.androidContext(),
        scope.get<PriceMapper.PriceAndCurrencyCodeToFormattedPrice>(),
        scope.defaultDispatcher,
      )
    }
    10 -> {
      val scope = p1 as Scope
      // Single-dispatcher mappers like this one need nothing else from the scope, so the only
      // lookup that can fail is the dispatcher property.
      CustomerIdentifierMapper(scope.defaultDispatcher)
    }
    11 -> {
      val scope = p1 as Scope
      PersonalDataErrorMapper(scope.defaultDispatcher)
    }
    12 -> {
      val scope = p1 as Scope
      // Unlike most branches, no context or dispatcher is passed here; all three inputs come from
      // typed scope lookups.
      StreamingShowProductClickItemTrackingDelegate(
        scope.get<TrackListClickUseCase.Products>(),
        scope.get<ElapsedTimer>(),
        scope.get<SocialLiveShowRepository>(),
      )
    }
    13 -> {
      val scope = p1 as Scope
      // Both collaborators are resolved from the scope on each invocation and handed over in this
      // order.
      InactivityMonitorImpl(
        scope.get<InactivityHolder>(),
        scope.get<ApplicationUseCase>(),
      )
    }
    14 -> {
      val scope = p1 as Scope
      // The nested Recorded type is the object built here, not the enclosing tracker type itself.
      CreatorProfileVisibleShowsEventViewTracker.Recorded(
        scope.androidContext(),
        scope.get<TrackStreamingEventUseCase>(),
        scope.defaultDispatcher,
      )
    }
    15 -> {
      // Only the parameters are read; p1 can be anything because no scope lookup happens in this
      // branch.
      val params = p2 as ParametersHolder
      // Destructuring takes the first parameter as the valve and the second as the view model, so
      // callers must pass them in that order and with those types, and passing fewer than two
      // makes this line throw.
      val (categoriesTrackingValve: CategoriesTrackingValve, internalPromotionViewModel: InternalPromotionViewModel) = params
      CategoriesGridTrackingEventsHandler(categoriesTrackingValve, internalPromotionViewModel)
    }
    16 -> {
      val scope = p1 as Scope
      val params = p2 as ParametersHolder
      // Only the first parameter is taken as navigation arguments; any further parameters are
      // ignored by this branch.
      val (navArgs: ProductDetailNavArgs) = params
      // Every argument after navArgs is resolved by type and passed positionally;
      // ProductDetailStateMapper is the type kind 4 constructs, and ProductDetailUiState is also
      // fetched from the scope rather than supplied by the caller.
      ProductDetailViewModel(
        navArgs,
        scope.get<ProductLoadCompleteToProductDetailUiModelMapper>(),
        scope.get<ProductToWebViewNavArgsMapper.ProductInformation>(),
        scope.get<ProductToWebViewNavArgsMapper.HazardWarning>(),
        scope.get<ProductToWebViewNavArgsMapper.Ingredients>(),
        scope.get<PdfNavMapper.Legals>(),
        scope.get<PdfNavMapper.EnergyEfficiency>(),
        scope.get<ToastMapper>(),
        scope.get<ProductDetailStateMapper>(),
        scope.get<ProductLoadCompleteStateToVariantForRenreZoMapper>(),
        scope.get<HandleFirebasePerformanceMonitoringTraceUseCase>(),
        scope.get<GetIsItemInWishListBySkuFlowUseCase>(),
        scope.get<InitialLoadTrackingSourceProvider>(),
        scope.get<ProductDetailUiState>(),
        scope.get<ClearListInfoUseCase>(),
        scope.get<ReplaceCachedPageOriginProductSkuUseCase>(),
        scope.get<GetIsNotificationDialogShownForWishlistUseCase>(),
        scope.get<CacheSearchResultQueryFromBrandNameUseCase>(),
        scope.get<TrackProductVoucherEventUseCase>(),
        scope.get<TrackOverlayEventUseCase>(),
        scope.get<NavigationTrackingManager>(),
        scope.get<InvoiceMapper>(),
        scope.get<NotificationsPreferenceProvider>(),
        scope.get<RedeemVoucherUseCase>(),
        scope.get<VoucherAndCountryCodeToProductDetailUiModelVoucherMapper>(),
        scope.get<PersistRecentBaseSkuFromVariantUseCase>(),
      )
    }
    17 -> {
      val scope = p1 as Scope
      // The last argument, AppUpdateTypeIntToUpdateTypeMapper, is the type kind 3 constructs; all
      // eight inputs come from scope lookups, with no parameters read.
      InAppUpdatesViewModel(
        scope.get<InAppUpdatesObserver>(),
        scope.get<InAppUpdatesStarter>(),
        scope.get<InAppUpdatesInstaller>(),
        scope.get<InAppUpdatesDismisser>(),
        scope.get<TrackAcceptUpdateUseCase>(),
        scope.get<TrackRejectUpdateUseCase>(),
        scope.get<DispatcherBoundComponentThree>(),
        scope.get<AppUpdateTypeIntToUpdateTypeMapper>(),
      )
    }
    18 -> {
      val scope = p1 as Scope
      // All five collaborators are resolved by type, and the screen and email tracking use cases
      // are kept as separate arguments in this order.
      ChangeUserEmailViewModel(
        scope.get<ChangeUserEmailUseCase>(),
        scope.get<ChangeEmailReducer>(),
        scope.get<ChangeEmailErrorMapper>(),
        scope.get<TrackScreenUseCase>(),
        scope.get<TrackChangeUserEmailUseCase>(),
      )
    }
    19 -> {
      val scope = p1 as Scope
      val params = p2 as ParametersHolder
      // The order-summary navigation bundle must be the first parameter passed by the caller.
      val (bundle: OrderSummaryNavArgs) = params
      // Two dispatchers are passed at the end, coreDispatcher before defaultDispatcher; since the
      // constructor takes them positionally, this order must stay matched to its parameters.
      OrderSummaryViewModel(
        bundle,
        scope.get<LocalizedConfigRepositoryHandle>(),
        scope.get<CustomerServiceMapper>(),
        scope.get<AddressToUserInformationUiModelMapper>(),
        scope.get<PaymentMethodLabelMapper>(),
        scope.get<OrderItemToUiModelMapper>(),
        scope.get<BasketPricesMapper>(),
        scope.get<TrackScreenUseCase>(),
        scope.get<PersistValidPaymentOptionsForOrderUseCase>(),
        scope.get<TrackVoucherRedeemUseCase>(),
        scope.get<TrackFailedVoucherCodeUseCase>(),
        scope.get<PriceMapper.PriceAndCurrencyCodeToFormattedPrice>(),
        scope.coreDispatcher,
        scope.defaultDispatcher,
      )
    }
    // Ignores both arguments and returns the result of UAirship.i() as it is, with nothing
    // resolved from the scope.
    20 -> UAirship.i()
    21 -> {
      val scope = p1 as Scope
      // The database is resolved first, and this branch returns the result of its dao() call
      // rather than the database, so the object produced for this kind is that return value.
      val hseDatabase: HseDatabase = scope.get<HseDatabase>()

      hseDatabase.dao()
    }
    // Needs no arguments; a new PaymentOptionsStoreImpl is created each time this branch runs.
    22 -> PaymentOptionsStoreImpl()
    23 -> {
      val scope = p1 as Scope
      PostTrackingEventMapper(scope.defaultDispatcher)
    }
    24 -> {
      val scope = p1 as Scope
      // The date parsing mapper is a nested DateMappers type and is looked up under that exact
      // type, alongside the presenter mapper.
      TvShowResponseWithProductDisplayedCountToDomainModelMapper(
        scope.get<DateMappers.DateParsingMapper>(),
        scope.get<PresenterResponseMapper>(),
        scope.defaultDispatcher,
      )
    }
    25 -> {
      val scope = p1 as Scope
      // Image URL, reference price and original price mappers are passed in this order, followed
      // by the dispatcher.
      WishlistItemMapper(
        scope.get<MediaUriAndBaseUrlToImageUrlMapper>(),
        scope.get<ReferencePriceMapper>(),
        scope.get<OriginalPriceMapper>(),
        scope.defaultDispatcher,
      )
    }
    26 -> {
      val scope = p1 as Scope
      RecommendationItemIdMapper(scope.defaultDispatcher)
    }
    27 -> {
      val scope = p1 as Scope
      // Only the item mapper and the dispatcher are needed; the basket mapper receives no context.
      BasketResponseAndMediaBaseUrlToBasketMapper(
        scope.get<BasketItemResponseToCheckoutItemBasketMapper>(),
        scope.defaultDispatcher,
      )
    }
    28 -> {
      val scope = p1 as Scope
      UpcomingShowMapper(scope.defaultDispatcher)
    }
    else -> {
      // Reached for every kind not matched above, so an unexpected kind builds a
      // CreatorProfileMapper instead of failing.
      val scope = p1 as Scope
      CreatorProfileMapper(scope.defaultDispatcher)
    }
  }
}
