/*
 * Configures the main shop backend, exposing one lazily created Retrofit service per API property,
 * all sharing one client. Each request gets device type, correlation id, client version and locale
 * headers and a replaced User-Agent. It then passes through reAuthenticationInterceptor and the
 * OrderSourceInterceptor before it is logged.
 */
package app.network2

import app.account.api.AccountApi
import app.address.api.AddressApi
import app.consent3.DeviceInfo
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import app.auth.SessionApi
import app.category.CategoryApi
import app.cohort.api.CohortApi
import app.config.holder2.LocalizedConfigRepositoryContainer
import app.data.preferences.SettingsStore
import app.feed.CreatorApi
import okhttp3.internal.http2.Header
import app.network.logging.ResponseToLogEntryMapper
import com.google.gson.Gson
import app.onair.api.OnAirApi
import app.personalinfo.UserApi
import kotlinx.serialization.json.Json
import app.serialization.providers.InvoiceApi
import app.settings.SettingsApi
import app.stock.StockApi
import app.streaming.api.StreamingApi
import app.survey.data.SurveyRatingApi
import app.tvshow.TvLiveVideoApi
import app.tvshow.TvShowApi
import app.voucher2.VoucherApi
import app.wishlist.api.WishListApi
import checkout.payment.CheckoutApi
import banking.PaymentApi
import renrezo.RenreZoApi
import data.order.history.OrderHistoryApi
import de.galronia.app.data.login.ReAuthenticationInterceptor
import de.galronia.app.data.post.PostService
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

class LimelightApiConfig(override val json: Json,
    gsonInstance: Gson,
    val preferencesDataSource: SettingsStore,
    val appInfoProvider: DeviceInfo,
    override val responseToLogEntryMapper: ResponseToLogEntryMapper,
    getLimelightBaseUrlUseCase: LocalizedConfigRepositoryContainer,
    reAuthenticationInterceptor: ReAuthenticationInterceptor,
    limelightApiOrderSourceHeaderInterceptor: OrderSourceInterceptor,
) : ApiConfig() {

    /**
     * Each service is created from retrofit only when first read, and whichever service is read
     * first also builds retrofit.
     */
    val sessionApi by lazyService(SessionApi::class)
    val settingsApi by lazyService(SettingsApi::class)
    val checkoutApi by lazyService(CheckoutApi::class)
    val paymentApi by lazyService(PaymentApi::class)
    val renreZoApi by lazyService(RenreZoApi::class)
    val stockApi by lazyService(StockApi::class)
    val tvLiveVideoApi by lazyService(TvLiveVideoApi::class)
    val tvShowApi by lazyService(TvShowApi::class)
    val invoiceApi by lazyService(InvoiceApi::class)
    val orderHistoryApi by lazyService(OrderHistoryApi::class)
    internal val addressApi by lazyService(AddressApi::class)
    val userApi by lazyService(UserApi::class)
    val categoryApi by lazyService(CategoryApi::class)
    val onAirApi by lazyService(OnAirApi::class)
    val accountApi by lazyService(AccountApi::class)
    val wishListApi by lazyService(WishListApi::class)
    val basketApi by lazyService(mf.BasketApi::class)
    val streamingApi by lazyService(StreamingApi::class)
    internal val creatorApi by lazyService(CreatorApi::class)
    internal val surveyRatingApi by lazyService(SurveyRatingApi::class)
    val postService by lazyService(PostService::class)
    val voucherApi by lazyService(VoucherApi::class)
    internal val cohortApi by lazyService(CohortApi::class)

    /**
     * With version code 120 and version name 3.1 this reads versionCode: 120/versionName: 3.1;
     * both values are read once, at construction.
     */
    private val clientVersionHeader by header("x-client-version", String.format("versionCode: %s/versionName: %s", appInfoProvider.getVersionCode(), appInfoProvider.getVersionName()))
    /**
     * The user id is read when this object is constructed, so a later change to it never reaches
     * this header.
     */
    private val correlationIdHeader by header("x-correlationid", preferencesDataSource.userId)
    private val deviceTypeHeader by header(
        "x-device-type",
        when (appInfoProvider.getDeviceType()) {
            DeviceType.PHONE -> "Android_phone"
            DeviceType.TABLET -> "Android_tablet"
        },
    )

    override val headers: Array<Header>
        get() = arrayOf(deviceTypeHeader, correlationIdHeader, clientVersionHeader, Header("locale", String.format("de_%s", preferencesDataSource.sessionId)))

    /**
     * Evaluated only once, when retrofit is first built, so a later base URL change does not reach
     * services that already exist.
     */
    override val baseUrl = { getLimelightBaseUrlUseCase.localizedBackendConfigurationRepository.getBaseUrl() }
    override val gson = gsonInstance
    /**
     * HeaderInterceptor comes first, so the interceptors after it and the logger all see the added
     * headers.
     */
    override val interceptorList: List<Interceptor> = listOf(
        HeaderInterceptor(this),
        reAuthenticationInterceptor,
        limelightApiOrderSourceHeaderInterceptor,
        createLoggingInterceptor(HttpLoggingInterceptor.Level.BODY),
    )

    override fun addHeaders(requestBuilder: Request.Builder): Request.Builder {
        with(requestBuilder) {
            val userAgent = with(appInfoProvider) { "ShopClient/%s (%s; build: %s; Android %s)".format(getVersionName(), getPackageName(), getVersionCode(), getOsVersion()) }
            // addHeader appends rather than replaces, so removing first leaves exactly one
            // User-Agent header.
            removeHeader("User-Agent")
            addHeader("User-Agent", userAgent)
        }
        return requestBuilder
    }
}
