/*
 * Builds the Koin definition body chosen by an integer index, returning a two-argument lambda that
 * Koin can run as a definition. The index is fixed when moduleDefinition is called, but the when
 * is evaluated each time the lambda runs. Every branch first casts its arguments to Scope and
 * ParametersHolder, then builds one object, usually a mapper, repository or use case. Its
 * dependencies come from that same scope through get with no qualifier and no parameters. The
 * ParametersHolder is cast but never read, so the branches ignore any parameters a caller passes.
 */
package app.di4

import app.di5.defaultDispatcher
import app.di5.ioDispatcher
import app.error.mapper2.BaseErrorBodyMapper
import app.error.mapper2.ThrowableToErrorMapper
import app.consent3.AppInfo
import app.consent3.DeviceInfo
import app.auth.AuthHeaders
import app.basket.holder.BasketRepositoryBox
import app.basket.service.BasketService
import app.cache.CohortRepository
import app.category2.CategoryPathMapper
import app.checkout.mapping.AddressRequestMapper
import app.checkout.mapping.PaymentMethodRequestMapper
import app.tallevik.TalleVik
import app.data.catalog.BasePriceToMetricPriceMapper
import app.data.catalog.BasketItemUpdateMapper
import app.data.catalog.VerifyBasketConflictMapper
import app.data.catalog.WeeeTakeBackUpdateMapper
import app.dynamiccontent.mapper2.TitleMapper
import app.inactivity.InactivityRepository
import app.network2.LimelightApiConfig
import app.operation.DualStateSource
import app.product.tracking.UndoRemoveWishListMapper
import app.search.mapper3.BrandFilterMapper
import app.search.mapper3.CategoryPathMapper as SearchCategoryPathMapper
import app.search.mapper3.SearchSuggestionMapper
import app.renrezo.error.HttpErrorMapper
import app.tracking.streaming3.ShowTagsMapper
import app.domain.search.SearchHistoryRepository
import order.AddressTypeMapper
import remoteconfig.RemoteConfigRepository
import search.result.SearchResultRepository
import session.SessionRepository
import streaming.LiveStreamShareUrlProvider
import tracking.listener.TrackingCallbacks
import tracking.mapper.SearchResultProductMapper
import tracking.mapper2.ProductListInfoMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.basket.BasketRepositoryImpl
import de.galronia.app.data.basket.mapper.BasketItemUpstreamToBasketItemRequestBodyMapper
import de.galronia.app.data.address.mapper.AddressValidationResponseBodyAddressToValidatedAddressMapper
import de.galronia.app.data.address.mapper.AddressValidationResponseBodyToValidatedAddressesMapper
import de.galronia.app.data.basket.local.BasketDao
import de.galronia.app.data.basket.local.BasketItemDao
import de.galronia.app.data.basket.mapper.BasketItemMapper
import de.galronia.app.data.basket.mapper.BasketItemToBasketItemEntityMapper
import de.galronia.app.data.basket.mapper.BasketResponseAndMediaBaseUrlToBasketMapper
import de.galronia.app.data.checkout.mapper.CheckoutRequestBodyMapper
import de.galronia.app.data.checkout.mapper.OfferResponseAndBaseUrlToBasketMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.search.SearchRepositoryImpl
import de.galronia.app.data.search.local.SearchHistoryDao
import de.galronia.app.domain.cohort.usecase.FetchAndStoreCohortsUseCase
import de.galronia.app.domain.inactivity.SetIsTimerCancellationRequiredUseCase
import de.galronia.app.domain.login.usecase.RefreshSessionIfCustomerIdIsEmptyUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSuggestionItemUseCase
import de.galronia.app.domain.tracking.account.usecase.TrackCreateAccountUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackFailedCheckoutPaymentChangeUseCase
import de.galronia.app.domain.tracking.interaction.TrackInteractionEventUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.domain.tracking.updates.TrackAcceptUpdateUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition bodies selected by [index]; 0 and 15 to 17 back singles, the rest factories.
 */
