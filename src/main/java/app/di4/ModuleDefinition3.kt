/*
 * Builds one of many objects, or runs one of two callbacks, chosen by the integer kind fixed at
 * construction each time the instance is called as a two-argument function. For most kinds the
 * first argument is a Scope2. The branch pulls each constructor argument from it with get, and for
 * mappers also a dispatcher from defaultDispatcher, then returns the new instance. Kind 27 renders
 * a loading placeholder through a Compose Composer, and kind 28 logs a failure from a show and a
 * Throwable. Kinds outside 0 to 28 fall back to a StubHolder, and only kind 28 reads the second
 * argument.
 */
package app.di4

import androidx.compose.runtime.Composer
import app.address.mapper.AddressResponseMapper
import app.address.mapper.AddressToCreateRequestMapper
import app.address.mapper.AddressToUpdateRequestMapper
import app.address.mapper.PostalAddressToValidationBodyMapper
import app.auth.AuthHeadersKt
import app.checkout.CheckoutRepository
import app.checkout.mapping.PaymentMethodRequestMapper
import app.creatorprofile.compose.loadingPlaceholder
import app.debug.holder.DebugRepositoryHolder
import app.di.koin.AndroidContextResolver
import app.di.scope.Scope2
import app.di5.defaultDispatcher
import app.domain.consent.ConsentManager
import app.domain.search.SearchHistoryRepository
import app.domain.tvshowlist.UserRepository
import app.domain.update.InAppUpdatesCompleter
import app.domain.update.InAppUpdatesRepository
import app.dynamiccontent.mapper2.CountryCodeMapper
import app.error.mapper2.ThrowableToErrorMapper
import app.geometry.ChangedFlags
import app.inactivity.InactivityHolder
import app.inactivity.InactivityRepository
import app.coroutines.SuspendableAction
import app.api.suspend.SuspendingApi
import app.basket.service.BasketService
import app.tallevik.TalleVik
import app.data.database.ConfigProvider
import app.logging.Logger2
import app.mapper.post.PostLikesMapper
import app.network2.LimelightApiConfig
import app.post.api.PostApi
import app.product.mapper.SalesDriverNameMapper
import app.product.property.ProductPropertyMapper
import app.product.usecase.ProductRepositoryHolder
import app.reporting.ErrorReporter
import searchproviders.SearchRepositoryProvider
import searchresult.GetSearchResultUseCase
import session.SessionRepository
import app.stub.StubHolder
import tracking.listener.TrackingCallbacks
import tracking.mapper.ListClickInfoMapper
import app.tracking3.TrackingRepositoryHolder
import app.tracking.mapper.ShareDestinationMapper
import app.tracking.product2.ProductTrackingStore
import app.util.collections.IndexedModelMapper
import app.wishlist.repository.WishListRepository
import app.domain.zenvivel.SocialLiveShowRepository
import de.galronia.app.data.address.AddressRepositoryImpl
import de.galronia.app.data.address.mapper.AddressValidationResponseBodyToValidatedAddressesMapper
import de.galronia.app.data.address.mapper.LightAccountAddressInfoToAddLightAccountAddressRequestMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.post.PostRepositoryImpl
import de.galronia.app.data.post.mapper.PostDtoToPostMapper
import de.galronia.app.data.post.mapper.PostResponseAndPageInfoToPostPageMapper
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToListInfoMapper
import de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToProductPropertyMapper
import de.galronia.app.domain.account.usecase.SetNewPasswordUseCase
import de.galronia.app.domain.basket.usecase.FetchBasketUseCase
import de.galronia.app.domain.checkout.usecase.TrackFailedVoucherCodeUseCase
import de.galronia.app.domain.zenvivel.tracking.TrackStreamHeartBeatForStatisticsUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackPlayerScreenUseCase
import de.galronia.app.domain.tracking.userproperties.SetInitialUserPropertiesUseCase
import de.galronia.app.domain.tracking.video.usecase.TrackVideoEventUseCase
import de.galronia.app.domain.wishlist.usecase.MigrateWishListUseCase
import de.galronia.search.search.domain.model.ProductVariant

/**
 * Dependency definitions and related callbacks, selected by [kind].
 */
