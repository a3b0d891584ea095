package de.galronia.app.data

import app.config.holder2.LocalizedConfigRepositoryContainer
import app.consent3.AppInfo
import app.data.preferences.PreferencesDataSourceImpl
import app.data.preferences.SettingsStore
import app.network.logging.ResponseToLogEntryMapper
import app.network2.LimelightApiConfig
import app.network2.OrderSourceInterceptor
import app.tallevik.TalleVikImpl
import com.google.gson.Gson
import de.galronia.app.data.login.ReAuthenticationInterceptor
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import app.data.livetv.AddToWishListItemMapper
import app.data.livetv.RemoveFromWishListMapper
import app.data.livetv.WishListItemEntityMapper
import app.data.livetv.WishListMigrationItemMapper
import app.product.mapper.OriginalPriceMapper
import app.product.mapper.ReferencePriceMapper
import auth.AccessTokenFormatter
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.wishlist.WishListRepositoryImpl
import de.galronia.app.data.wishlist.mapper.WishListProductResponseBodyBaseUrlAndSkusOnSaleToWishListItemMapper
import app.error.mapper2.RenreZoConfirmationErrorMapper
import app.error.mapper2.RenreZoRegistrationErrorMapper
import app.error.mapper2.SqlExceptionErrorMapper
import app.error.mapper2.ThrowableToErrorMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.error.mapper.HttpAuthenticationExceptionToErrorMapper
import de.galronia.app.data.error.mapper.HttpBadRequestExceptionToErrorMapper
import de.galronia.app.data.error.mapper.HttpConflictExceptionToErrorMapper
import de.galronia.app.data.error.mapper.HttpNotFoundExceptionToErrorMapper
import de.galronia.app.data.error.mapper.OrderFailureErrorMapper
import de.galronia.app.data.error.mapper.RenreZoHttpExceptionToErrorMapper
import de.galronia.app.data.error.mapper.TypeDetailErrorMapper
import kotlinx.coroutines.CoroutineDispatcher
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's stored settings over Robolectric's shared preferences (the files the app's Koin module names). */
fun standInPreferences(): SettingsStore = RuntimeEnvironment.getApplication().let {
    // Mode 0 is Context.MODE_PRIVATE; the first file is the one CountrySelectionJobTest reads back
    // directly to check the stored country.
    PreferencesDataSourceImpl(Dispatchers.Unconfined, it.getSharedPreferences("de.galronia_preferences", 0), it.getSharedPreferences("ShopPreferences", 0))
}

/** The app's LimelightApiConfig, as tests against the backend stand-in build it. */
fun standInApiConfig(preferences: SettingsStore = standInPreferences(), gson: Gson = Gson()) = LimelightApiConfig(
    Json { ignoreUnknownKeys = true }, gson, preferences, AppInfo(RuntimeEnvironment.getApplication()),
    ResponseToLogEntryMapper(), LocalizedConfigRepositoryContainer(TalleVikImpl()), PassThrough(), OrderSourceInterceptor(),
)

/** ReAuthenticationInterceptorImpl is still left out: this one passes every call through unchanged. */
class PassThrough : ReAuthenticationInterceptor() {
    // Neither this override nor invalidateOldUserCredentials does any work: no tokens are
    // refreshed and no credentials are dropped.
    override suspend fun refreshTokens(chain: Interceptor.Chain, response: Response) = Unit
    override suspend fun invalidateOldUserCredentials() = Unit
    // Answers false for every response, so no response asks for re-authentication.
    override fun Response.shouldReAuthenticate() = false
    override suspend fun toNewRequestWithUpdatedAccessToken(request: Request) = request
    // The builder comes back untouched, so no token is written onto the request.
    override fun Request.Builder.setAccessTokenHeader(token: String) = this
    override suspend fun canReAuthenticate() = true
    // Zero retries.
    override fun getMaxRetryCount() = 0
    // Answers null, so this interceptor never has a token to supply.
    override suspend fun getAccessToken(): String? = null
}

/** The app's error-mapper chain, as the data module builds it. */
fun standInErrorMapper(gson: Gson = Gson(), d: CoroutineDispatcher = Dispatchers.Unconfined) = ThrowableToErrorMapper(
    SqlExceptionErrorMapper(d),
    HttpBadRequestExceptionToErrorMapper(
        FailureErrorMapper.InstallmentsNotAllowedMapper(gson, d), FailureErrorMapper.PasswordNotCompliantMapper(gson, d),
        FailureErrorMapper.DuplicateAccountMapper(gson, d), FailureErrorMapper.InvalidEmailMapper(gson, d),
        OrderFailureErrorMapper.InvalidStreetNumberMapper(gson, d), OrderFailureErrorMapper.InvalidPaymentMethodMapper(gson, d),
        FailureErrorMapper.InvalidStreetNumberOrderMapper(gson, d), FailureErrorMapper.InvalidPostNumberMapper(gson, d),
        FailureErrorMapper.InvalidAddressMapper(gson, d), FailureErrorMapper.PhoneNumberMissingBulkyMapper(gson, d),
        FailureErrorMapper.InvalidBillingAddressMapper(gson, d), FailureErrorMapper.InvalidIbanMapper(gson, d), d,
    ),
    HttpAuthenticationExceptionToErrorMapper(
        FailureErrorMapper.CustomerNotFoundMapper(gson, d), FailureErrorMapper.WrongCountryMapper(gson, d),
        FailureErrorMapper.WrongPasswordMapper(gson, d), FailureErrorMapper.PasswordNotAllowedMapper(gson, d),
        FailureErrorMapper.TokenInvalidMapper(gson, d), FailureErrorMapper.TokenExpiredMapper(gson, d),
        FailureErrorMapper.NoCredentialsMapper(gson, d), FailureErrorMapper.LoginDisabledMapper(gson, d),
        FailureErrorMapper.LoginNotAllowedMobileShopMapper(gson, d), FailureErrorMapper.LoginNotAllowedHelloUserMapper(gson, d),
        FailureErrorMapper.ForbiddenMapper(gson, d), d,
    ),
    HttpNotFoundExceptionToErrorMapper(TypeDetailErrorMapper.BasketNotFoundMapper(gson, d), d),
    HttpConflictExceptionToErrorMapper(FailureErrorMapper.BasketInvalidMapper(gson, d), d),
    RenreZoHttpExceptionToErrorMapper(RenreZoRegistrationErrorMapper(d), RenreZoConfirmationErrorMapper(d), d),
    d,
)

/** The wish list repository over the app's Retrofit setup and Room database, as the data module builds it. */
fun standInWishListRepository(
    db: HseDatabase, preferences: SettingsStore, config: LimelightApiConfig, errorMapper: ThrowableToErrorMapper,
    d: CoroutineDispatcher = Dispatchers.Unconfined,
) = WishListRepositoryImpl(
    { config.wishListApi }, db.wishListDao(), preferences,
    WishListItemEntityMapper(d), WishListMigrationItemMapper(d),
    WishListProductResponseBodyBaseUrlAndSkusOnSaleToWishListItemMapper(MediaUriAndBaseUrlToImageUrlMapper(d), ReferencePriceMapper(d), OriginalPriceMapper(d), d),
    AddToWishListItemMapper(d), RemoveFromWishListMapper(d), errorMapper, AccessTokenFormatter(),
)

/**
 * The class setup of the wish list's stand-in tests: [standInWishListRepository] over an in-memory Room database against
 * a fresh stand-in, the wish list merged into the account's; the database and the stand-in closed after each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class WishListStandInTest {
    protected val standIn = stubs.backend.BackendStandIn.startNew()
    // allowMainThreadQueries lets DAO calls run on the test thread, which Robolectric treats as
    // the main thread.
    protected val db = androidx.room.Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HseDatabase::class.java).allowMainThreadQueries().build()
    protected val gson = Gson()
    // setControlsVisible(true) is set before the config and the repository receive these
    // preferences.
    protected val preferences = standInPreferences().apply { setControlsVisible(true) }
    protected val config = standInApiConfig(preferences, gson)
    protected val errorMapper = standInErrorMapper(gson)
    // Subclasses reach the same preferences, config and error-mapper instances that the repository
    // was built with.
    protected val repository = standInWishListRepository(db, preferences, config, errorMapper)

    @After
    fun close() {
        db.close()
        standIn.stop()
    }
}

/** Koin started with the app's own module lists, as HseApplication starts it (Firebase up before it, as FirebaseInitProvider starts it on a device). */
fun startAppKoin(): org.koin.core.Koin {
    com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
    // startKoin throws if a Koin is already running, so every caller has to call stopKoin in its
    // tear-down before the next start.
    return org.koin.core.context.startKoin {
        androidContext(RuntimeEnvironment.getApplication())
        // The graph is the two module collections joined into one list.
        modules(app.di4.appModules + app.di4.AppModules.modules)
    }.koin
}

/** The basket repository over the app's Retrofit setup and Room database, as the data module builds it. */
fun standInBasketRepository(
    db: HseDatabase, config: LimelightApiConfig, errorMapper: ThrowableToErrorMapper,
    remoteConfig: remoteconfig.RemoteConfigRepository, gson: Gson = Gson(), d: CoroutineDispatcher = Dispatchers.Unconfined,
): de.galronia.app.data.basket.BasketRepositoryImpl {
    // One validator and one media mapper are shared by the basket-item mapper and the order-item
    // mapper.
    val validator = app.product.mapper.SalesDriverResponseValidator(app.product.mapper.RemoteDateFormatProvider())
    val media = MediaUriAndBaseUrlToImageUrlMapper(d)
    // The SKU normalizer is shared by the request-body mapper and the entity mapper.
    val normalizer = product.sku.ProductSkuNormalizer(d)
    // Maps basket item responses, and is wrapped by the basket response mapper below.
    val itemMapper = de.galronia.app.data.basket.mapper.BaseUrlAndBasketItemResponseToBasketItemMapper(
        sku.mapper.SkuMapper(d), app.data.catalog.WeeeTakeBackMapper(d), app.tracking.mapper2.TrackingSourceMapper(d),
        app.data.catalog.BasePriceToMetricPriceMapper(d), app.product.mapper.BrandMapper(d), app.product.mapper.SalesDriverNameMapper(d),
        media, validator, d,
    )
    // Maps order items inside offer responses, and is wrapped by the offer mapper below.
    val orderItemMapper = de.galronia.app.data.checkout.mapper.OrderItemResponseAndBaseUrlToBasketItemMapper(
        app.product.mapper.BrandMapper(d), app.product.mapper.VariantDimensionMapper(d), validator, app.product.mapper.SalesDriverNameMapper(d),
        app.data.catalog.BasePriceToMetricPriceMapper(d), media, app.tracking.mapper2.TrackingSourceMapper(d), d,
    )
    // Arguments are positional and must follow the constructor's order; config.basketApi sits in a
    // lambda, so it is read only when the repository calls it.
    return de.galronia.app.data.basket.BasketRepositoryImpl(
        { config.basketApi }, db.basketDao(), db.basketItemDao(), remoteConfig, AccessTokenFormatter(), errorMapper,
        de.galronia.app.data.basket.mapper.BasketResponseAndMediaBaseUrlToBasketMapper(itemMapper, d),
        app.data.catalog.BasketItemUpdateMapper(d),
        de.galronia.app.data.basket.mapper.BasketItemUpstreamToBasketItemRequestBodyMapper(normalizer, app.data.catalog.TrackingSourceMapper(d), d),
        de.galronia.app.data.basket.mapper.BasketItemToBasketItemEntityMapper(normalizer, d),
        app.data.catalog.WeeeTakeBackUpdateMapper(d),
        de.galronia.app.data.checkout.mapper.OfferResponseAndBaseUrlToBasketMapper(orderItemMapper, d),
        de.galronia.app.data.basket.mapper.BasketIdAndInvoiceAddressToAuthenticatedBasketOfferRequestBodyMapper(app.checkout.mapping.AddressRequestMapper(d), d),
        app.data.catalog.VerifyBasketConflictMapper(gson, d),
        d,
    )
}