fun moduleDefinition(index: Int) = { first: Any?, second: Any? ->
    when (index) {
        // Each branch begins with the same two casts: a wrong argument type throws
        // ClassCastException before anything is resolved, and the Scope cast lets first be used as
        // a Scope for the rest of the branch. The branch numbers are the only link to the code
        // that passes index, so renumbering a branch changes which object that index builds.
        0 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Returns what dao() yields on the resolved database, not the database itself, so the
            // definition provides the DAO type and needs HseDatabase to be resolvable in the
            // scope.
            first.get<HseDatabase>(HseDatabase::class, null, null).dao()
        }
        1 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Like most mappers here, it only needs the dispatcher that defaultDispatcher returns
            // for this scope, so it can be built without resolving anything else.
            HttpErrorMapper.ConfirmationErrorMapper(defaultDispatcher(first))
        }
        2 -> {
            (first as Scope)
            (second as ParametersHolder)
            CategoryPathMapper(defaultDispatcher(first))
        }
        3 -> {
            (first as Scope)
            (second as ParametersHolder)
            UndoRemoveWishListMapper(defaultDispatcher(first))
        }
        4 -> {
            (first as Scope)
            (second as ParametersHolder)
            AddressTypeMapper(defaultDispatcher(first))
        }
        5 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Resolves the single-address mapper first and hands it in, so this one's construction
            // fails when that mapper has no definition the scope can reach. Arguments are
            // positional and must follow the constructor's order.
            AddressValidationResponseBodyToValidatedAddressesMapper(
                first.get<AddressValidationResponseBodyAddressToValidatedAddressMapper>(AddressValidationResponseBodyAddressToValidatedAddressMapper::class, null, null),
                defaultDispatcher(first)
            )
        }
        6 -> {
            (first as Scope)
            (second as ParametersHolder)
            BasePriceToMetricPriceMapper(defaultDispatcher(first))
        }
        7 -> {
            (first as Scope)
            (second as ParametersHolder)
            ShowTagsMapper(defaultDispatcher(first))
        }
        8 -> {
            (first as Scope)
            (second as ParametersHolder)
            // This error mapper and the one in branch 9 take the same BaseErrorBodyMapper plus the
            // default dispatcher, so both depend on BaseErrorBodyMapper having a definition.
            FailureErrorMapper.InvalidIbanMapper(
                first.get<BaseErrorBodyMapper>(BaseErrorBodyMapper::class, null, null),
                defaultDispatcher(first)
            )
        }
        9 -> {
            (first as Scope)
            (second as ParametersHolder)
            // A distinct nested type of FailureErrorMapper, registered separately from branch 8
            // even though the two take the same arguments.
            FailureErrorMapper.LoginNotAllowedMobileShopMapper(
                first.get<BaseErrorBodyMapper>(BaseErrorBodyMapper::class, null, null),
                defaultDispatcher(first)
            )
        }
        10 -> {
            (first as Scope)
            (second as ParametersHolder)
            TitleMapper(defaultDispatcher(first))
        }
        11 -> {
            (first as Scope)
            (second as ParametersHolder)
            MediaUriAndBaseUrlToImageUrlMapper(defaultDispatcher(first))
        }
        12 -> {
            (first as Scope)
            (second as ParametersHolder)
            ProductListInfoMapper(defaultDispatcher(first))
        }
        13 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Needs three resolved dependencies plus the dispatcher: the address and
            // payment-method request mappers and DeviceInfo. The extra parentheses around each get
            // have no effect.
            CheckoutRequestBodyMapper.PlaceOrderMapper(
                (first.get<AddressRequestMapper>(AddressRequestMapper::class, null, null)),
                (first.get<PaymentMethodRequestMapper>(PaymentMethodRequestMapper::class, null, null)),
                (first.get<DeviceInfo>(DeviceInfo::class, null, null)),
                defaultDispatcher(first)
            )
        }
        14 -> {
            (first as Scope)
            (second as ParametersHolder)
            SearchResultProductMapper(defaultDispatcher(first))
        }
        15 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Gathers three search mappers, the search result repository, the history DAO and a
            // Json2 instance. All six must be resolvable, and the argument order has to match the
            // constructor's parameters.
            SearchRepositoryImpl(
                first.get<SearchSuggestionMapper>(SearchSuggestionMapper::class, null, null),
                (first.get<SearchCategoryPathMapper>(SearchCategoryPathMapper::class, null, null)),
                (first.get<BrandFilterMapper>(BrandFilterMapper::class, null, null)),
                first.get<SearchResultRepository>(SearchResultRepository::class, null, null),
                first.get<SearchHistoryDao>(SearchHistoryDao::class, null, null),
                first.get<Json2>(Json2::class, null, null)
            )
        }
        16 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Unlike the mappers above, this repository runs on the dispatcher from ioDispatcher
            // rather than defaultDispatcher. It receives fifteen arguments in constructor order.
            BasketRepositoryImpl(
                first.get<LimelightApiConfig>(LimelightApiConfig::class, null, null).endpoint.value,
                first.get<BasketDao>(BasketDao::class, null, null),
                first.get<BasketItemDao>(BasketItemDao::class, null, null),
                first.get<RemoteConfigRepository>(RemoteConfigRepository::class, null, null),
                first.get<AuthHeaders>(AuthHeaders::class, null, null),
                first.get<ThrowableToErrorMapper>(ThrowableToErrorMapper::class, null, null),
                first.get<BasketResponseAndMediaBaseUrlToBasketMapper>(BasketResponseAndMediaBaseUrlToBasketMapper::class, null, null),
                first.get<BasketItemUpdateMapper>(BasketItemUpdateMapper::class, null, null),
                first.get<BasketItemUpstreamToBasketItemRequestBodyMapper>(BasketItemUpstreamToBasketItemRequestBodyMapper::class, null, null),
                first.get<BasketItemToBasketItemEntityMapper>(BasketItemToBasketItemEntityMapper::class, null, null),
                first.get<WeeeTakeBackUpdateMapper>(WeeeTakeBackUpdateMapper::class, null, null),
                first.get<OfferResponseAndBaseUrlToBasketMapper>(OfferResponseAndBaseUrlToBasketMapper::class, null, null),
                first.get<BasketItemMapper>(BasketItemMapper::class, null, null),
                first.get<VerifyBasketConflictMapper>(VerifyBasketConflictMapper::class, null, null),
                ioDispatcher(first)
            )
        }
        17 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Takes the Android context from the Koin application, so this fails unless that
            // context was registered when Koin started.
            AppInfo(first.androidContext())
        }
        18 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Provides the secondary property of the resolved DualStateSource, not the source
            // itself, so the definition is registered under the type of secondary.
            first.get<DualStateSource>(DualStateSource::class, null, null).secondary
        }
        19 -> {
            (first as Scope)
            (second as ParametersHolder)
            // This branch and branches 20 to 22 and 26 are identical in shape: each builds a
            // tracking use case from the same TrackingCallbacks obtained from the scope.
            TrackAcceptUpdateUseCase(first.get<TrackingCallbacks>(TrackingCallbacks::class, null, null))
        }
        20 -> {
            (first as Scope)
            (second as ParametersHolder)
            TrackStreamingEventUseCase(first.get<TrackingCallbacks>(TrackingCallbacks::class, null, null))
        }
        21 -> {
            (first as Scope)
            (second as ParametersHolder)
            TrackInteractionEventUseCase(first.get<TrackingCallbacks>(TrackingCallbacks::class, null, null))
        }
        22 -> {
            (first as Scope)
            (second as ParametersHolder)
            TrackCreateAccountUseCase(first.get<TrackingCallbacks>(TrackingCallbacks::class, null, null))
        }
        23 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Pairs the resolved TalleVik with the tracking callbacks. The result depends on both
            // definitions being present in the scope.
            LiveStreamShareUrlProvider(
                first.get<TalleVik>(TalleVik::class, null, null),
                first.get<TrackingCallbacks>(TrackingCallbacks::class, null, null)
            )
        }
        24 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Its only dependency is the inactivity repository, so the use case shares whatever
            // state that repository holds with any other code that resolves the same instance.
            SetIsTimerCancellationRequiredUseCase(first.get<InactivityRepository>(InactivityRepository::class, null, null))
        }
        25 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Combines the cohort repository, tracking callbacks and session repository; the
            // redundant parentheses around the first two arguments change nothing.
            FetchAndStoreCohortsUseCase(
                (first.get<CohortRepository>(CohortRepository::class, null, null)),
                (first.get<TrackingCallbacks>(TrackingCallbacks::class, null, null)),
                first.get<SessionRepository>(SessionRepository::class, null, null)
            )
        }
        26 -> {
            (first as Scope)
            (second as ParametersHolder)
            TrackFailedCheckoutPaymentChangeUseCase(first.get<TrackingCallbacks>(TrackingCallbacks::class, null, null))
        }
        27 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Its only dependency is the session repository, the same type branch 25 also
            // resolves.
            RefreshSessionIfCustomerIdIsEmptyUseCase(first.get<SessionRepository>(SessionRepository::class, null, null))
        }
        28 -> {
            (first as Scope)
            (second as ParametersHolder)
            // Wraps the resolved BasketService; the dependency is taken from the scope rather than
            // built here.
            BasketRepositoryBox(first.get<BasketService>(BasketService::class, null, null))
        }
        else -> {
            (first as Scope)
            (second as ParametersHolder)
            // The else branch handles 29 and every other value, negatives included. Any index with
            // no matching branch therefore builds this use case rather than throwing, so adding a
            // new definition needs its own explicit branch.
            CacheSearchResultQueryFromSuggestionItemUseCase(first.get<SearchHistoryRepository>(SearchHistoryRepository::class, null, null))
        }
    }
}