class ModuleDefinition3(
    val kind: Int,
    @Suppress("UNUSED_PARAMETER") marker: Byte,
) : (Any?, Any?) -> Any? {

    // The single-argument form always selects the composable branch.
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int) : this(27, 0)

    /**
     * Returns the built object for dependency kinds and Unit for the two callback kinds, so
     * callers cast the result to the type they expect. Branches that cast their first argument
     * throw when it has another type, null included, instead of returning null.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? {
        // Each call runs the chosen branch again and constructs a new object; this class keeps no
        // instance between calls.
        return when (kind) {
            // Kinds 0 to 5 and 7 build mappers whose only shared dependency is the dispatcher
            // returned by defaultDispatcher at build time; kinds 1 and 2 also take an
            // ErrorReporter.
            0 -> {
                // The cast smart-casts p1, so the get and defaultDispatcher extension calls below
                // resolve against Scope2.
                p1 as Scope2
                ShareDestinationMapper.ShareDestinationMapperImpl(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            1 -> {
                p1 as Scope2
                // WrongCountryMapper and LoginDisabledMapper in the next branch take the same two
                // dependencies and differ only in the class that is built.
                FailureErrorMapper.WrongCountryMapper(
                    errorReporter = p1.get<ErrorReporter>(),
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            2 -> {
                p1 as Scope2
                FailureErrorMapper.LoginDisabledMapper(
                    errorReporter = p1.get<ErrorReporter>(),
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            3 -> {
                p1 as Scope2
                CountryCodeMapper(defaultDispatcher = p1.defaultDispatcher())
            }
            4 -> {
                p1 as Scope2
                SalesDriverNameMapper(defaultDispatcher = p1.defaultDispatcher())
            }
            5 -> {
                p1 as Scope2
                PaymentMethodRequestMapper(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            6 -> {
                p1 as Scope2
                // IndexedModelMapper is constructed inline rather than resolved, so each property
                // mapper built here gets its own instance; defaultDispatcher is called twice, once
                // for the inner mapper and once for the outer one.
                ProductVariantListViewTrackingParametersToProductPropertyMapper(
                    productPropertyMapper = p1.get<ProductPropertyMapper>(),
                    listInfoService = p1.get<ProductVariantListViewTrackingParametersToListInfoMapper>(),
                    productToIndex = IndexedModelMapper<ProductVariant>(defaultDispatcher = p1.defaultDispatcher()),
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            7 -> {
                p1 as Scope2
                ListClickInfoMapper(p1.defaultDispatcher())
            }
            8 -> {
                p1 as Scope2
                // The client is not resolved as its own type; it is the service property of the
                // LimelightApiConfig found in the scope, read once when this repository is built.
                AddressRepositoryImpl(
                    client = p1.get<LimelightApiConfig>().service,
                    addressResponseMapper = p1.get<AddressResponseMapper>(),
                    addressRequestMapper = p1.get<AddressToCreateRequestMapper>(),
                    addressToUpdateRequestMapper = p1.get<AddressToUpdateRequestMapper>(),
                    lightAccountAddressRequestMapper =
                        p1.get<LightAccountAddressInfoToAddLightAccountAddressRequestMapper>(),
                    postalAddressToValidationBodyMapper = p1.get<PostalAddressToValidationBodyMapper>(),
                    addressValidationResponseBodyToValidatedAddressesMapper =
                        p1.get<AddressValidationResponseBodyToValidatedAddressesMapper>(),
                    errorMapper = p1.get<ThrowableToErrorMapper>(),
                    authHeadersFormatter = p1.get<AuthHeadersKt>(),
                )
            }
            9 -> {
                p1 as Scope2
                // Resolution goes by the type argument of each get, not by the parameter name, so
                // AuthHeadersKt arrives here as authHeaders and in the address repository as
                // authHeadersFormatter.
                PostRepositoryImpl(
                    postApi = p1.get<PostApi>(),
                    postDtoToPostMapper = p1.get<PostDtoToPostMapper>(),
                    postMapper = p1.get<PostResponseAndPageInfoToPostPageMapper>(),
                    postLikesMapper = p1.get<PostLikesMapper>(),
                    errorMapper = p1.get<ThrowableToErrorMapper>(),
                    authHeaders = p1.get<AuthHeadersKt>(),
                )
            }
            10 -> {
                // The only object-building branch that reads neither argument, so it does not
                // depend on p1 being a Scope2.
                ConfigProvider()
            }
            11 -> {
                p1 as Scope2
                // No store is built here: preferencesStore is read on the context from
                // AndroidContextResolver inside with(dataStoreHolder), which makes it an extension
                // member of DataStoreHolder, and its value is returned as is.
                val dataStoreHolder = p1.get<DataStoreHolder>()
                val context = AndroidContextResolver.resolveContext(p1)
                with(dataStoreHolder) { context.preferencesStore }
            }
            12 -> {
                p1 as Scope2
                // This and the other use-case branches take repositories and TrackingCallbacks
                // from the scope but no dispatcher.
                SetInitialUserPropertiesUseCase(
                    sessionRepository = p1.get<SessionRepository>(),
                    trackingCallbacks = p1.get<TrackingCallbacks>(),
                    userRepository = p1.get<UserRepository>(),
                    consentManager = p1.get<ConsentManager>(),
                    api = p1.get<SuspendingApi>(),
                )
            }
            13 -> {
                p1 as Scope2
                TrackPlayerScreenUseCase(
                    trackingCallbacks = p1.get<TrackingCallbacks>(),
                    socialLiveShowRepository = p1.get<SocialLiveShowRepository>(),
                    talleVik = p1.get<TalleVik>(),
                    sessionRepository = p1.get<SessionRepository>(),
                )
            }
            14 -> {
                p1 as Scope2
                TrackVideoEventUseCase(
                    trackingCallbacks = p1.get<TrackingCallbacks>(),
                )
            }
            15 -> {
                p1 as Scope2
                SearchRepositoryProvider(
                    searchHistoryRepository = p1.get<SearchHistoryRepository>(),
                )
            }
            16 -> {
                p1 as Scope2
                // Reads the same SocialLiveShowRepository and SessionRepository types as the
                // player-screen use case, each resolved again on every call.
                TrackStreamHeartBeatForStatisticsUseCase(
                    socialLiveShowRepository = p1.get<SocialLiveShowRepository>(),
                    sessionRepository = p1.get<SessionRepository>(),
                )
            }
            17 -> {
                p1 as Scope2
                InactivityHolder(
                    inactivityRepository = p1.get<InactivityRepository>(),
                )
            }
            18 -> {
                p1 as Scope2
                // The holder receives the SuspendableAction from the scope as its single
                // positional argument.
                DebugRepositoryHolder(p1.get<SuspendableAction>())
            }
            19 -> {
                p1 as Scope2
                TrackFailedVoucherCodeUseCase(trackingCallbacks = p1.get<TrackingCallbacks>())
            }
            20 -> {
                p1 as Scope2
                // The types passed to get differ from the parameter names, so changing either
                // parameter's type means changing its type argument here too.
                FetchBasketUseCase(
                    basketRepository = p1.get<BasketService>(),
                    localizedBackendConfigurationRepository = p1.get<TalleVik>(),
                )
            }
            21 -> {
                p1 as Scope2
                ProductRepositoryHolder(p1.get<ProductTrackingStore>())
            }
            22 -> {
                p1 as Scope2
                // Built from the CheckoutRepository in the scope; as elsewhere, the type argument
                // of get decides what is resolved.
                GetSearchResultUseCase(p1.get<CheckoutRepository>())
            }
            23 -> {
                p1 as Scope2
                MigrateWishListUseCase(
                    wishListRepository = p1.get<WishListRepository>(),
                    sessionRepository = p1.get<SessionRepository>(),
                )
            }
            24 -> {
                p1 as Scope2
                SetNewPasswordUseCase(
                    sessionRepository = p1.get<SessionRepository>(),
                    userRepository = p1.get<UserRepository>(),
                )
            }
            25 -> {
                p1 as Scope2
                TrackingRepositoryHolder(p1.get<TrackingCallbacks>())
            }
            26 -> {
                p1 as Scope2
                InAppUpdatesCompleter(p1.get<InAppUpdatesRepository>())
            }
            27 -> {
                // p1 must be the current Composer; the placeholder is emitted into it, and the
                // single-argument constructor always lands here.
                p1 as Composer
                // The flags value is recomputed by ChangedFlags.update(1) on every call rather
                // than stored.
                loadingPlaceholder(p1, ChangedFlags.update(1))
                // Returning Unit gives the function type's Any? result a value, since this branch
                // only produces UI.
                Unit
            }
            28 -> {
                // Both arguments are cast before logging, so a call with them swapped or with
                // either one null throws instead of logging.
                val show = p1 as StreamingShowResponse.Show
                val throwable = p2 as Throwable
                // The show is written into the message through string interpolation, which uses
                // its toString, and the throwable is passed to Logger2.error as a separate
                // argument.
                Logger2.error(throwable, "Failed to map live stream show model: $show")
                Unit
            }
            else -> {
                // Any kind without its own branch, negative numbers included, yields a new
                // StubHolder instead of throwing.
                StubHolder()
            }
        }
    }
}
