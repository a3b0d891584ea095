/*
 * Builds objects on demand for a Koin-style container from one Function2 type, choosing the branch
 * by an index fixed when the instance is made. Most indices take a Scope and a ParametersHolder
 * and construct a mapper, repository, tracking delegate or use case, resolving each constructor
 * argument through the scope's get(). One index instead logs a failed mapping, and every unlisted
 * index runs an empty composable body. Mappers share a dispatcher obtained from
 * defaultDispatcher(scope), while the two search mappers use searchDispatcher(scope).
 */
package app.di4

import androidx.compose.runtime.Composer
import app.network2.LimelightApiConfig
import app.auth.AuthHeadersKt
import app.di5.defaultDispatcher
import search.di.searchDispatcher
import de.galronia.app.data.dynamiccontent.mapper.EntryModelToDynamicDataModelMapper
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel
import de.galronia.app.data.error.mapper.FailureErrorMapper.PasswordNotAllowedMapper
import de.galronia.app.data.error.mapper.HttpNotFoundExceptionToErrorMapper
import de.galronia.app.data.login.SessionRepositoryImpl
import de.galronia.app.data.post.mapper.PostMediaDtoToPostMediaMapper
import de.galronia.app.data.product.mapper.StatusStringToStatusMapper
import de.galronia.app.data.tracking.impression.mapper.WishListImpressionMapper
import de.galronia.app.data.tracking.post.PostTrackingDelegate
import de.galronia.app.data.tracking.view.mapper.ProductListViewTrackingParametersToTrackingEventMapper
import de.galronia.app.domain.post.usecase.GetPostLikesUseCase
import de.galronia.app.domain.recommendation.usecase.GetEmptyBasketRecommendationsUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSearchTermUseCase
import de.galronia.app.domain.application.usecase.FetchCrossTrackingTokenIfNeededUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentButtonClickTrackingUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackAddToBasketRecommendationsProductsUseCase
import de.galronia.app.domain.tracking.search.usecase.TrackFilterApplyUseCase
import de.galronia.app.domain.tracking.search.usecase.TrackSortingTypeChangeUseCase
import de.galronia.app.domain.tracking.wishlist.TrackRemoveFromWishlistUseCase
import de.galronia.app.domain.tvshow.usecase.GetTvShowDetailsUseCase
import de.galronia.search.search.data.mapper.SearchParamsMapper
import search.mapping.CountryCodeMapper
import app.domain.survey.ApplicationRepositoryHolder
import app.recommendation.tracking.TrackingRepositoryRef
import app.basket.holder.BasketRepositoryRef
import app.repositories.PaymentRepositoryHolderCopy
import app.address.LocalizedConfigRepositoryWrapper
import app.data.date.IsoDateFormatProvider
import app.age.DateToAgeMapper
import app.data.catalog.WeeeTakeBackUpdateMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import timber.log.Timber

/**
 * One class serves many definitions: each instance keeps its index for life, so the same invoke
 * always produces the same kind of object, and a new definition needs both a new branch here and a
 * new index at its registration.
 */
