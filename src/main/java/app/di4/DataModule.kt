/*
 * Declares the Koin module that wires the data layer. It pulls in app.di5's modules, then
 * registers the JSON and network setup, the Room database with its migration chain, the tree of
 * error mappers, and each repository and tracking delegate with the mappers it needs. A definition
 * marked single yields one instance per Koin container, built on first request; a factory builds a
 * new instance on every get. Many repositories receive their API as a lambda over
 * LimelightApiConfig, so the config is resolved when the repository invokes the lambda rather than
 * when the repository is constructed. Many mapper graphs are built inline around one dispatcher
 * value d instead of being resolved, so they are not shared with factory registrations of the same
 * classes.
 */
package app.di4

import androidx.room.Room
import app.cache.CohortRepository
import app.tracking.mapper5.PropertyPageTypeMapper
import app.tracking.mapper5.PropertyScreenNameMapper
import cohort.mapper.CohortEntityToCohortMapper
import cohort.mapper.CohortResponseToCohortEntityMapper
import com.amplitude.android.utilities.AndroidLoggerProvider
import de.galronia.app.data.cohort.repository.CohortRepositoryImpl
import de.galronia.app.data.tracking.amplitude.mapper.ScreenTrackingInfoToPagePropertyMapper
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import mapper.PagePropertyToMapMapper
import mapper.TouchPointPropertyToMapMapper
import mapper.TrackingEventUserIdAndDeviceIdToLogMessageMapper
import app.address.mapper.AddressResponseMapper
import app.data.date.DateParsingMapper
import app.data.date.IsoDateFormatProvider
import app.data.mapper.DtoToPersonalInformationMapper
import app.data.mapper.PersonalInformationToDtoMapper
import app.domain.tvshowlist.UserRepository
import app.mapper2.ChangePasswordMapper
import app.mapper2.LoginStateMapper
import app.mapper2.MarketConsentInformationMapper
import app.mapper2.MarketConsentRequestMapper
import checkout.payment.DefaultPaymentMethods
import de.galronia.app.data.user.UserRepositoryImpl
import de.galronia.app.data.user.mapper.UserDetailResponseToUserDetailsMapper
import category.mapper.CategoryPairMapper
import category.mapper.CategoryRecordToCategoryMapper
import de.galronia.app.data.categories.OldCategoryRepositoryImpl
import repository.CategoryRepository
import app.network2.JsonApiConfig
import app.recommendation.SessionIdProvider
import app.recommendations.RecommendationsService
import de.galronia.app.data.recommendation.RecommendationDataSourceImpl
import de.galronia.app.data.recommendation.RecommendationDataSourceInformationProvider
import de.galronia.app.data.recommendation.RecommendationRepositoryImpl
import recommendation.RecommendationService
import recommendation.mapper.CountryCodeToPrudsysKeyMapper
import recommendation.mapper.RecommendationEntityToItemMapper
import recommendation.mapper.RecommendationItemToEntityMapper
import recommendation.mapper.RecommendationsResponseBodyMapper
import app.config.holder2.LocalizedConfigRepositoryContainer
import app.consent3.AppInfo
import app.consent3.DeviceInfo
import app.data.livetv.AddToWishListItemMapper
import app.data.livetv.RemoveFromWishListMapper
import app.data.livetv.WishListItemEntityMapper
import app.data.livetv.WishListMigrationItemMapper
import app.data.migrations.BasketItemTakeBackMigration
import app.data.migrations.CategoryMigration
import app.data.migrations.CohortMigration
import app.data.migrations.DropListPropertiesMigration
import app.data.migrations.InterestTablesMigration
import app.data.migrations.ListNameByProductSkuMigration
import app.data.migrations.ListPropertiesByProductSkuMigration
import app.data.migrations.MigrationCategoryPath
import app.data.migrations.MigrationCrossDeviceToken
import app.data.migrations.MigrationUserBasketCategory
import app.data.migrations.MigrationUserRewrite
import app.data.migrations.MigrationWishListKey
import app.data.migrations.PersonalInformationMigration
import app.data.migrations.RecentProductsMigration
import app.data.migrations.RecommendationMigration
import app.data.migrations.SearchHistoryMigration
import app.data.migrations.SearchResultQueryMigration
import app.data.migrations.ShakeReferenceMigration
import app.data.migrations.SurveyedShowMigration
import app.data.migrations.UserMigration
import app.data.migrations.UserTableRebuildMigration
import app.data.migrations.UserWithExtTokenMigration
import app.di5.defaultDispatcher
import app.di5.ioDispatcher
import app.domain.search.SearchHistoryRepository
import app.domain.update.InAppUpdatesRepository
import app.search.mapper3.BrandFilterMapper
import app.search.mapper3.CategoryPathMapper
import app.search.mapper3.SearchSuggestionMapper
import app.error.mapper2.RenreZoConfirmationErrorMapper
import app.error.mapper2.RenreZoRegistrationErrorMapper
import app.error.mapper2.SqlExceptionErrorMapper
import app.error.mapper2.ThrowableToErrorMapper
import app.network.logging.ResponseToLogEntryMapper
import app.network2.LimelightApiConfig
import app.network2.OrderSourceInterceptor
import app.product.mapper.OriginalPriceMapper
import app.product.mapper.ReferencePriceMapper
import app.tallevik.TalleVik
import app.tallevik.TalleVikImpl
import app.voucher.VoucherRepository
import app.wishlist.repository.WishListRepository
import auth.AccessTokenFormatter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.error.mapper.HttpAuthenticationExceptionToErrorMapper
import de.galronia.app.data.error.mapper.HttpBadRequestExceptionToErrorMapper
import de.galronia.app.data.error.mapper.HttpConflictExceptionToErrorMapper
import de.galronia.app.data.error.mapper.HttpNotFoundExceptionToErrorMapper
import de.galronia.app.data.error.mapper.OrderFailureErrorMapper
import de.galronia.app.data.error.mapper.RenreZoHttpExceptionToErrorMapper
import de.galronia.app.data.error.mapper.TypeDetailErrorMapper
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.remoteconfig.RemoteConfigDataSourceImpl
import de.galronia.app.data.search.SearchRepositoryImpl
import de.galronia.app.data.search.datasource.SearchDataSourceImpl
import de.galronia.app.data.updates.InAppUpdatesRepositoryImpl
import de.galronia.app.data.voucher.VoucherRepositoryImpl
import de.galronia.app.data.wishlist.WishListRepositoryImpl
import de.galronia.app.data.zenvivel.player.survey.RatingRepositoryImpl
import fenviria.survey.SurveyRepository
import survey2.ShowRatingMapper
import de.galronia.app.data.wishlist.mapper.WishListProductResponseBodyBaseUrlAndSkusOnSaleToWishListItemMapper
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import logging.Logger
import remoteconfig.ConfigStore
import remoteconfig.FirebaseConfigStore
import remoteconfig.RemoteConfigDefaultsListener
import remoteconfig.RemoteConfigRepository
import search.result.SearchResultRepository
import voucher.mapper.VoucherMapper
import voucher.mapper.VoucherValidationParametersMapper
import voucher.mapper.VoucherValidationResponseMapper

/**
 * The data layer's modules (app.di5: network client, data sources, repositories) and the localized
 * backend configuration (its base URL is the setting "backend.url", see TalleVikImpl).
 *
 * The repositories are the singletons of the app's repository module (app.basket.BootstrapDispatcher
 * case 11), each built as its definition in app.di4's dispatchers builds it; the network setup,
 * database and error mappers as app.compose.lambda2.DefinitionFactory, app.compose.content
 * .DefinitionDispatcher (27), app.di4.DefinitionLambda (1) and app.di.definitions
 * .ModuleDefinitionDispatcher (21) build them. LimelightApiConfig takes the ReAuthenticationInterceptor
 * named "limelight" from the session module.
 */
