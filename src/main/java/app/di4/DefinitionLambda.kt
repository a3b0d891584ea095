/*
 * Builds objects on request through one dispatch method, choosing what to build by a case number
 * fixed at construction. Cases 0 to 27 take a Koin Scope and a ParametersHolder, resolve each
 * dependency with Scope.get or the imported dispatcher helpers, and return a new instance. Case 28
 * draws a loading placeholder into the given Composer, and every other number logs a failed show
 * mapping. The case number is the only state and never changes, so one instance can be invoked
 * repeatedly and each call runs the same branch.
 */
package app.di4

import androidx.compose.runtime.Composer
import checkout.state.CheckoutStateHolder
import app.config.holder2.LocalizedConfigRepositoryContainer
import app.tallevik.TalleVik
import app.data.mapper.LoginRequestMapper
import app.di5.defaultDispatcher
import app.domain.consent.ConsentManager
import app.domain.tvshowlist.UserRepository
import app.download.DownloadAssetRepository
import app.dynamiccontent.repository.DynamicContentRepository
import app.error.ErrorReporter
import app.error.mapper2.SqlExceptionErrorMapper
import app.error.mapper2.ThrowableToErrorMapper
import app.geometry.ChangedFlags
import application.ApplicationRepositoryHolder
import app.logging.Logger
import app.payment.PaymentRepository
import app.product.mapper.RemoteDateFormatProvider
import app.remote2.RemoteApi
import app.repositories.CheckoutRepositoryHolderAltFour
import app.repository.container.PostRepositoryContainer
import app.search.tracking.SortingTypeTrackingMapper
import session.SessionRepository
import app.tracking.mapper5.ProductPropertiesMapper
import app.tracking.mapper5.UserPropertyMapper
import dravorio.DynamicContentRepositoryHolderD
import de.galronia.app.data.error.mapper.HttpAuthenticationExceptionToErrorMapper
import de.galronia.app.data.error.mapper.HttpBadRequestExceptionToErrorMapper
import de.galronia.app.data.error.mapper.HttpConflictExceptionToErrorMapper
import de.galronia.app.data.error.mapper.HttpNotFoundExceptionToErrorMapper
import de.galronia.app.data.error.mapper.RenreZoHttpExceptionToErrorMapper
import de.galronia.app.data.error.mapper.token.SharedTokenExpiredErrorMapper
import de.galronia.app.data.tracking.click.mapper.product.ListClickTrackingParametersToProductPropertyMapper
import de.galronia.app.data.tracking.click.mapper.product.ProductClickMapper
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.impression.mapper.search.SearchImpressionMapper
import de.galronia.app.data.tracking.impression.mapper.search.SearchImpressionMapperImpl
import de.galronia.app.data.tracking.internalpromotion.InternalPromotionCacheManager
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.data.tracking.userproperties.UserPropertiesTrackingDelegate
import de.galronia.app.data.tracking.userproperties.mapper.UserPropertiesTrackingInformationToUserPropertyMapper
import de.galronia.app.domain.onair.GetOnAirProductByTvChannelUseCase
import de.galronia.app.domain.payment.AddNewBankAccountUseCase
import de.galronia.app.domain.recommendation.usecase.TrackOrderEventForRecommendationsUseCase
import de.galronia.app.domain.tracking.ecommerce.purchase.TrackCheckoutBuyUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.login.usecase.TrackForgotPasswordUseCase
import de.galronia.app.domain.tracking.overlay.TrackOverlayEventUseCase
import de.galronia.app.domain.user.usecase.DeletePersistedPersonalInformationUseCase
import de.galronia.app.domain.user.usecase.TrackUserDetailsForPersonalizationUseCase
import de.galronia.app.domain.wishlist.usecase.TrackWishListErrorUseCase
import de.galronia.app.zenvivel.feed.mapper.FeedMapper
import de.galronia.search.search.data.mapper.FacetGroupStandardMapper
import de.galronia.search.search.data.mapper.SearchResultMapper
import feed.ui.PlaceholderContent
import inactivity.InactivityDataSource
import inactivity.InactivityRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import promotion.tracking.PromotionItemMapper
import promotion.tracking.PromotionTrackingDataModelMapper
import search.di.searchDefaultDispatcher
import search.mapper.BasePriceMapper
import search.mapper.DetailedPriceMapper
import search.mapper.FacetGroupOptionMapper
import tracking.listener.TrackingCallbacks