class DefinitionFactory6(val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The casts run before the selected method is called, so arguments of the wrong type fail with
     * ClassCastException here rather than inside the factory. No index is rejected: anything
     * outside the listed values, negatives included, falls to invokeContent and expects a Composer
     * and an Int.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (index) {
        0 -> invoke0(p1 as Scope, p2 as ParametersHolder)
        1 -> invoke1(p1 as Scope, p2 as ParametersHolder)
        2 -> invoke2(p1 as Scope, p2 as ParametersHolder)
        3 -> invoke3(p1 as Scope, p2 as ParametersHolder)
        4 -> invoke4(p1 as Scope, p2 as ParametersHolder)
        5 -> invoke5(p1 as Scope, p2 as ParametersHolder)
        6 -> invoke6(p1 as Scope, p2 as ParametersHolder)
        7 -> invoke7(p1 as Scope, p2 as ParametersHolder)
        8 -> invoke8(p1 as Scope, p2 as ParametersHolder)
        9 -> invoke9(p1 as Scope, p2 as ParametersHolder)
        10 -> invoke10(p1 as Scope, p2 as ParametersHolder)
        11 -> invoke11(p1 as Scope, p2 as ParametersHolder)
        12 -> invoke12(p1 as Scope, p2 as ParametersHolder)
        13 -> invoke13(p1 as Scope, p2 as ParametersHolder)
        14 -> invoke14(p1 as Scope, p2 as ParametersHolder)
        15 -> invoke15(p1 as Scope, p2 as ParametersHolder)
        16 -> invoke16(p1 as Scope, p2 as ParametersHolder)
        17 -> invoke17(p1 as Scope, p2 as ParametersHolder)
        18 -> invoke18(p1 as Scope, p2 as ParametersHolder)
        19 -> invoke19(p1 as Scope, p2 as ParametersHolder)
        20 -> invoke20(p1 as Scope, p2 as ParametersHolder)
        21 -> invoke21(p1 as Scope, p2 as ParametersHolder)
        22 -> invoke22(p1 as Scope, p2 as ParametersHolder)
        23 -> invoke23(p1 as Scope, p2 as ParametersHolder)
        24 -> invoke24(p1 as Scope, p2 as ParametersHolder)
        25 -> invoke25(p1 as Scope, p2 as ParametersHolder)
        // This branch alone takes a model and a Throwable rather than a scope, and it yields Unit,
        // so invoke returns Unit for index 26.
        26 -> invoke26(p1 as EntryModelToDynamicDataModelMapper.AssetsAndTargetsAndEntryModel, p2 as Throwable)
        27 -> invoke27(p1 as Scope, p2 as ParametersHolder)
        28 -> invoke28(p1 as Scope, p2 as ParametersHolder)
        else -> invokeContent(p1 as Composer, p2 as Int)
    }

    /**
     * The ParametersHolder is ignored by every factory in this class, so parameters passed at
     * resolution time have no effect on what is built.
     */
    private fun invoke0(_this_: Scope, it: ParametersHolder) = PostMediaDtoToPostMediaMapper(
        videoResolutionMapper = _this_.get(),
        defaultDispatcher = defaultDispatcher(_this_),
    )

    private fun invoke1(_this_: Scope, it: ParametersHolder) = PasswordNotAllowedMapper(
        errorLogger = _this_.get(),
        defaultDispatcher = defaultDispatcher(_this_),
    )

    /**
     * The untyped get() resolves the type declared for the mapper parameter, so this fails at
     * resolution time if no definition of that type is registered in the scope.
     */
    private fun invoke2(_this_: Scope, it: ParametersHolder) = HttpNotFoundExceptionToErrorMapper(
        mapper = _this_.get(),
        defaultDispatcher = defaultDispatcher(_this_),
    )

    /**
     * Mappers with only a dispatcher still go through the scope to obtain it, so they follow
     * whatever dispatcher the scope provides.
     */
    private fun invoke3(_this_: Scope, it: ParametersHolder) = WeeeTakeBackUpdateMapper(
        defaultDispatcher = defaultDispatcher(_this_),
    )

    private fun invoke4(_this_: Scope, it: ParametersHolder) = StatusStringToStatusMapper(
        defaultDispatcher = defaultDispatcher(_this_),
    )

    private fun invoke5(_this_: Scope, it: ParametersHolder) = WishListImpressionMapper(
        indexedWishListItemToProductPropertyItemMapper = _this_.get(),
        defaultDispatcher = defaultDispatcher(_this_),
    )

    /**
     * Both mapper and mapper1 are resolved from their declared parameter types; if those types
     * were identical, the two would come from the same definition.
     */
    private fun invoke6(_this_: Scope, it: ParametersHolder) = ProductListViewTrackingParametersToTrackingEventMapper(
        mapper = _this_.get(),
        mapper1 = _this_.get(),
        defaultDispatcher = defaultDispatcher(_this_),
    )

    private fun invoke7(_this_: Scope, it: ParametersHolder) = DateToAgeMapper(
        defaultDispatcher = defaultDispatcher(_this_),
    )

    /**
     * LimelightApiConfig is fetched from the scope three times, and .value is read on each service
     * property while the repository is being built. The parameters named lazy therefore receive
     * those values rather than the property holders, and any work behind .value happens during
     * construction.
     */
    private fun invoke8(_this_: Scope, it: ParametersHolder) = SessionRepositoryImpl(
        lazyServiceE = _this_.get<LimelightApiConfig>().serviceE.value,
        lazyServiceP = _this_.get<LimelightApiConfig>().serviceP.value,
        lazyServiceS = _this_.get<LimelightApiConfig>().serviceS.value,
        settingsStore = _this_.get(),
        loginRequestMapper = _this_.get(),
        resetPasswordRequestMapper = _this_.get(),
        sessionResponseMapper = _this_.get(),
        newPasswordRequestMapper = _this_.get(),
        throwableToErrorMapper = _this_.get(),
        sessionStore = _this_.get(),
        remoteSource = _this_.get(),
        revalidationCounter = _this_.get(),
        authHeaders = _this_.get(),
    )

    /**
     * Has no dependencies, so resolving it never touches the scope.
     */
    private fun invoke9(_this_: Scope, it: ParametersHolder) = IsoDateFormatProvider()

    /**
     * All seven collaborators are resolved eagerly when the delegate is built; a missing
     * definition for any one of them stops creation of the whole delegate.
     */
    private fun invoke10(_this_: Scope, it: ParametersHolder) = PostTrackingDelegate(
        logger = _this_.get(),
        postListMapper = _this_.get(),
        creatorListTrackingMapper = _this_.get(),
        propertyScreenNameMapper = _this_.get(),
        shareMapper = _this_.get(),
        eventLocationMapper = _this_.get(),
        postTrackingEventMapper = _this_.get(),
    )

    /**
     * The small tracking use cases from here on each take the same trackingCallbacks type,
     * resolved per call from the scope.
     */
    private fun invoke11(_this_: Scope, it: ParametersHolder) = BannerConsentButtonClickTrackingUseCase(
        trackingCallbacks = _this_.get(),
    )

    private fun invoke12(_this_: Scope, it: ParametersHolder) = TrackAddToBasketRecommendationsProductsUseCase(
        trackingCallbacks = _this_.get(),
    )

    private fun invoke13(_this_: Scope, it: ParametersHolder) = TrackFilterApplyUseCase(
        trackingCallbacks = _this_.get(),
    )

    private fun invoke14(_this_: Scope, it: ParametersHolder) = TrackingRepositoryRef(
        trackingCallbacks = _this_.get(),
    )

    private fun invoke15(_this_: Scope, it: ParametersHolder) = ApplicationRepositoryHolder(
        consentManager = _this_.get(),
    )

    /**
     * The post likes use case combines a remote API with the session repository; the latter is
     * itself defined by index 8 if registered from this class.
     */
    private fun invoke16(_this_: Scope, it: ParametersHolder) = GetPostLikesUseCase(
        remoteApi = _this_.get(),
        sessionRepository = _this_.get(),
    )

    /**
     * talleVik is passed through as resolved; its type comes from the use case's constructor.
     */
    private fun invoke17(_this_: Scope, it: ParametersHolder) = GetTvShowDetailsUseCase(
        talleVik = _this_.get(),
        streamStatisticsDataSource = _this_.get(),
        productTrackingStore = _this_.get(),
    )

    private fun invoke18(_this_: Scope, it: ParametersHolder) = BasketRepositoryRef(
        basketService = _this_.get(),
    )

    private fun invoke19(_this_: Scope, it: ParametersHolder) = PaymentRepositoryHolderCopy(
        paymentRepository = _this_.get(),
    )

    /**
     * Four collaborators, resolved in argument order, so a missing definition is reported for the
     * first unresolved one.
     */
    private fun invoke20(_this_: Scope, it: ParametersHolder) = GetEmptyBasketRecommendationsUseCase(
        skuNormalizer = _this_.get(),
        recommendationService = _this_.get(),
        productTrackingStore = _this_.get(),
        talleVik = _this_.get(),
    )

    private fun invoke21(_this_: Scope, it: ParametersHolder) = CacheSearchResultQueryFromSearchTermUseCase(
        repository = _this_.get(),
    )

    private fun invoke22(_this_: Scope, it: ParametersHolder) = TrackRemoveFromWishlistUseCase(
        trackingCallbacks = _this_.get(),
        wishlistRepository = _this_.get(),
    )

    private fun invoke23(_this_: Scope, it: ParametersHolder) = LocalizedConfigRepositoryWrapper(
        talleVik = _this_.get(),
    )

    private fun invoke24(_this_: Scope, it: ParametersHolder) = TrackSortingTypeChangeUseCase(
        trackingCallbacks = _this_.get(),
    )

    /**
     * Shares consentManager with index 15 and sessionRepository with index 16, each obtained again
     * from the scope on this call.
     */
    private fun invoke25(_this_: Scope, it: ParametersHolder) = FetchCrossTrackingTokenIfNeededUseCase(
        consentManager = _this_.get(),
        sessionRepository = _this_.get(),
    )

    /**
     * Logs at error level through Timber, with the throwable attached; the message embeds the
     * input's toString and the simple class name of DynamicDataModel, and nothing is rethrown, so
     * the caller continues after a failed mapping.
     */
    private fun invoke26(assetsAndTargetsAndEntryModel: EntryModelToDynamicDataModelMapper.AssetsAndTargetsAndEntryModel, throwable: Throwable) {
        Timber.e(throwable, "Could not map $assetsAndTargetsAndEntryModel to ${DynamicDataModel::class.simpleName}")
    }

    /**
     * Search-side mappers receive searchDispatcher(scope) rather than the default dispatcher used
     * by the other mappers above.
     */
    private fun invoke27(_this_: Scope, it: ParametersHolder) = SearchParamsMapper(
        searchRequestSortMapper = _this_.get(),
        searchCountryCodeMapper = _this_.get(),
        searchRequestSalesChannelMapper = _this_.get(),
        searchFilterGroupMapper = _this_.get(),
        dispatcher = searchDispatcher(_this_),
    )

    /**
     * The country code provider is resolved together with the search dispatcher, so this mapper
     * runs on the same dispatcher as SearchParamsMapper.
     */
    private fun invoke28(_this_: Scope, it: ParametersHolder) = CountryCodeMapper(
        countryCodeProvider = _this_.get(),
        dispatcher = searchDispatcher(_this_),
    )

    // Empty composable content: only skips its group when nothing has to be recomposed.
    private fun invokeContent(composer: Composer, changed: Int) {
        // shouldExecute gets whether the low two bits of changed differ from 2, plus bit 0 as the
        // second argument. For example, changed = 2 gives (2 and 3) = 2, so the first argument is
        // false and the second is 0; changed = 1 gives true and 1.
        if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // With an empty body there is nothing to run, so the false case only has to skip to
            // the end of the current group to keep the composer's group structure balanced.
            composer.skipToGroupEnd()
        }
    }
}