val dataModule: Module = module {
    // Koin loads the included modules together with this one, so loading dataModule also loads
    // app.di5's definitions. Any get() below may resolve a type that only those modules declare.
    includes(app.di5.modules)
    // The shop country is the one the user chose (CountrySelectionFragment), kept in the app's preferences.
    single<TalleVik> { TalleVikImpl(selection = androidContext().getSharedPreferences("de.galronia_preferences", android.content.Context.MODE_PRIVATE)) }

    // Network: the shop backend's Retrofit setup.
    single { Json { ignoreUnknownKeys = true; encodeDefaults = true; isLenient = true } }
    // Remote dates are exchanged in this fixed pattern.
    single<Gson> { GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create() }
    // Registered under the DeviceInfo interface, so every consumer that asks for DeviceInfo
    // receives this one AppInfo, built from the Context given to Koin at start.
    single<DeviceInfo> { AppInfo(androidContext()) }
    // A factory, so each consumer that resolves ResponseToLogEntryMapper gets its own instance.
    factory { ResponseToLogEntryMapper() }
    // Built anew on each request around one dependency resolved by its constructor's parameter
    // type; no two consumers share an instance.
    factory { LocalizedConfigRepositoryContainer(get()) }
    factory { OrderSourceInterceptor() }
    // The seventh argument is the ReAuthenticationInterceptor registered under the qualifier
    // "limelight". An unqualified get() in that slot would look only for an unnamed definition,
    // and Koin does not match it to the named one. As a single, this is the one network config
    // that every API lambda below reads from.
    single { LimelightApiConfig(get(), get(), get(), get(), get(), get(), get(named("limelight")), get()) }
    factory { AccessTokenFormatter() }

    // The database, with MigrationPair's two credential migrations (15 to 16, 14 to 17), which
    // decrypt the stored login with the key-store CryptographyManager (security.crypto.SearchHistoryStore).
    single {
        // Both credential migrations come from this one MigrationPair and share the
        // SearchHistoryStore passed into it.
        val credentials = app.data.migrations.MigrationPair(security.crypto.SearchHistoryStore())
        // When opening, Room searches these migrations for a path from the stored version to the
        // schema version and prefers the step that reaches furthest. A version-14 database jumps
        // to 17 with migration14To17, while a version-15 one goes through migration15To16 and then
        // PersonalInformationMigration 16 to 17; from 17 on every step is single. No destructive
        // fallback is set, so a stored version that no path reaches makes opening fail. The file
        // name picks the database on disk, so changing it opens a new, empty database.
        Room.databaseBuilder(androidContext(), HseDatabase::class.java, "hse24.db")
            .addMigrations(
                CategoryMigration(1, 2), ShakeReferenceMigration(2, 3), UserMigration(3, 4),
                UserWithExtTokenMigration(4, 5), MigrationUserBasketCategory(5, 6), MigrationWishListKey(6, 7),
                MigrationCategoryPath(7, 8), MigrationUserRewrite(8, 9), MigrationCrossDeviceToken(9, 10),
                BasketItemTakeBackMigration(10, 11), InterestTablesMigration(11, 12), RecommendationMigration(12, 13),
                ListNameByProductSkuMigration(13, 14), UserTableRebuildMigration(14, 15),
                PersonalInformationMigration(16, 17), SurveyedShowMigration(17, 18),
                ListPropertiesByProductSkuMigration(18, 19), SearchResultQueryMigration(19, 20),
                RecentProductsMigration(20, 21), DropListPropertiesMigration(21, 22), SearchHistoryMigration(22, 23),
                CohortMigration(23, 24), credentials.migration15To16, credentials.migration14To17,
            )
            .build()
    }
    // Each request takes the DAO from the single database instance, so every DAO registered this
    // way works on the same open database.
    factory { get<HseDatabase>().wishListDao() }

    // Errors: the chain that turns a failed call into the domain's Error.
    factory { FailureErrorMapper.InstallmentsNotAllowedMapper(get(), defaultDispatcher()) }
    // Each failure mapper is a factory taking one resolved dependency plus the default dispatcher.
    // They are built new every time one of the HTTP exception mappers below is built.
    factory { FailureErrorMapper.PasswordNotCompliantMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.DuplicateAccountMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.InvalidEmailMapper(get(), defaultDispatcher()) }
    // These two mappers are OrderFailureErrorMapper's nested classes, whereas
    // InvalidStreetNumberOrderMapper two lines down is FailureErrorMapper's. Koin keys them by
    // full class, and the bad-request mapper takes both street-number kinds as separate arguments.
    factory { OrderFailureErrorMapper.InvalidStreetNumberMapper(get(), defaultDispatcher()) }
    factory { OrderFailureErrorMapper.InvalidPaymentMethodMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.InvalidStreetNumberOrderMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.InvalidPostNumberMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.InvalidAddressMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.PhoneNumberMissingBulkyMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.InvalidBillingAddressMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.InvalidIbanMapper(get(), defaultDispatcher()) }
    // From here down to ForbiddenMapper are the failures the authentication mapper consumes; those
    // above feed the bad-request mapper.
    factory { FailureErrorMapper.CustomerNotFoundMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.WrongCountryMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.WrongPasswordMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.PasswordNotAllowedMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.TokenInvalidMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.TokenExpiredMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.NoCredentialsMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.LoginDisabledMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.LoginNotAllowedMobileShopMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.LoginNotAllowedHelloUserMapper(get(), defaultDispatcher()) }
    factory { FailureErrorMapper.ForbiddenMapper(get(), defaultDispatcher()) }
    // BasketInvalidMapper is requested only by the conflict mapper, and BasketNotFoundMapper below
    // only by the not-found mapper.
    factory { FailureErrorMapper.BasketInvalidMapper(get(), defaultDispatcher()) }
    factory { TypeDetailErrorMapper.BasketNotFoundMapper(get(), defaultDispatcher()) }
    // Needs nothing but the dispatcher, unlike the failure mappers above, which each take one
    // resolved dependency as well.
    factory { SqlExceptionErrorMapper(defaultDispatcher()) }
    factory {
        // Twelve failure mappers are requested by their own classes, in the order of the
        // constructor's parameters. If the constructor gains a parameter with no matching
        // definition, resolving this mapper fails at runtime with no compile-time warning.
        HttpBadRequestExceptionToErrorMapper(
            get<FailureErrorMapper.InstallmentsNotAllowedMapper>(), get<FailureErrorMapper.PasswordNotCompliantMapper>(),
            get<FailureErrorMapper.DuplicateAccountMapper>(), get<FailureErrorMapper.InvalidEmailMapper>(),
            get<OrderFailureErrorMapper.InvalidStreetNumberMapper>(), get<OrderFailureErrorMapper.InvalidPaymentMethodMapper>(),
            get<FailureErrorMapper.InvalidStreetNumberOrderMapper>(), get<FailureErrorMapper.InvalidPostNumberMapper>(),
            get<FailureErrorMapper.InvalidAddressMapper>(), get<FailureErrorMapper.PhoneNumberMissingBulkyMapper>(),
            get<FailureErrorMapper.InvalidBillingAddressMapper>(), get<FailureErrorMapper.InvalidIbanMapper>(),
            defaultDispatcher(),
        )
    }
    factory {
        // Eleven authentication failures are requested by class in constructor order. Each is a
        // factory, so every build of this mapper receives fresh instances of all eleven.
        HttpAuthenticationExceptionToErrorMapper(
            get<FailureErrorMapper.CustomerNotFoundMapper>(), get<FailureErrorMapper.WrongCountryMapper>(),
            get<FailureErrorMapper.WrongPasswordMapper>(), get<FailureErrorMapper.PasswordNotAllowedMapper>(),
            get<FailureErrorMapper.TokenInvalidMapper>(), get<FailureErrorMapper.TokenExpiredMapper>(),
            get<FailureErrorMapper.NoCredentialsMapper>(), get<FailureErrorMapper.LoginDisabledMapper>(),
            get<FailureErrorMapper.LoginNotAllowedMobileShopMapper>(), get<FailureErrorMapper.LoginNotAllowedHelloUserMapper>(),
            get<FailureErrorMapper.ForbiddenMapper>(), defaultDispatcher(),
        )
    }
    // The not-found mapper receives only the basket-not-found case, so any other not-found failure
    // is left to its own handling.
    factory { HttpNotFoundExceptionToErrorMapper(get<TypeDetailErrorMapper.BasketNotFoundMapper>(), defaultDispatcher()) }
    // The conflict mapper likewise receives only the invalid-basket case.
    factory { HttpConflictExceptionToErrorMapper(get<FailureErrorMapper.BasketInvalidMapper>(), defaultDispatcher()) }
    factory { RenreZoRegistrationErrorMapper(defaultDispatcher()) }
    factory { RenreZoConfirmationErrorMapper(defaultDispatcher()) }
    factory { RenreZoHttpExceptionToErrorMapper(get(), get(), defaultDispatcher()) }
    // Every plain get() resolves by its parameter's declared type, so the argument positions do
    // not choose between definitions. A parameter type that nothing registers makes resolution
    // fail at runtime.
    factory { ThrowableToErrorMapper(get(), get(), get(), get(), get(), get(), defaultDispatcher()) }

    // Remote config and in-app updates (app.di.DefinitionDispatcher 23): the fetch settings, then
    // RemoteConfigDefaultsListener loads the defaults and fetches and activates.
    single<ConfigStore> {
        // This instance is both what the single returns and what the completion listener receives,
        // so the listener acts on the same object consumers already hold.
        val manager = FirebaseConfigStore()
        // The minimum fetch interval limits how often a fetch really goes to the server. A fetch
        // requested sooner than this is answered from the values already cached.
        val settings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(FirebaseConfigStore.FETCH_INTERVAL_SECONDS).build()
        // The interval is read before setConfigSettingsAsync below applies the new settings, so
        // the log shows the setting in effect until then, not necessarily FETCH_INTERVAL_SECONDS.
        Logger.instance.info("Current fetch time: " + FirebaseConfigStore.getFirebaseConfig().info.configSettings.minimumFetchIntervalInSeconds)
        val remoteConfig = FirebaseConfigStore.getFirebaseConfig()
        // The settings are applied asynchronously, and the listener runs once that task completes,
        // whether it succeeded or failed. The single hands back manager at once, so a read right
        // after creation can run before the listener has loaded defaults and activated a fetch.
        remoteConfig.setConfigSettingsAsync(settings).addOnCompleteListener(RemoteConfigDefaultsListener(remoteConfig, manager))
        manager
    }
    // Exposed under RemoteConfigRepository; its two get() calls resolve by the constructor's
    // parameter types.
    single<RemoteConfigRepository> { RemoteConfigDataSourceImpl(get(), get(), defaultDispatcher()) }
    // The in-app updates repository is a single, so its two resolved dependencies are built once
    // with it.
    single<InAppUpdatesRepository> { InAppUpdatesRepositoryImpl(get(), get()) }
    // The user's account data (BootstrapDispatcher's UserRepository, ModuleFactoryDispatcher 8) with its mappers.
    single<UserRepository> {
        // One dispatcher value feeds every mapper of this repository. They are constructed here
        // rather than resolved, so changing a factory registration for the same class does not
        // reach them.
        val d = defaultDispatcher()
        // userApi is read through a lambda, so LimelightApiConfig is resolved only when the
        // repository makes a call. The detail mapper nests the address mapper, a
        // FallbackDateParser over IsoDateFormatProvider and the default payment methods. The two
        // personal-information mappers convert in opposite directions and must agree on the
        // salutation's stored form.
        UserRepositoryImpl({ get<LimelightApiConfig>().userApi }, get(),
            UserDetailResponseToUserDetailsMapper(AddressResponseMapper(d), DateParsingMapper.FallbackDateParser(IsoDateFormatProvider(), d), DefaultPaymentMethods(), d),
            DtoToPersonalInformationMapper(d), MarketConsentInformationMapper(d), MarketConsentRequestMapper(d),
            PersonalInformationToDtoMapper(d), ChangePasswordMapper(d), LoginStateMapper(d), get(), get())
    }
    // The order history (app.di4.ServiceDefinitions 9) with its mappers.
    single<orderhistory.OrderHistoryRepository> {
        // A separate dispatcher value for the order history graph; the mappers below are built
        // once, together with this single.
        val d = defaultDispatcher()
        // Dates use the same FallbackDateParser and IsoDateFormatProvider pairing as the user
        // repository. Each order nests an item mapper, which nests a variant mapper with its own
        // PreviousOrderItemVariantTypeMapper, and the delivery address mapper carries the address
        // type mapper. The insights mapper and the two resolved dependencies come after the order
        // mapper in constructor order.
        de.galronia.app.data.order.history.OrderHistoryRepositoryImpl({ get<LimelightApiConfig>().orderHistoryApi },
            de.galronia.app.data.order.history.mapper.OrderHistoryResponseToOrderMapper(DateParsingMapper.FallbackDateParser(IsoDateFormatProvider(), d),
                order.OrderStatusMapper(d), order.PaymentTypeMapper(d),
                de.galronia.app.data.order.history.mapper.OrderHistoryItemResponseToOrderItemMapper(
                    de.galronia.app.data.order.history.mapper.OrderHistoryItemVariantResponseToOrderItemVariantMapper(formats.PreviousOrderItemVariantTypeMapper(d), d), d),
                order.BillingAddressMapper(d),
                de.galronia.app.data.order.history.mapper.OrderHistoryDeliveryAddressResponseToOrderDeliveryAddressMapper(order.AddressTypeMapper(d), d), d),
            order.OrderInsightsMapper(d), get(), get())
    }
    // The TV shows of the live TV channels (app.di4.DefinitionFactory2 13) with their mappers.
    single<app.zenvivel.statistics.StreamStatisticsDataSource> {
        // The TV show graph is built inline around one dispatcher value.
        val d = defaultDispatcher()
        // One PresenterResponseMapper instance is handed to both show mappers below, so they share
        // it.
        val presenters = app.mapping.PresenterResponseMapper(d)
        // Three lambdas defer the live video, show and config services until the repository calls
        // them; the config service comes from LocalizedBackendApiConfig, not LimelightApiConfig.
        // Two separate CachedDateParser instances over RemoteDateFormatProvider are built here,
        // apart from the factory registration of that class further down. RemoteDateToStringMapper
        // converts the other way, using IsoDateFormatProvider.
        de.galronia.app.data.tvshow.TvShowRepositoryImpl({ get<LimelightApiConfig>().tvLiveVideoApi }, { get<LimelightApiConfig>().tvShowApi }, { get<app.network2.LocalizedBackendApiConfig>().configService },
            de.galronia.app.data.tvshow.mapper.TvLiveVideoReferenceResponseToTvUrlObjectsMapper(de.galronia.app.data.tvshow.mapper.TvVideoSourceResponseModelToTvUrlObjectMapper(app.mapping.VideoSourceMapper(d), d), d),
            de.galronia.app.data.tvshow.mapper.TvShowResponseWithProductDisplayedCountToDomainModelMapper(DateParsingMapper.CachedDateParser(app.product.mapper.RemoteDateFormatProvider(), d), presenters, d),
            de.galronia.app.data.tvshow.mapper.TvShowResponseModelDateAndVideoSourceUrlsToTvShowMapper(presenters, d),
            DateParsingMapper.CachedDateParser(app.product.mapper.RemoteDateFormatProvider(), d), app.data.date.RemoteDateToStringMapper(IsoDateFormatProvider(), d), get())
    }
    // The products on air on the TV channels (app.basket.BootstrapDispatcher 8), polled every five seconds.
    single<app.download.DownloadAssetRepository> {
        // The SKU mapper and the list mapper each call defaultDispatcher() on their own rather
        // than sharing one value, as the other graphs in this module do.
        de.galronia.app.data.onair.OnAirProductsRepositoryImpl({ get<LimelightApiConfig>().onAirApi },
            de.galronia.app.data.onair.mapper.OnAirProductsToSkuListMapper(sku.mapper.SkuMapper(defaultDispatcher()), defaultDispatcher()), get())
    }
    // Bank account, IBAN check and preferred payment (app.di4.DefinitionFactory5) with their mappers.
    single<app.payment.PaymentRepository> {
        // Shared by the four mappers of the payment repository.
        val d = defaultDispatcher()
        // The request mappers build the bodies for adding a bank account and for setting the
        // default payment method. FailureMapper takes one resolved dependency with d, and the
        // repository's last two arguments resolve by type.
        de.galronia.app.data.payment.PaymentRepositoryImpl({ get<LimelightApiConfig>().paymentApi }, app.data.util.AddBankAccountRequestMapper(d),
            app.data.util.SetDefaultPaymentMethodRequestMapper(d), app.data.error.FailureMapper(get(), d), app.data.util.UserBankingDetailsMapper(d), get(), get())
    }
    // Open invoices (repository.InvoiceService) with their mappers.
    single<repository.InvoiceService> {
        val d = defaultDispatcher()
        // The item mapper is built first so the order mapper below can wrap it. It combines the
        // variant mapper with MediaUriAndBaseUrlToImageUrlMapper, so item images are built from
        // the base URL passed with each response.
        val m = de.galronia.app.data.order.invoice.mapper.InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper(
            de.galronia.app.data.order.invoice.mapper.InvoiceItemVariantResponseToInvoiceItemVariantMapper(formats.PreviousOrderItemVariantTypeMapper(d), d), MediaUriAndBaseUrlToImageUrlMapper(d), d)
        // Invoice dates use the same fallback ISO parser. Payment type and status come from the
        // payment package's mappers, which are different classes from order.PaymentTypeMapper in
        // the order history graph.
        de.galronia.app.data.order.invoice.InvoiceRepositoryImpl({ get<LimelightApiConfig>().invoiceApi },
            de.galronia.app.data.order.invoice.mapper.InvoiceResponseAndMediaBaseUrlToInvoiceMapper(DateParsingMapper.FallbackDateParser(IsoDateFormatProvider(), d),
                de.galronia.app.data.order.invoice.mapper.InvoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper(m, d), payment.PaymentTypeMapper(d), payment.PaymentStatusMapper(d), d), get(), get())
    }
    // Cohorts (BootstrapDispatcher's CohortRepository, DefinitionFactory4 10) and the Amplitude data source they tag.
    single {
        // The mappers built here are used only by this data source instance.
        val d = defaultDispatcher()
        // The single has no type argument, so it is registered under AmplitudeTrackingDataSource
        // itself. Any get() for that class receives this one instance, built with the page,
        // touch-point and user/device log-message mappers.
        AmplitudeTrackingDataSource(androidContext(), AndroidLoggerProvider(), get(),
            ScreenTrackingInfoToPagePropertyMapper(PropertyScreenNameMapper(d), PropertyPageTypeMapper(d), d),
            PagePropertyToMapMapper(d), TouchPointPropertyToMapMapper(d), TrackingEventUserIdAndDeviceIdToLogMessageMapper(d))
    }
    // Exposed under CohortRepository as a single, so every consumer shares the one repository and
    // its DAO.
    single<CohortRepository> {
        // Shared by the two cohort mappers.
        val d = defaultDispatcher()
        // The repository reads cohorts through the database's cohort DAO and the cohortApi lambda.
        // One mapper turns the API response into the stored entity, the other turns the entity
        // into the domain cohort; the two get() calls resolve by parameter type.
        CohortRepositoryImpl({ get<LimelightApiConfig>().cohortApi }, get<HseDatabase>().cohortDao(), get(),
            CohortEntityToCohortMapper(d), CohortResponseToCohortEntityMapper(d), get())
    }
    // The application repository (BootstrapDispatcher's ConsentManager, DefinitionFactory 14).
    single<app.domain.consent.ConsentManager> { app.consent3.ConsentRepository(get(), get(), get(), get(), get()) }

    // List view tracking (AppModuleLambda's ListViewTrackingSink, DefinitionFactory4 11) and the Amplitude product-property mappers it maps through.
    factory<app.data.dynamic.ListViewTrackingSink> {
        // Each request of this factory builds a new tracker with a new mapper graph around its own
        // dispatcher value.
        val d = defaultDispatcher()
        // A single ProductPropertiesMapper is shared by the product-list and the variant-list
        // event mappers of one tracker.
        val toMap = app.tracking.mapper5.ProductPropertiesMapper(d)
        // Product lists and product-variant lists each get their own chain: parameters become
        // product properties, those become a tracking event, and toMap turns properties into the
        // event's map. Each chain has its own IndexedModelMapper instance.
        de.galronia.app.data.tracking.view.ListViewTrackerImpl(get(), get(),
            de.galronia.app.data.tracking.view.mapper.ProductListViewTrackingParametersToTrackingEventMapper(
                de.galronia.app.data.tracking.view.mapper.ProductListViewTrackingParametersToProductPropertyMapper(
                    de.galronia.app.data.tracking.impression.mapper.IndexedProductToProductPropertyItemMapper(app.tracking.mapper5.ProductDimensionsMapper(d), d),
                    de.galronia.app.data.tracking.view.mapper.ProductListViewTrackingParametersToListInfoMapper(
                        tracking.productlist.ProductListViewToListTypeMapper(d), tracking.productlist.ProductListTrackingMapper(d), d),
                    app.util.collections.IndexedModelMapper(d), d), toMap, d),
            de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToTrackingEventMapper(
                de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToProductPropertyMapper(
                    app.product.property.ProductPropertyMapper(d),
                    de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToListInfoMapper(
                        app.data.variant.ProductVariantListTypeMapper(d),
                        de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantViewMapper(app.data.variant.SearchResultsKeyMapper(d), d),
                        app.data.variant.SearchFilterGroupMapper(d), d),
                    app.util.collections.IndexedModelMapper(d), d), toMap, d))
    }

    // Wish list.
    factory { WishListItemEntityMapper(defaultDispatcher()) }
    // The wish-list mappers are factories, so they are built only when something that needs them
    // is resolved.
    factory { WishListMigrationItemMapper(defaultDispatcher()) }
    factory { MediaUriAndBaseUrlToImageUrlMapper(defaultDispatcher()) }
    factory { ReferencePriceMapper(defaultDispatcher()) }
    factory { OriginalPriceMapper(defaultDispatcher()) }
    // All three get() calls resolve by the constructor's parameter types, with a fresh instance
    // for each factory type they hit.
    factory { WishListProductResponseBodyBaseUrlAndSkusOnSaleToWishListItemMapper(get(), get(), get(), defaultDispatcher()) }
    factory { AddToWishListItemMapper(defaultDispatcher()) }
    factory { RemoveFromWishListMapper(defaultDispatcher()) }
    // A single, so its nine resolved arguments are built once, when the repository is first
    // requested, and live as long as it does. The wishListApi lambda is read only when the
    // repository calls it.
    single<WishListRepository> {
        WishListRepositoryImpl(
            { get<LimelightApiConfig>().wishListApi }, get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }

    // Basket (BasketRepositoryImpl as app.di4.ModuleDefinitions 16 builds it, over BasketApi).
    factory { get<HseDatabase>().basketDao() }
    // Like the basket DAO above, taken from the one shared database on each request.
    factory { get<HseDatabase>().basketItemDao() }
    factory { app.product.mapper.BrandMapper(defaultDispatcher()) }
    factory { app.product.mapper.SalesDriverNameMapper(defaultDispatcher()) }
    factory { app.product.mapper.SalesDriverResponseValidator(app.product.mapper.RemoteDateFormatProvider()) }
    factory { app.product.mapper.VariantDimensionMapper(defaultDispatcher()) }
    factory { app.data.catalog.BasePriceToMetricPriceMapper(defaultDispatcher()) }
    factory { app.data.catalog.WeeeTakeBackMapper(defaultDispatcher()) }
    // This factory serves get() callers only. Several definitions in this module build their own
    // SkuMapper inline instead.
    factory { sku.mapper.SkuMapper(defaultDispatcher()) }
    factory { product.sku.ProductSkuNormalizer(defaultDispatcher()) }
    // Two different TrackingSourceMapper classes are registered, one from app.tracking.mapper2 and
    // one from app.data.catalog. Koin keys them by full class, so each get() receives the class
    // its parameter names.
    factory { app.tracking.mapper2.TrackingSourceMapper(defaultDispatcher()) }
    factory { app.data.catalog.TrackingSourceMapper(defaultDispatcher()) }
    // Eight dependencies are resolved by parameter type, and each factory among them is built new
    // for every item mapper.
    factory { de.galronia.app.data.basket.mapper.BaseUrlAndBasketItemResponseToBasketItemMapper(get(), get(), get(), get(), get(), get(), get(), get(), defaultDispatcher()) }
    factory { de.galronia.app.data.basket.mapper.BasketResponseAndMediaBaseUrlToBasketMapper(get(), defaultDispatcher()) }
    factory { app.data.catalog.BasketItemUpdateMapper(defaultDispatcher()) }
    factory { de.galronia.app.data.basket.mapper.BasketItemUpstreamToBasketItemRequestBodyMapper(get(), get(), defaultDispatcher()) }
    factory { de.galronia.app.data.basket.mapper.BasketItemToBasketItemEntityMapper(get(), defaultDispatcher()) }
    factory { app.data.catalog.WeeeTakeBackUpdateMapper(defaultDispatcher()) }
    // The checkout order item mapper is resolved the same way, by seven parameter types.
    factory { de.galronia.app.data.checkout.mapper.OrderItemResponseAndBaseUrlToBasketItemMapper(get(), get(), get(), get(), get(), get(), get(), defaultDispatcher()) }
    factory { de.galronia.app.data.checkout.mapper.OfferResponseAndBaseUrlToBasketMapper(get(), defaultDispatcher()) }
    factory { app.checkout.mapping.AddressRequestMapper(defaultDispatcher()) }
    factory { de.galronia.app.data.basket.mapper.BasketIdAndInvoiceAddressToAuthenticatedBasketOfferRequestBodyMapper(get(), defaultDispatcher()) }
    factory { app.data.catalog.VerifyBasketConflictMapper(get(), defaultDispatcher()) }
    // A single exposed under BasketService. Its thirteen resolved dependencies are built once with
    // it, and it is given ioDispatcher() rather than the default dispatcher the mappers use.
    single<app.basket.service.BasketService> {
        de.galronia.app.data.basket.BasketRepositoryImpl(
            { get<LimelightApiConfig>().basketApi }, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), ioDispatcher(),
        )
    }

    // Checkout (BootstrapDispatcher's CheckoutStateHolder, DefinitionFactory3 14) with its mappers.
    single<checkout.payment.PaymentOptionsStore> { checkout.payment.PaymentOptionsStoreImpl() }
    // Six dependencies are resolved by parameter type; it is a factory, so each consumer gets its
    // own instance.
    factory { de.galronia.app.data.checkout.mapper.CheckoutOrderItemMapper(get(), get(), get(), get(), get(), get(), defaultDispatcher()) }
    single<checkout.state.CheckoutStateHolder> {
        // Shared by the checkout mappers built inline below.
        val d = defaultDispatcher()
        // Resolved once and passed to both the verify and the place-order request mappers, while
        // each of those gets its own PaymentMethodRequestMapper.
        val addressMapper = get<app.checkout.mapping.AddressRequestMapper>()
        // The verify mapper is the nested class named VerifyOder. PayPalTokenParser is passed as
        // an object reference rather than constructed, and the verify-order summary mapper adjusts
        // payments by country through AdjustPaymentsByCountryUseCase. Six more dependencies at the
        // end resolve by parameter type.
        de.galronia.app.data.checkout.CheckoutRepositoryImpl({ get<LimelightApiConfig>().checkoutApi }, get(), get(),
            de.galronia.app.data.checkout.mapper.CheckoutParameterToCheckoutRequestBodyMapper.VerifyOder(addressMapper, app.checkout.mapping.PaymentMethodRequestMapper(d), d),
            de.galronia.app.data.checkout.mapper.CheckoutParameterToCheckoutRequestBodyMapper.PlaceOrder(addressMapper, app.checkout.mapping.PaymentMethodRequestMapper(d), get(), d),
            de.galronia.app.data.checkout.mapper.AggregatedVerifyOrderResponseWithBaseUrlToOrderSummaryMapper(get(), app.checkout.payment2.PaymentMethodMapper(d), DefaultPaymentMethods(),
                de.galronia.app.domain.checkout.usecase.AdjustPaymentsByCountryUseCase(get(), d), d),
            de.galronia.app.data.checkout.mapper.PlacedOrderResponseToPlacedOrderMapper(app.checkout.mapping.CustomerInfoMapper(), app.checkout.mapping.InvoiceAddressMapper(), get(), app.checkout.mapping.PlacedOrderAddressResponseToAddressMapper()),
            app.checkout.mapping.PayPalTokenParser, app.checkout.mapping.VoucherFailureMapper(get(), d),
            de.galronia.app.data.checkout.mapper.AggregatedVerifyOrderResponseMapper(app.checkout.mapping.InstallmentPlanMapper(d), app.checkout.mapping.VerifyOrderInstallmentPlanMapper(d), d),
            get(), get(), get(), get(), get(), get())
    }

    // Products (ProductRepositoryImpl as ProductTrackingStore), over the stock, product and TV channel calls.
    single { app.network2.LocalizedBackendApiConfig(get(), get(), get(), get()) }
    // The product mappers from here down are factories consumed by type through the product and
    // price mappers below.
    factory { app.product.mapper.MediaUriToUrlMapper(defaultDispatcher()) }
    factory { app.product.mapper.ProductModelingSizeInfoMapper(defaultDispatcher()) }
    factory { app.product.mapper.SupplierMapper(defaultDispatcher()) }
    factory { de.galronia.app.data.product.mapper.ProductResponseToExtraResourcesMapper(get(), get(), get(), defaultDispatcher()) }
    factory { de.galronia.app.data.product.mapper.EnergyEfficiencyResponseToEnergyInformationMapper(get(), defaultDispatcher()) }
    factory { de.galronia.app.data.product.mapper.StatusStringToStatusMapper(defaultDispatcher()) }
    factory { app.product.mapper.StockStatusMapper(defaultDispatcher()) }
    // This CachedDateParser factory serves get() callers; the TV show repository above builds its
    // own instances of the same class.
    factory { app.data.date.DateParsingMapper.CachedDateParser(app.product.mapper.RemoteDateFormatProvider(), defaultDispatcher()) }
    // The price mapper's four dependencies resolve by parameter type.
    factory { de.galronia.app.data.product.mapper.PriceResponseToPriceMapper(get(), get(), get(), get(), defaultDispatcher()) }
    // VariantMapper takes eight dependencies by parameter type, each factory built new with it.
    factory { de.galronia.app.data.product.mapper.VariantMapper(get(), get(), get(), get(), get(), get(), get(), get(), defaultDispatcher()) }
    // Eleven dependencies resolved by type feed the mapper that combines the base URL, the product
    // response and the stock response into one product.
    factory { de.galronia.app.data.product.mapper.BaseUrlAndProductResponseAndStockResponseToProductMapper(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), defaultDispatcher()) }
    factory { de.galronia.app.data.product.mapper.SkuListToCommaSeparatedBaseSkusMapper(get(), defaultDispatcher()) }
    factory { app.video.ProductVideoMapper(defaultDispatcher()) }
    factory { app.product.mapper.RegisterForRenreZoMapper(defaultDispatcher()) }
    // These are app.renrezo.error's HttpErrorMapper classes, different from app.error.mapper2's
    // RenreZo mappers registered with the error chain; Koin keeps them apart by full class.
    factory { app.renrezo.error.HttpErrorMapper.RegistrationErrorMapper(defaultDispatcher()) }
    factory { app.renrezo.error.HttpErrorMapper.ConfirmationErrorMapper(defaultDispatcher()) }
    factory { de.galronia.app.data.zenvivel.player.productlist.mapper.ByteArrayToHighlightedProductSkuListMapper(get(), get(), defaultDispatcher()) }
    // The single exposed under ProductTrackingStore is ProductRepositoryImpl.
    single<app.tracking.product2.ProductTrackingStore> {
        // The stock and RenreZo APIs come from LimelightApiConfig and the config service from
        // LocalizedBackendApiConfig, each read through its own lambda. Both dispatchers are
        // passed, the IO one first, so that order must match the constructor.
        de.galronia.app.data.product.ProductRepositoryImpl(
            { get<LimelightApiConfig>().stockApi }, { get<LimelightApiConfig>().renreZoApi }, { get<app.network2.LocalizedBackendApiConfig>().configService },
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), ioDispatcher(), defaultDispatcher(),
        )
    }

    // Vouchers.
    factory { VoucherValidationParametersMapper(defaultDispatcher()) }
    // Voucher mappers are factories resolved by the repository below.
    factory { VoucherValidationResponseMapper(defaultDispatcher()) }
    factory { VoucherMapper(defaultDispatcher()) }
    single<VoucherRepository> {
        // The first argument resolves by type ahead of the voucherApi lambda, and the three
        // voucher mappers above fill the last three positions by type.
        VoucherRepositoryImpl(get(), { get<LimelightApiConfig>().voucherApi }, get(), get(), get())
    }

    // Search history and the cached search query (ModuleDefinitions 15, DispatchingFunction's
    // SearchResultRepository).
    factory { get<HseDatabase>().searchHistoryDao() }
    // Taken from the shared database like the other DAOs.
    factory { get<HseDatabase>().searchResultQueryDao() }
    factory { SearchSuggestionMapper(defaultDispatcher()) }
    // This is app.search.mapper3's CategoryPathMapper; the interest repository below builds
    // app.category2's class of the same simple name.
    factory { CategoryPathMapper(defaultDispatcher()) }
    factory { BrandFilterMapper(defaultDispatcher()) }
    // SearchDataSourceImpl is exposed under SearchResultRepository as a single, so every consumer
    // shares one instance.
    single<SearchResultRepository> { SearchDataSourceImpl(get(), get()) }
    // The interests a viewed product saves (its category and sales driver; DefinitionFactory2's f14).
    factory<app.search.data.SuggestionRepository> {
        // A factory exposed under SuggestionRepository: each consumer gets a new repository over
        // the brand, category and sales-driver interest DAOs, with an
        // app.category2.CategoryPathMapper built inline.
        de.galronia.app.data.interests.InterestTrackingRepositoryImpl(
            get<HseDatabase>().brandInterestDao(), get<HseDatabase>().categoryInterestDao(),
            get<HseDatabase>().salesDriverInterestDao(), app.category2.CategoryPathMapper(defaultDispatcher()),
        )
    }
    // SearchRepositoryImpl is exposed under SearchHistoryRepository, with six dependencies
    // resolved by parameter type.
    single<SearchHistoryRepository> { SearchRepositoryImpl(get(), get(), get(), get(), get(), get()) }

    // The category tree (ModuleDefinition 12).
    factory { get<HseDatabase>().categoryDao() }
    // Requested explicitly by class in the category repository below.
    factory { CategoryRecordToCategoryMapper(defaultDispatcher()) }
    factory { CategoryPairMapper(defaultDispatcher()) }
    single<CategoryRepository> {
        // The record mapper is requested by explicit type and the rest by parameter type.
        // ioDispatcher() sits between them in constructor order, so inserting a parameter shifts
        // which position it fills.
        OldCategoryRepositoryImpl(
            { get<LimelightApiConfig>().categoryApi }, get(), get<CategoryRecordToCategoryMapper>(), get(), ioDispatcher(), get(), get(),
        )
    }

    // Recommendations (ModuleDefinition 11), from the Prudsys service of JsonApiConfig.
    single { JsonApiConfig(get(), get(), get()) }
    // The recommendation DAO comes from the shared database.
    factory { get<HseDatabase>().recommendationDao() }
    // RecentProductsRepositoryImpl is exposed under the BankingDataSource interface, over the
    // recent-products DAO.
    single<app.domain.recents.BankingDataSource> { de.galronia.app.data.recents.RecentProductsRepositoryImpl(get<HseDatabase>().recentProductsDao(), get()) }
    factory { SessionIdProvider(get()) }
    // The country code becomes the key for the recommendation API through
    // CountryCodeToPrudsysKeyMapper, built inline with its own dispatcher.
    factory { RecommendationDataSourceInformationProvider(get(), get(), get(), get(), CountryCodeToPrudsysKeyMapper(defaultDispatcher())) }
    // The recommendation API comes from JsonApiConfig's prudsysApi rather than LimelightApiConfig,
    // again read through a lambda.
    single<RecommendationsService> { RecommendationDataSourceImpl({ get<JsonApiConfig>().prudsysApi }, get()) }
    single<RecommendationService> {
        // Three mappers built inline convert the response body to items, items to stored entities
        // and entities back to items, around the renreZoApi lambda and three resolved
        // dependencies.
        RecommendationRepositoryImpl(
            { get<LimelightApiConfig>().renreZoApi }, get(), get(), RecommendationsResponseBodyMapper(defaultDispatcher()),
            RecommendationItemToEntityMapper(defaultDispatcher()), RecommendationEntityToItemMapper(defaultDispatcher()), get(),
        )
    }

    // Stream surveys (BootstrapDispatcher's SurveyRepository).
    factory { get<HseDatabase>().surveyedShowDao() }
    // Used by the rating repository below.
    factory { ShowRatingMapper(defaultDispatcher()) }
    // RatingRepositoryImpl is a single exposed under SurveyRepository; the surveyRatingApi lambda
    // is read only when a rating is sent.
    single<SurveyRepository> { RatingRepositoryImpl({ get<LimelightApiConfig>().surveyRatingApi }, get(), get(), get(), get()) }

    // Tracking (app.di4.DependencyDefinition 14): the repository over the tracking sinks.
    factory { app.deeplink.DeepLinkValueMapper(defaultDispatcher()) }
    // A single built with the IO dispatcher, so one AppsFlyer data source serves everything that
    // asks for it.
    single { de.galronia.app.data.tracking.appsflyer.AppsFlyerDataSource(androidContext(), get(), ioDispatcher()) }
    factory { dorviza.UtmParamsMapper(defaultDispatcher()) }
    // A single, so all delegates that log tracking events share one logger.
    single { de.galronia.app.data.tracking.common.TrackingEventLogger(get(), get()) }
    // The accept and reject mappers are distinct nested classes, so each get() receives the one
    // its parameter names.
    factory { de.galronia.app.data.tracking.updates.ForceUpdateEventMapper.AcceptForceUpdateEventMapper(defaultDispatcher()) }
    factory { de.galronia.app.data.tracking.updates.ForceUpdateEventMapper.RejectForceUpdateEventMapper(defaultDispatcher()) }
    // The update-events delegate resolves its three dependencies, including these two mappers, by
    // type.
    factory { de.galronia.app.data.tracking.updates.AppUpdateEventsTrackingDelegate(get(), get(), get()) }
    factory { app.tracking.mapper.ErrorPropertyMapper(defaultDispatcher()) }
    // Combines an event name with a throwable into a tracking event; its one dependency resolves
    // by type.
    factory { de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper(get(), defaultDispatcher()) }
    factory { de.galronia.app.data.tracking.account.RegistrationEventsTrackingDelegate(get(), get()) }
    factory { de.galronia.app.data.tracking.login.LoginEventsTrackingDelegate(get(), get()) }
    // A single, so every consumer of cache.Cache shares one instance for the container's lifetime.
    single { cache.Cache() }
    // The video delegate's event mapper builds its own ShareDestinationMapperImpl and page-type
    // mapper inline.
    factory { de.galronia.app.data.tracking.video.VideoEventsEventTrackingDelegate(app.tracking.mapper4.VideoTrackingEventNameMapper(defaultDispatcher()),
        de.galronia.app.data.tracking.video.mapper.VideoTrackingEventParametersToTrackingEventMapper(app.tracking.mapper4.VideoTrackingPropertiesMapper(defaultDispatcher()), app.tracking.streaming3.ShowStreamTypeMapper(defaultDispatcher()),
            app.tracking.mapper5.PropertyPageTypeMapper(defaultDispatcher()), app.tracking.mapper.ShareDestinationMapper.ShareDestinationMapperImpl(defaultDispatcher()), defaultDispatcher()), get()) }
    // The post delegate builds its post-property, creator-list, screen-name, share, location and
    // event mappers inline, each with its own dispatcher call.
    factory { de.galronia.app.data.tracking.post.PostTrackingDelegate(get(), de.galronia.app.data.tracking.post.mapper.PostListTrackingInfoAndScreenNameToPostPropertyMapMapper(tracking.mapper3.MediaTypeMapper(defaultDispatcher()), defaultDispatcher()), tracking.mapper3.CreatorListTrackingMapper(defaultDispatcher()), app.tracking.mapper5.PropertyScreenNameMapper(defaultDispatcher()),
        de.galronia.app.data.tracking.post.mapper.PostTrackingEventShareAndScreenToSharePropertyMapMapper(app.tracking.mapper.ShareDestinationMapper.ShareDestinationMapperImpl(defaultDispatcher()), app.tracking.mapper5.PropertyPageTypeMapper(defaultDispatcher()), defaultDispatcher()), tracking.mapper3.EventLocationMapper(defaultDispatcher()), tracking.mapper3.PostTrackingEventMapper(defaultDispatcher())) }
    // BasketTrackingMapper is built inline here and again separately for the checkout delegate.
    factory { de.galronia.app.data.tracking.basket.BasketEventsTrackingDelegate(get(), get(), tracking6.BasketTrackingMapper(defaultDispatcher())) }
    factory { de.galronia.app.data.tracking.recommendation.RecommendationTrackingDelegate(recommendation.mapper.RecommendationTrackingInformationMapper(defaultDispatcher()), recommendation.mapper.SlugMapper(defaultDispatcher()), get(), get()) }
    // The user-properties mapper derives an age through DateToAgeMapper before mapping to user
    // properties.
    factory { de.galronia.app.data.tracking.userproperties.UserPropertiesTrackingDelegate(get(), get(), de.galronia.app.data.tracking.userproperties.mapper.UserPropertiesTrackingInformationToUserPropertyMapper(app.age.DateToAgeMapper(defaultDispatcher()), defaultDispatcher()), app.tracking.mapper5.UserPropertyMapper(defaultDispatcher())) }
    factory { de.galronia.app.data.tracking.creatorsuggestions.CreatorTrackingDelegate(get(), app.tracking.creator.CreatorSuggestionsMapper(defaultDispatcher()), app.tracking.mapper5.PropertyScreenNameMapper(defaultDispatcher())) }
    // Product and wish-list item events (DependencyDefinition's TrackingRepositoryImpl arguments).
    factory {
        // Shared by the mappers of the product events delegate.
        val d = defaultDispatcher()
        // The product property, add-to-cart and undo-remove mappers are built inline, and four
        // other arguments resolve by type.
        de.galronia.app.data.tracking.product.ProductEventsTrackingDelegate(get(), get(), get(), app.product.tracking.ProductPropertyMapper(d),
            app.tracking.mapper5.ProductPropertiesMapper(d), app.product.tracking.AddToCartEventMapper(d), get(),
            app.product.tracking.UndoRemoveWishListMapper(d), get())
    }
    // A factory, so every consumer gets its own wish-list item delegate.
    factory {
        val d = defaultDispatcher()
        // Wish-list items map through WishListItemPropertyMapper and WishListAddToCartMapper;
        // their ProductPropertyMapper is a separate instance from the product delegate's.
        de.galronia.app.data.tracking.product.ProductItemEventsTrackingDelegate(get(), get(), app.product.tracking.ProductPropertyMapper(d),
            app.tracking.mapper5.ProductPropertiesMapper(d), app.wishlist.tracking.WishListItemPropertyMapper(d),
            app.product.tracking.WishListAddToCartMapper(d), get(), get())
    }
    // Impressions (visible products, wish-list items, search results, post products, basket layer recommendations).
    factory {
        // One dispatcher value serves the whole impression graph.
        val d = defaultDispatcher()
        // Shared by every impression event mapper of one delegate, so they all build maps the same
        // way.
        val toMap = app.tracking.mapper5.ProductPropertiesMapper(d)
        // Used by the visible-products, add-to-basket recommendations and post-information
        // mappers; wish-list items get their own IndexedWishListItem mapper.
        val indexedProduct = de.galronia.app.data.tracking.impression.mapper.IndexedProductToProductPropertyItemMapper(app.tracking.mapper5.ProductDimensionsMapper(d), d)
        // Stream properties format dates through ErrorTolerantDateFormatMapper with
        // DateTimePatternProvider and add the show tags.
        val streamProperties = de.galronia.app.data.tracking.streaming.mapper.StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper(
            datemapping.DateMappers.ErrorTolerantDateFormatMapper(app.tracking.streaming3.DateTimePatternProvider(), d), app.tracking.streaming3.ShowTagsMapper(d), d)
        // Post list properties use MediaTypeMapper and are passed to the post-information
        // impression mapper.
        val postProperties = de.galronia.app.data.tracking.post.mapper.PostListTrackingInfoAndScreenNameToPostPropertyMapMapper(tracking.mapper3.MediaTypeMapper(d), d)
        // Constructor order fixes which mapper handles which case: visible products, add-to-basket
        // recommendations, visible wish-list items, the page type, search impressions, and
        // products with post information.
        de.galronia.app.data.tracking.impression.ImpressionTrackingDelegate(get(),
            de.galronia.app.data.tracking.impression.mapper.VisibleProductsTrackingParametersAndPagePropertyTypeToTrackingEventMapper(
                de.galronia.app.data.tracking.impression.mapper.VisibleProductsTrackingParametersAndPagePropertyTypeToProductPropertyMapper(
                    indexedProduct, tracking.mapper2.ProductListInfoMapper(d), d), toMap, streamProperties, d),
            de.galronia.app.data.tracking.impression.mapper.AddToBasketRecommendationsVisibleProductsTrackingEventMapper(
                de.galronia.app.data.tracking.impression.mapper.AddToBasketRecommendationsVisibleProductsTrackingParametersToProductPropertyMapper(indexedProduct, d), toMap, d),
            de.galronia.app.data.tracking.impression.mapper.VisibleWishListItemsTrackingParametersToTrackingEventMapper(
                de.galronia.app.data.tracking.impression.mapper.VisibleWishListItemsTrackingParametersToProductPropertyMapper(
                    de.galronia.app.data.tracking.impression.mapper.IndexedWishListItemToProductPropertyItemMapper(app.tracking.mapper5.ProductDimensionsMapper(d), d), d), toMap, d),
            app.tracking.mapper5.PropertyPageTypeMapper(d),
            de.galronia.app.data.tracking.impression.mapper.search.SearchImpressionMapperImpl(
                de.galronia.app.data.tracking.impression.mapper.search.SearchImpressionMapper(app.product.property.ProductPropertyMapper(d), d), toMap, d),
            de.galronia.app.data.tracking.impression.mapper.withpostinformation.VisibleProductsWithPostInformationTrackingParametersToTrackingEventMapper(
                de.galronia.app.data.tracking.impression.mapper.withpostinformation.VisibleProductsWithPostInformationTrackingParametersToProductPropertyMapper(indexedProduct,
                    de.galronia.app.data.tracking.impression.mapper.withpostinformation.VisibleProductsWithPostInformationTrackingParametersToListInfoMapper(
                        de.galronia.app.data.tracking.post.mapper.PostTrackingInfoToListNameMapper(tracking.mapper3.MediaTypeMapper(d), d), d), d),
                toMap, postProperties, d))
    }
    // Live TV product views (the player's on-air product).
    factory {
        // A separate dispatcher value for the live TV delegate.
        val d = defaultDispatcher()
        // The product view becomes product properties from its position, page origin and creator
        // id, and the list name comes from the TV properties.
        de.galronia.app.data.tracking.livetv.LiveTvEventsTrackingDelegate(get(), app.tracking.livetv.TvPlayerTrackingMapper(d),
            de.galronia.app.data.tracking.livetv.mapper.LiveTvTrackingEventProductViewToProductPropertyMapper(
                de.galronia.app.data.tracking.click.mapper.product.ProductPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper(app.tracking.mapper5.ProductDimensionsMapper(d), d),
                de.galronia.app.data.tracking.livetv.mapper.TvPropertiesToListNameMapper(d), d),
            app.tracking.mapper5.ProductPropertiesMapper(d))
    }
    // List clicks (products, wish-list items, a streaming show's products, search results); each click's list goes to the click cache.
    factory {
        // The click graph is built new on every request of this factory.
        val d = defaultDispatcher()
        // Shared by the product, wish-list, player and search click mappers of one delegate.
        val toMap = app.tracking.mapper5.ProductPropertiesMapper(d)
        // Shared by the product-list and player-product click mappers.
        val productItem = de.galronia.app.data.tracking.click.mapper.product.ProductPositionAndPageOriginAndCreatorIdToProductPropertyItemMapper(app.tracking.mapper5.ProductDimensionsMapper(d), d)
        // These click mappers take the dispatcher as their first argument, unlike most mappers in
        // this module, which take it last. The stream-property and post-property mappers are built
        // again here, apart from the impression delegate's instances.
        de.galronia.app.data.tracking.click.ListClickTrackingDelegate(get(),
            de.galronia.app.data.tracking.click.mapper.product.ListClickTrackingParametersWithProductInformationToTrackingEventMapper(d,
                de.galronia.app.data.tracking.click.mapper.product.ListClickTrackingParametersWithProductInformationToProductPropertyMapper(d, productItem), toMap,
                de.galronia.app.data.tracking.post.mapper.PostListTrackingInfoAndScreenNameToPostPropertyMapMapper(tracking.mapper3.MediaTypeMapper(d), d),
                app.tracking.livetv.TvPlayerTrackingMapper(d)),
            de.galronia.app.data.tracking.click.mapper.wishlist.ListClickTrackingParametersWishlistToTrackingEventMapper(d,
                de.galronia.app.data.tracking.click.mapper.wishlist.ListClickTrackingParametersWishlistToProductPropertyMapper(d,
                    de.galronia.app.data.tracking.click.mapper.wishlist.WishListItemPositionAndPageOriginToProductPropertyItemMapper(app.tracking.mapper5.ProductDimensionsMapper(d), d)), toMap),
            de.galronia.app.data.tracking.click.mapper.player.ListClickTrackingParametersPlayerProductToTrackingEventMapper(d,
                de.galronia.app.data.tracking.click.mapper.player.PlayerProductListInfoAndPageOriginToProductPropertyMapper(d, productItem), toMap,
                de.galronia.app.data.tracking.streaming.mapper.StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper(
                    datemapping.DateMappers.ErrorTolerantDateFormatMapper(app.tracking.streaming3.DateTimePatternProvider(), d), app.tracking.streaming3.ShowTagsMapper(d), d)),
            de.galronia.app.data.tracking.click.mapper.product.ListClickTrackingParametersWithProductInformationToListInfoMapper(
                de.galronia.app.data.tracking.post.mapper.PostTrackingInfoToListNameMapper(tracking.mapper3.MediaTypeMapper(d), d),
                de.galronia.app.data.tracking.livetv.mapper.TvPropertiesToListNameMapper(d), d),
            tracking.mapper.ListClickInfoMapper(d),
            de.galronia.app.data.tracking.click.mapper.search.SearchResultsProductListInfoAndPageOriginToTrackingEventMapper(d,
                de.galronia.app.data.tracking.click.mapper.search.SearchResultsProductListInfoAndPageOriginToProductPropertyMapper(d,
                    tracking.mapper.SearchResultProductMapper(d), app.data.variant.SearchFilterGroupMapper(d)), toMap),
            tracking.PlayerListInfoMapper(d), app.tracking.mapper5.PropertyScreenNameMapper(d), get(), get())
    }
    // Checkout steps, order confirmation (with the AppsFlyer purchase) and checkout errors.
    factory {
        // A separate dispatcher value for the checkout delegate.
        val d = defaultDispatcher()
        // One instance turns voucher value and type into a string for both the order summary and
        // the order confirmation mappers.
        val voucherValue = de.galronia.app.data.tracking.ecommerce.common.model.VoucherValueAndTypeToVoucherValueStringMapper(d)
        // The purchase event mapper feeds the AppsFlyer purchase event; four other dependencies
        // resolve by parameter type.
        de.galronia.app.data.tracking.checkout.CheckoutEventsTrackingDelegate(get(), get(), get(), tracking6.BasketTrackingMapper(d),
            de.galronia.app.data.tracking.checkout.mapper.OrderSummaryTrackingPropertiesMapper(voucherValue, d),
            de.galronia.app.data.tracking.ecommerce.purchase.mapper.OrderConfirmationTrackingEventMapper(voucherValue, d),
            app.tracking.appsflyer.PurchaseEventMapper(d), get())
    }
    // Promotion views and clicks (banners, categories, the promotion bar), with the AppsFlyer campaign.
    factory {
        // A separate dispatcher value for the promotion delegate.
        val d = defaultDispatcher()
        // Shared by the delegate and the promotion bar mapper, so both name screens the same way.
        val screenName = app.tracking.mapper5.PropertyScreenNameMapper(d)
        // Banner, category, promotion-bar and campaign mappers are built inline; the first four
        // arguments resolve by parameter type.
        de.galronia.app.data.tracking.promotion.PromotionEventsTrackingDelegate(get(), get(), get(), get(),
            app.tracking.campaign.CampaignTrackingMapper(d), app.tracking.mapper5.BannerPromoMapper(d), app.tracking.mapper5.PromoPropertyMapper(d),
            app.tracking.mapper5.CategoriesPromoMapper(d), app.tracking.mapper5.PromoPropertiesMapper(d), app.tracking.mapper5.CategoryPromoMapper(d),
            screenName, app.tracking.mapper5.PromoTrackingMapper(d),
            de.galronia.app.data.tracking.amplitude.mapper.PromotionBarTitleAndScreenToPromoPropertyMapper(d, screenName))
    }
    // Streaming show events (lists and player) and creator profile events.
    factory {
        // A separate dispatcher value for the streaming delegate.
        val d = defaultDispatcher()
        // Stream properties again go through ErrorTolerantDateFormatMapper and ShowTagsMapper,
        // alongside the creator, screen-name, stream-type, page-type and share mappers.
        de.galronia.app.data.tracking.streaming.StreamingEventsTrackingDelegate(get(), app.tracking.streaming3.StreamingTrackingEventMapper(d),
            de.galronia.app.data.tracking.streaming.mapper.StreamingTrackingEventParametersToTrackingEventMapper(
                de.galronia.app.data.tracking.streaming.mapper.StreamingTrackingEventInformationStateAndEventTypeToStreamPropertyMapMapper(
                    datemapping.DateMappers.ErrorTolerantDateFormatMapper(app.tracking.streaming3.DateTimePatternProvider(), d), app.tracking.streaming3.ShowTagsMapper(d), d),
                app.tracking.mapper5.PropertyScreenNameMapper(d), de.galronia.app.data.tracking.streaming.mapper.CreatorTrackingPropertiesMapper(d),
                app.tracking.streaming3.EventScreenNameMapper(d), app.tracking.streaming3.ShowStreamTypeMapper(d), app.tracking.mapper5.PropertyPageTypeMapper(d),
                app.tracking.mapper.ShareDestinationMapper.ShareDestinationMapperImpl(d), d))
    }
    // A factory, so every consumer gets its own creator profile delegate.
    factory {
        val d = defaultDispatcher()
        // The creator profile mapper reuses the screen-name, page-type and share mapper classes as
        // new instances.
        de.galronia.app.data.tracking.streaming.CreatorProfileEventsTrackingDelegate(get(),
            de.galronia.app.data.tracking.creatorprofile.mapper.CreatorProfileTrackingEventMapper(app.tracking.mapper5.PropertyScreenNameMapper(d),
                app.tracking.mapper5.PropertyPageTypeMapper(d), app.tracking.mapper.ShareDestinationMapper.ShareDestinationMapperImpl(d), d))
    }
    // Search sorting, filters and search requests.
    factory {
        // A separate dispatcher value for the search delegate.
        val d = defaultDispatcher()
        // The sorting, filter and search-request mappers are built inline for one resolved
        // dependency.
        de.galronia.app.data.tracking.search.SearchEventsTrackingDelegate(get(), app.search.tracking.SortingTypeTrackingMapper(d),
            app.search.tracking.SearchLorroLioMapper(d), app.search.tracking.FilterApplyTrackingMapper(d))
    }
    // Maps navigation tracking information to a property map and is resolved by type where needed.
    factory { de.galronia.app.data.tracking.navigation.NavigationTrackingInformationToNavigationPropertyMapMapper(defaultDispatcher()) }
    // Live TV messages to the host (SendLiveMessageUseCase's LiveMessageSender, app.di4.ModuleDefinitionFactory 9).
    single<live.chat.LiveMessageSender> {
        // lazyService is asked for the LiveMessageApi when this single is created; the
        // repository's lambda reads api.value each time it is called.
        val api = get<app.network2.LimelightApiConfig>().lazyService(app.livemessage.LiveMessageApi::class)
        // The request mapper is built inline, and the last argument resolves by parameter type.
        de.galronia.app.data.livemessage.LiveMessagesRepositoryImpl({ api.value }, app.livemessage.LiveMessageRequestMapper(defaultDispatcher()), get())
    }
    // File downloads through the system's DownloadManager (paths without a host get the backend code).
    single<app.storage2.EntryRepository> {
        // The DownloadManager is taken from the system services of the Context given to Koin, and
        // two more dependencies resolve by type.
        de.galronia.app.data.download.DownloadRepositoryImpl(androidContext().getSystemService(android.app.DownloadManager::class.java), get(), get())
    }
    // Consents to the trackers (app.di4.ServiceDefinitionFactory 15); its in-app messaging source is Airship's.
    single<inappmessage.ImpressionTrackerBase> { inappmessage.InAppImpressionTracker(com.urbanairship.automation.InAppAutomation.shared().inAppMessageManager, get()) }
    // A factory, so each consumer gets its own consent delegate.
    factory {
        // Five dependencies resolve by type, and the consent property and consent user-property
        // mappers are built inline.
        de.galronia.app.data.tracking.consent.ConsentEventsTrackingDelegate(get(), get(), get(), get(), get(),
            app.mapper.consent.ConsentPropertyMapper(defaultDispatcher()), app.mapper.consent.ConsentUserPropertiesMapper(defaultDispatcher()))
    }
    // A single exposed under TrackingRepository.
    single<tracking.TrackingRepository> {
        // Every plain get() resolves by its parameter's declared type, and the factories it hits
        // are built once, here, when this single is first resolved, then live as long as it.
        // CartBinding and InteractionTracker each wrap one resolved dependency, and the link and
        // survey event mappers are built inline.
        de.galronia.app.data.tracking.TrackingRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), tracking.overlay.CartBinding(get()), app.tracking5.InteractionTracker(get()), get(), get(), get(), altarix.LinkTrackingMapper(defaultDispatcher()), get(), app.tracking.streaming3.SurveyTrackingEventMapper(defaultDispatcher()))
    }
    // The push service's token store (HseFirebaseMessagingService.onNewToken); its definition stood only in the left-out app/di2/DispatchFunction.
    factory { app.tracking13.ScreenTracker(get()) }
}