/**
 * Implements the untyped two-argument function interface so one class can serve for many lambdas.
 * Callers must pass arguments whose runtime types match the branch chosen by caseIndex, or the
 * casts in invoke throw before any work is done.
 */
class DefinitionLambda : Function2<Any?, Any?, Any?> {
    /**
     * Set once by a constructor and never changed, it alone decides which branch of invoke runs;
     * an instance built with caseIndex 4, for example, always returns a search impression mapper.
     */
    val caseIndex: Int

    // The single-argument constructor ignores its argument and always selects the loading animation case.
    constructor(index: Int) {
        // So DefinitionLambda(3) runs the Composer branch of invoke, not case 3; reaching case 3
        // takes the two-argument constructor.
        caseIndex = 28
    }

    /**
     * Stores caseIndex exactly as passed, with no range check; values outside 0 to 28, including
     * negatives, reach the logging branch in invoke.
     */
    constructor(caseIndex: Int, marker: Byte) {
        this.caseIndex = caseIndex
    }

    /**
     * Returns the built object for cases 0 to 27 and Unit for the rest. Scope.get fails when no
     * definition for the requested type is registered, so a missing dependency surfaces when this
     * method runs rather than later when the object is used.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                // Each get call resolves one dependency from the same scope, in the order the
                // constructor declares its parameters; whether the result is a shared or a fresh
                // instance depends on how that type is registered in Koin, not on this code.
                return SharedTokenExpiredErrorMapper(single.get<ErrorReporter>(), single.defaultDispatcher())
            }
            1 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                // Case 1 combines one SQL mapper and five HTTP exception mappers into a single
                // throwable mapper, plus the dispatcher taken from the scope; if any of these six
                // types has no registration, this branch fails.
                return ThrowableToErrorMapper(
                    single.get<SqlExceptionErrorMapper>(),
                    single.get<HttpBadRequestExceptionToErrorMapper>(),
                    single.get<HttpAuthenticationExceptionToErrorMapper>(),
                    single.get<HttpNotFoundExceptionToErrorMapper>(),
                    single.get<HttpConflictExceptionToErrorMapper>(),
                    single.get<RenreZoHttpExceptionToErrorMapper>(),
                    single.defaultDispatcher()
                )
            }
            2 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                // Cases 2, 3 and 6 build their mapper from the scope's dispatcher alone, with no
                // other lookups.
                return LoginRequestMapper(single.defaultDispatcher())
            }
            3 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return SortingTypeTrackingMapper(single.defaultDispatcher())
            }
            4 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                // Case 4 builds SearchImpressionMapperImpl yet asks the scope for a
                // SearchImpressionMapper, so the scope must hold a definition that provides that
                // type for this lookup to succeed.
                return SearchImpressionMapperImpl(single.get<SearchImpressionMapper>(), single.get<ProductPropertiesMapper>(), single.defaultDispatcher())
            }
            5 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return ListClickTrackingParametersToProductPropertyMapper(single.defaultDispatcher(), single.get<ProductClickMapper>())
            }
            6 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return UserPropertyMapper(single.defaultDispatcher())
            }
            7 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return InactivityRepository(single.get<InactivityDataSource>())
            }
            8 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                // UserPropertyMapper is the type that case 6 returns; this lookup succeeds only if
                // a definition for it, such as one backed by case 6, is registered in the scope.
                return UserPropertiesTrackingDelegate(single.get<AmplitudeTrackingDataSource>(), single.get<PersonalizationDataSource>(), single.get<UserPropertiesTrackingInformationToUserPropertyMapper>(), single.get<UserPropertyMapper>())
            }
            9 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                // Case 9 is the one dependency-building branch that takes nothing from the scope,
                // so its result has no dependencies that must be registered first.
                return RemoteDateFormatProvider()
            }
            10 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return InternalPromotionCacheManager(single.get<PromotionTrackingDataModelMapper>(), single.get<PromotionItemMapper>())
            }
            11 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                // Cases 11, 12, 13, 14, 20, 22 and 24 each build a tracking use case from the
                // single TrackingCallbacks dependency; they differ only in the class they
                // construct.
                return TrackCheckoutBuyUseCase(single.get<TrackingCallbacks>())
            }
            12 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return TrackVisibleItemsUseCase.ProductsUseCase(single.get<TrackingCallbacks>())
            }
            13 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return TrackForgotPasswordUseCase(single.get<TrackingCallbacks>())
            }
            14 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return TrackUserDetailsForPersonalizationUseCase(single.get<TrackingCallbacks>())
            }
            15 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return ApplicationRepositoryHolder(single.get<ConsentManager>())
            }
            16 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return PostRepositoryContainer(single.get<RemoteApi>())
            }
            17 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return CheckoutRepositoryHolderAltFour(single.get<CheckoutStateHolder>())
            }
            18 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return DynamicContentRepositoryHolderD(single.get<DynamicContentRepository>())
            }
            19 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return AddNewBankAccountUseCase(single.get<PaymentRepository>(), single.get<SessionRepository>())
            }
            20 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return TrackOrderEventForRecommendationsUseCase(single.get<TrackingCallbacks>())
            }
            21 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return DeletePersistedPersonalInformationUseCase(single.get<UserRepository>())
            }
            22 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return TrackWishListErrorUseCase(single.get<TrackingCallbacks>())
            }
            23 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return GetOnAirProductByTvChannelUseCase(single.get<DownloadAssetRepository>())
            }
            24 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return TrackOverlayEventUseCase(single.get<TrackingCallbacks>())
            }
            25 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                // Takes TalleVik from the scope as its only dependency, so that type must be
                // registered for this case to resolve.
                return LocalizedConfigRepositoryContainer(single.get<TalleVik>())
            }
            26 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                // Cases 26 and 27 use searchDefaultDispatcher instead of defaultDispatcher, so the
                // search mappers get their dispatcher through the search package's helper rather
                // than the app one.
                return SearchResultMapper(single.get<DetailedPriceMapper>(), single.get<BasePriceMapper>(), single.searchDefaultDispatcher())
            }
            27 -> {
                val single = p1 as Scope
                val scope = p2 as ParametersHolder
                return FacetGroupStandardMapper(single.get<FacetGroupOptionMapper>(), single.searchDefaultDispatcher())
            }
            28 -> {
                val single = p1 as Composer
                val scope = p2 as Int
                // Case 28 expects the current Composer in p1 and an Int in p2; it passes the
                // composer, together with the value from ChangedFlags.update(1), to the loading
                // animation, then returns Unit instead of a built object.
                PlaceholderContent.LoadingAnimation(ChangedFlags.update(1), single)
                return Unit
            }
            else -> {
                // Any caseIndex not matched above arrives here, for example 29 or -1. p1 must be
                // the show info model and p2 a non-null Throwable, otherwise the cast throws
                // instead of logging.
                val modelInformation = p1 as FeedMapper.ShowAndUpcomingShowInfoAndFollowingState
                val e = p2 as Throwable
                // The model goes into the message through its string form, so what the log shows
                // depends on that class's toString; the branch then returns Unit, so the caller
                // gets no mapped result.
                Logger.e(e, "There was an error mapping the upcoming stream show with id $modelInformation")
                return Unit
            }
        }
    }
}
