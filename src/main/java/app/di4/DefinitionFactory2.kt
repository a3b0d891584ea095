/*
 * Builds one of thirty dependency objects for Koin, picking it by the integer index fixed when the
 * factory is created. Koin calls invoke with a scope and a parameter holder, and invoke branches
 * on index to one private builder. Each builder resolves its constructor arguments from that
 * scope, through get or the imported dispatcher extensions, and returns a newly constructed
 * object. The parameter holder is never read, so every result depends only on what the scope can
 * resolve. The index is the only state and cannot change, so repeated calls on one instance always
 * produce the same type.
 */
package app.di4

import dispatchers.defaultDispatcher
import dispatchers.ioDispatcher

/**
 * Koin definition that creates the dependency selected by [index].
 */
class DefinitionFactory2(@JvmField val index: Int) :
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any?> {

    /**
     * The return type is Any? because the builders produce unrelated types. params exists only to
     * match Function2's signature and is ignored. If any scope lookup inside the chosen builder
     * throws, the exception leaves invoke and no object is returned.
     */
    override fun invoke(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.ParametersHolder): Any? {
        // Each index from 0 through 28 selects its own builder. Every other value falls to the
        // else branch, including negatives and anything above 29, so index -1 or 42 builds the
        // same LocalizedBackendConfigurationProvider as index 29.
        return when (index) {
            0 -> f00(scope)
            1 -> f01(scope)
            2 -> f02(scope)
            3 -> f03(scope)
            4 -> f04(scope)
            5 -> f05(scope)
            6 -> f06(scope)
            7 -> f07(scope)
            8 -> f08(scope)
            9 -> f09(scope)
            10 -> f10(scope)
            11 -> f11(scope)
            12 -> f12(scope)
            13 -> f13(scope)
            14 -> f14(scope)
            15 -> f15(scope)
            16 -> f16(scope)
            17 -> f17(scope)
            18 -> f18(scope)
            19 -> f19(scope)
            20 -> f20(scope)
            21 -> f21(scope)
            22 -> f22(scope)
            23 -> f23(scope)
            24 -> f24(scope)
            25 -> f25(scope)
            26 -> f26(scope)
            27 -> f27(scope)
            // 28 is the last explicit case. A new builder needs a case inserted before else,
            // because else already claims 29 and everything beyond it.
            28 -> f28(scope)
            else -> f29(scope)
        }
    }

    /**
     * Takes nothing from the scope except what defaultDispatcher() yields, passed positionally.
     */
    private fun f00(scope: org.koin.core.scope.Scope): app.mapping.PresenterResponseMapper =
        app.mapping.PresenterResponseMapper(scope.defaultDispatcher())

    /**
     * Same shape as f00: one positional dispatcher argument and no get lookups.
     */
    private fun f01(scope: org.koin.core.scope.Scope): app.data.livetv.RemoveFromWishListMapper =
        app.data.livetv.RemoveFromWishListMapper(scope.defaultDispatcher())

    /**
     * Kotlin evaluates these named arguments in the order written. If the FallbackDateParser
     * lookup throws, the three mapper lookups after it and the dispatcher call never run.
     */
    private fun f02(scope: org.koin.core.scope.Scope):
            de.galronia.app.data.order.invoice.mapper.InvoiceResponseAndMediaBaseUrlToInvoiceMapper =
        de.galronia.app.data.order.invoice.mapper.InvoiceResponseAndMediaBaseUrlToInvoiceMapper(
            dateParser = scope.get<app.data.date.DateParsingMapper.FallbackDateParser>(),
            invoiceOrderMapper = scope.get<de.galronia.app.data.order.invoice.mapper.InvoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper>(),
            paymentTypeMapper = scope.get<payment.PaymentTypeMapper>(),
            paymentStatusMapper = scope.get<payment.PaymentStatusMapper>(),
            defaultDispatcher = scope.defaultDispatcher(),
        )

    /**
     * Built from the default dispatcher alone, passed positionally.
     */
    private fun f03(scope: org.koin.core.scope.Scope):
            recommendation.mapper.CountryCodeToPrudsysKeyMapper =
        recommendation.mapper.CountryCodeToPrudsysKeyMapper(scope.defaultDispatcher())

    /**
     * Same single-dispatcher pattern as f03.
     */
    private fun f04(scope: org.koin.core.scope.Scope):
            recommendation.mapper.RecommendationEntityToItemMapper =
        recommendation.mapper.RecommendationEntityToItemMapper(scope.defaultDispatcher())

    /**
     * Resolves UtmUrlMapper first, then the dispatcher, and passes both by name.
     */
    private fun f05(scope: org.koin.core.scope.Scope):
            de.galronia.app.data.zenvivel.creatorprofile.mapper.CreatorInformationMapper =
        de.galronia.app.data.zenvivel.creatorprofile.mapper.CreatorInformationMapper(
            urlMapper = scope.get<altarix.UtmUrlMapper>(),
            defaultDispatcher = scope.defaultDispatcher(),
        )

    /**
     * Resolves the ErrorReporter, then the dispatcher.
     */
    private fun f06(scope: org.koin.core.scope.Scope): app.data.error.FailureMapper =
        app.data.error.FailureMapper(
            errorReporter = scope.get<errorreporting.ErrorReporter>(),
            defaultDispatcher = scope.defaultDispatcher(),
        )

    /**
     * Needs the same two inputs as f06 but builds the nested InvalidPostNumberMapper. Each builder
     * does its own ErrorReporter lookup.
     */
    private fun f07(scope: org.koin.core.scope.Scope):
            de.galronia.app.data.error.mapper.FailureErrorMapper.InvalidPostNumberMapper =
        de.galronia.app.data.error.mapper.FailureErrorMapper.InvalidPostNumberMapper(
            errorReporter = scope.get<errorreporting.ErrorReporter>(),
            defaultDispatcher = scope.defaultDispatcher(),
        )

    /**
     * Resolves SkuMapper and the common banner mapper in that order, then adds the default
     * dispatcher.
     */
    private fun f08(scope: org.koin.core.scope.Scope):
            de.galronia.app.data.dynamiccontent.mapper.DynamicBannerToElementMapper =
        de.galronia.app.data.dynamiccontent.mapper.DynamicBannerToElementMapper(
            skuMapper = scope.get<sku.mapper.SkuMapper>(),
            commonBannerMapper = scope.get<de.galronia.app.data.dynamiccontent.mapper.CommonBannerDataToCommonBannerElementsMapper>(),
            defaultDispatcher = scope.defaultDispatcher(),
        )

    /**
     * Dispatcher-only construction, passed positionally.
     */
    private fun f09(scope: org.koin.core.scope.Scope): app.data.catalog.WeeeTakeBackMapper =
        app.data.catalog.WeeeTakeBackMapper(scope.defaultDispatcher())

    /**
     * Dispatcher-only construction, passed positionally, like f09.
     */
    private fun f10(scope: org.koin.core.scope.Scope):
            de.galronia.app.data.tracking.ecommerce.common.model.VoucherValueAndTypeToVoucherValueStringMapper =
        de.galronia.app.data.tracking.ecommerce.common.model.VoucherValueAndTypeToVoucherValueStringMapper(scope.defaultDispatcher())

    /**
     * Three mapper lookups run in the order written, then the dispatcher is added last.
     */
    private fun f11(scope: org.koin.core.scope.Scope):
            de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToListInfoMapper =
        de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToListInfoMapper(
            listTypeMapper = scope.get<app.data.variant.ProductVariantListTypeMapper>(),
            variantMapper = scope.get<de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantViewMapper>(),
            searchFilterGroupMapper = scope.get<app.data.variant.SearchFilterGroupMapper>(),
            defaultDispatcher = scope.defaultDispatcher(),
        )

    /**
     * The resolved ProductDimensionsMapper goes into the parameter named mapper.
     */
    private fun f12(scope: org.koin.core.scope.Scope):
            de.galronia.app.data.tracking.click.mapper.wishlist.WishListItemToProductPropertyItemMapper =
        de.galronia.app.data.tracking.click.mapper.wishlist.WishListItemToProductPropertyItemMapper(
            mapper = scope.get<app.tracking.mapper5.ProductDimensionsMapper>(),
            defaultDispatcher = scope.defaultDispatcher(),
        )

    /**
     * Makes nine scope lookups for nine arguments. LimelightApiConfig is resolved twice, once for
     * each service, and LocalizedBackendApiConfig once. For these three, the service property's
     * value is read here, so the repository receives that value rather than the property object.
     * No dispatcher is passed.
     */
    private fun f13(scope: org.koin.core.scope.Scope):
            de.galronia.app.data.tvshow.TvShowRepositoryImpl =
        de.galronia.app.data.tvshow.TvShowRepositoryImpl(
            tvShowService = scope.get<app.network2.LimelightApiConfig>().tvShowService.value,
            liveTvShowsService = scope.get<app.network2.LimelightApiConfig>().liveTvShowsService.value,
            configService = scope.get<app.network2.LocalizedBackendApiConfig>().configService.value,
            liveVideoMapper = scope.get<de.galronia.app.data.tvshow.mapper.TvLiveVideoReferenceResponseToTvUrlObjectsMapper>(),
            tvShowDateResponseMapper = scope.get<de.galronia.app.data.tvshow.mapper.TvShowResponseWithProductDisplayedCountToDomainModelMapper>(),
            tvShowMapper = scope.get<de.galronia.app.data.tvshow.mapper.TvShowResponseModelDateAndVideoSourceUrlsToTvShowMapper>(),
            remoteDateParser = scope.get<app.data.date.DateParsingMapper.RemoteDateParser>(),
            dateFormatMapper = scope.get<app.data.date.DateToStringMapper.ReportingDateFormatMapper>(),
            throwableToErrorMapper = scope.get<app.error.mapper2.ThrowableToErrorMapper>(),
        )

    /**
     * All four arguments come from scope lookups: three DAOs and a CategoryPathMapper. No
     * dispatcher is passed.
     */
    private fun f14(scope: org.koin.core.scope.Scope):
            de.galronia.app.data.interests.InterestTrackingRepositoryImpl =
        de.galronia.app.data.interests.InterestTrackingRepositoryImpl(
            brandInterestDao = scope.get<de.galronia.app.data.interests.brands.BrandInterestDao>(),
            categoryInterestDao = scope.get<de.galronia.app.data.interests.categories.CategoryInterestDao>(),
            salesDriverInterestDao = scope.get<de.galronia.app.data.interests.salesdriver.SalesDriverInterestDao>(),
            categoryPathMapper = scope.get<app.category2.CategoryPathMapper>(),
        )

    /**
     * The TrackingEventLogger is passed positionally.
     */
    private fun f15(scope: org.koin.core.scope.Scope): cart.CartBinding =
        cart.CartBinding(scope.get<de.galronia.app.data.tracking.common.TrackingEventLogger>())

    /**
     * Never touches scope, because the constructor takes no arguments. This is the one builder
     * that cannot fail during resolution.
     */
    private fun f16(scope: org.koin.core.scope.Scope):
            de.galronia.app.data.tracking.personalization.PersonalizationEventNameValidator =
        de.galronia.app.data.tracking.personalization.PersonalizationEventNameValidator()

    /**
     * A single lookup of LocalizedConfigRepositoryContainer.
     */
    private fun f17(scope: org.koin.core.scope.Scope): app.domain.search.BaseUrlProvider =
        app.domain.search.BaseUrlProvider(
            localizedConfigRepositoryContainer = scope.get<app.config.holder2.LocalizedConfigRepositoryContainer>(),
        )

    /**
     * The only dependency is TrackingCallbacks.
     */
    private fun f18(scope: org.koin.core.scope.Scope):
            de.galronia.app.domain.tracking.checkout.usecase.TrackCheckoutPaymentInfoUseCase =
        de.galronia.app.domain.tracking.checkout.usecase.TrackCheckoutPaymentInfoUseCase(
            trackingCallbacks = scope.get<tracking.listener.TrackingCallbacks>(),
        )

    /**
     * Resolves TrackingCallbacks, then BasketService.
     */
    private fun f19(scope: org.koin.core.scope.Scope):
            de.galronia.app.domain.tracking.basket.usecase.TrackBasketItemQuantityChangeUseCase =
        de.galronia.app.domain.tracking.basket.usecase.TrackBasketItemQuantityChangeUseCase(
            trackingCallbacks = scope.get<tracking.listener.TrackingCallbacks>(),
            basketService = scope.get<app.basket.service.BasketService>(),
        )

    /**
     * Four lookups run in the order written. A failure in an earlier one stops the later ones.
     */
    private fun f20(scope: org.koin.core.scope.Scope):
            de.galronia.app.domain.consent.usecase.ApplyConsentsUseCase =
        de.galronia.app.domain.consent.usecase.ApplyConsentsUseCase(
            trackingCallbacks = scope.get<tracking.listener.TrackingCallbacks>(),
            monitorRepository = scope.get<app.monitor.MonitorRepository>(),
            consentManager = scope.get<app.domain.consent.ConsentManager>(),
            cohortRepository = scope.get<app.cache.CohortRepository>(),
        )

    /**
     * Resolves SocialLiveShowRepository, then SessionRepository.
     */
    private fun f21(scope: org.koin.core.scope.Scope):
            de.galronia.app.domain.zenvivel.tracking.TrackStreamViewEventForStatisticsUseCase =
        de.galronia.app.domain.zenvivel.tracking.TrackStreamViewEventForStatisticsUseCase(
            repository = scope.get<app.domain.zenvivel.SocialLiveShowRepository>(),
            sessionRepository = scope.get<session.SessionRepository>(),
        )

    /**
     * The only dependency is SurveyRepository.
     */
    private fun f22(scope: org.koin.core.scope.Scope):
            de.galronia.app.domain.zenvivel.player.survey.usecase.GetIsShowEligibleForSurveyUseCase =
        de.galronia.app.domain.zenvivel.player.survey.usecase.GetIsShowEligibleForSurveyUseCase(
            surveyRepository = scope.get<fenviria.survey.SurveyRepository>(),
        )

    /**
     * The repository parameter is filled with the resolved StreamStatisticsDataSource.
     */
    private fun f23(scope: org.koin.core.scope.Scope):
            de.galronia.app.domain.tvshow.usecase.GetLiveTvShowListUseCase =
        de.galronia.app.domain.tvshow.usecase.GetLiveTvShowListUseCase(
            repository = scope.get<app.zenvivel.statistics.StreamStatisticsDataSource>(),
        )

    /**
     * The only dependency is CheckoutStateHolder.
     */
    private fun f24(scope: org.koin.core.scope.Scope):
            de.galronia.app.domain.checkout.usecase.ClearValidPaymentOptionsForOrderUseCase =
        de.galronia.app.domain.checkout.usecase.ClearValidPaymentOptionsForOrderUseCase(
            checkoutStateHolder = scope.get<checkout.state.CheckoutStateHolder>(),
        )

    /**
     * Wraps a single SessionRepository lookup.
     */
    private fun f25(scope: org.koin.core.scope.Scope): sessionholder.SessionRepositoryHolder =
        sessionholder.SessionRepositoryHolder(
            sessionRepository = scope.get<session.SessionRepository>(),
        )

    /**
     * Needs only the default dispatcher, passed by name.
     */
    private fun f26(scope: org.koin.core.scope.Scope):
            de.galronia.app.domain.product.usecase.GetProductDimensionByValueAndTypeUseCase =
        de.galronia.app.domain.product.usecase.GetProductDimensionByValueAndTypeUseCase(
            defaultDispatcher = scope.defaultDispatcher(),
        )

    /**
     * The only builder here that calls ioDispatcher(); every other dispatcher argument comes from
     * defaultDispatcher(). Arguments resolve in written order: repository, tracking store,
     * dispatcher, then TalleVik.
     */
    private fun f27(scope: org.koin.core.scope.Scope):
            de.galronia.app.domain.upcomingstreams.usecase.GetUpcomingShowAndProductListUseCase =
        de.galronia.app.domain.upcomingstreams.usecase.GetUpcomingShowAndProductListUseCase(
            repository = scope.get<app.domain.zenvivel.SocialLiveShowRepository>(),
            productTrackingStore = scope.get<app.tracking.product2.ProductTrackingStore>(),
            ioDispatcher = scope.ioDispatcher(),
            talleVik = scope.get<app.tallevik.TalleVik>(),
        )

    /**
     * Four scope lookups and no dispatcher. BasketService comes first and SessionRepository last.
     */
    private fun f28(scope: org.koin.core.scope.Scope):
            de.galronia.app.domain.wishlist.usecase.AddToBasketFromWishListUseCase =
        de.galronia.app.domain.wishlist.usecase.AddToBasketFromWishListUseCase(
            basketService = scope.get<app.basket.service.BasketService>(),
            talleVik = scope.get<app.tallevik.TalleVik>(),
            wishListRepository = scope.get<app.wishlist.repository.WishListRepository>(),
            sessionRepository = scope.get<session.SessionRepository>(),
        )

    /**
     * Reached for index 29 and for any index the when does not match. It needs only a TalleVik
     * lookup.
     */
    private fun f29(scope: org.koin.core.scope.Scope):
            app.domain.misc.LocalizedBackendConfigurationProvider =
        app.domain.misc.LocalizedBackendConfigurationProvider(
            talleVik = scope.get<app.tallevik.TalleVik>(),
        )
}
