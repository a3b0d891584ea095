/*
 * Supplies the construction code for a set of dependency definitions, one per integer index,
 * behind a single two-argument function object. For Koin definitions the first argument is the
 * resolving Scope and the second the ParametersHolder of call-time parameters. Each such branch
 * casts both, pulls collaborators with get(), defaultDispatcher(), ioDispatcher() or
 * androidContext(), and returns a freshly built object. Index 0 instead acts as a Compose content
 * lambda, and index 19 turns its second argument into a language tag string. The index is fixed at
 * construction, so one instance always yields the same kind of object.
 */
package app.di.definitions

import address2.InvoiceAddressMapper
import category.mapper.CategoryToCategoryRecordMapper
import com.google.gson.GsonBuilder
import app.mapper3.DefaultDispatcher
import app.network.connectivity.ConnectivityStatusProvider
import coroutines.ioDispatcher
import app.data.date.DateFormatProvider
import app.data.date.DateParsingMapper
import de.galronia.app.account.invoice.InvoiceDetailViewModel
import de.galronia.app.checkout.old.viewmodel.CheckoutViewModel
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.basket.mapper.BasketItemToBasketItemEntityMapper
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.screen.ScreenTrackingEventLoggerBase
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.personaldata.VerticalSpacer
import de.galronia.app.registration.mapper.RegistrationWaitingForEmailUiModelMapper
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileStreamShowsViewModel
import de.galronia.app.tracking.video.VideoTrackerDelegate
import de.galronia.app.tracking.visibleitems.VisibleItemsProcessor
import de.galronia.app.viewmodel.lifecycle.TvScheduleViewModel
import dispatchers.defaultDispatcher
import app.dynamiccontent.mapper.DownloadableReducer
import energy.EnergyEfficiencyPdfNavigation
import productmapper.EnergyInformationMapper
import app.search.mapper.CheckListFilterGroupUiModelMapper
import org.koin.android.ext.koin.androidContext
import paging.NextPageMapper
import app.checkout.mapper.PaymentMethodMapper
import account.DateOfBirthMapper
import app.mapper.OtherProductIdMapper
import app.tracking.mapper5.PromoPropertiesMapper
import app.product.mapper.SalesDriverResponseValidator
import app.search.suggestion.SearchHistoryReducer
import time.TimeFormatMapper
import app.tracking.mapper4.VideoTrackingPropertiesMapper

/**
 * Each instance stands for one definition: index picks the when branch in invoke and is exposed as
 * a JVM field. Implementing Function2 lets an instance be passed where a two-argument lambda is
 * expected, such as a Koin Scope.(ParametersHolder) -> T definition or a Composable (Composer,
 * Int) -> Unit.
 */
class ModuleDefinitionDispatcher(@JvmField val index: Int, marker: Byte) : Function2<Any?, Any?, Any?> {

    // Selects the definition for the given index.
    constructor(index: Int) : this(index, 0)

    /**
     * The return type is Any? because the branches produce unrelated types, so the caller casts
     * the result back. Each call builds a new object and nothing is cached here. Arguments of the
     * wrong type fail with ClassCastException at the chosen branch's first cast, before anything
     * is constructed.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Indices 0 through 28 each have their own branch, and any other value, negative or
        // larger, falls to else. For example, ModuleDefinitionDispatcher(7) returns a
        // DownloadableReducer, while ModuleDefinitionDispatcher(29) or
        // ModuleDefinitionDispatcher(-1) returns a ScreenTrackingEventLoggerBase.
        when (index) {
            0 -> {
                // These arguments follow the Compose convention of the current Composer plus an
                // Int of change flags; the Int is cast but not read.
                val p1 = p1 as androidx.compose.runtime.Composer
                val p2 = p2 as kotlin.Int

                // VerticalSpacer receives the Composer explicitly as its last argument. The branch
                // returns Unit because a content lambda yields no value.
                VerticalSpacer(
                    B0.f_2.q(1),
                    p1,
                )
                return kotlin.Unit
            }
            1 -> {
                // Here p1 is the Koin scope resolving the definition and p2 holds parameters
                // passed at injection time; this definition reads none of them.
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // defaultDispatcher() is a Scope extension imported from dispatchers. Every branch
                // that hands a dispatcher to its object uses this same call, except index 15,
                // which uses ioDispatcher().
                return DefaultDispatcher(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            2 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return NextPageMapper(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            3 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return TimeFormatMapper(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            4 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return EnergyInformationMapper(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            5 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // androidContext() returns the Android Context registered with the Koin
                // application and throws if none was registered.
                return InvoiceAddressMapper(
                    context = p1.androidContext(),
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            6 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return PaymentMethodMapper(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            7 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return DownloadableReducer(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            8 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return CheckListFilterGroupUiModelMapper(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            9 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return OtherProductIdMapper(
                    coroutineDispatcher = p1.defaultDispatcher(),
                )
            }
            10 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // Each get() infers its type from the constructor parameter it fills. It resolves
                // whatever definition the scope holds for that type and throws if there is none.
                return RegistrationWaitingForEmailUiModelMapper(
                    context = p1.androidContext(),
                    defaultDispatcher = p1.defaultDispatcher(),
                    resourceRepository = p1.get(),
                )
            }
            11 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // EnergyEfficiencyPdfNavMapper is nested in EnergyEfficiencyPdfNavigation and,
                // like indices 5 and 10, needs the Android context as well as the default
                // dispatcher.
                return EnergyEfficiencyPdfNavigation.EnergyEfficiencyPdfNavMapper(
                    context = p1.androidContext(),
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            12 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return SearchHistoryReducer(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            13 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // connectivityManager comes from the scope rather than from the context, so its
                // type must have its own definition.
                return ConnectivityStatusProvider(
                    connectivityManager = p1.get(),
                )
            }
            14 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return VideoTrackerDelegate(
                    videoTracker = p1.get(),
                    pagePropertiesMapper = p1.get(),
                )
            }
            15 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // Fifteen collaborators are resolved by type through get(), and any one missing
                // makes the whole construction fail.
                return CheckoutViewModel(
                    checkoutRepositoryHolder = p1.get(),
                    basketRepositoryWrapper = p1.get(),
                    verifyOrderUseCase = p1.get(),
                    createVerifyOrderCheckoutParameterUseCase = p1.get(),
                    setCouldNotVerifyOrderThrowableUseCase = p1.get(),
                    placeOrderUseCase = p1.get(),
                    sessionRepositoryHolder = p1.get(),
                    deliveryAddressToAddressMapper = p1.get(),
                    errorMapper = p1.get(),
                    clearValidPaymentOptionsForOrderUseCase = p1.get(),
                    removeRecentProductsByBaseSkusUseCase = p1.get(),
                    paymentMethodMapper = p1.get(),
                    trackCheckoutBuyUseCase = p1.get(),
                    trackCheckoutShippingInfoUserCase = p1.get(),
                    trackCheckoutPaymentInfoUserCase = p1.get(),
                    ioDispatcher = p1.ioDispatcher(),
                )
            }
            16 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // All five dependencies come from the scope, and no injection parameters are read.
                return TvScheduleViewModel(
                    getTvShowListByDayUseCase = p1.get(),
                    trackingManager = p1.get(),
                    tvScheduleErrorMessageMapper = p1.get(),
                    tvShowDisplayedCountMapper = p1.get(),
                    navDirectionsFlowProviderDelegate = p1.get(),
                )
            }
            17 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // Destructuring reads the first injection parameter as a String, so the caller
                // must supply the invoice id. For example, parametersOf("42") yields invoiceId
                // "42", while a missing or non-String parameter makes construction throw.
                val (invoiceId: String) = p2

                return InvoiceDetailViewModel(
                    invoiceId = invoiceId,
                    getUserOpenInvoiceFlowByInvoiceIdUseCase = p1.get(),
                    localizedConfigRepositoryCarrier = p1.get(),
                    invoiceDetailUiModelMapper = p1.get(),
                    trackScreenUseCase = p1.get(),
                )
            }
            18 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // The first injection parameter is bound to creatorId here and handed to the
                // constructor as creatorUserName.
                val (creatorId: String) = p2

                // Unlike the other collaborators, visibleItemsPostProcessor is not resolved from
                // the scope. A new VisibleItemsProcessor typed to PostAndCreatorTrackingInfo is
                // built on the default dispatcher for each view model, so no two view models share
                // one.
                return CreatorProfileStreamShowsViewModel(
                    creatorUserName = creatorId,
                    completeCreatorProfileStreamShowListUiStateMapper = p1.get(),
                    completeCreatorProfileStreamShowListErrorMapper = p1.get(),
                    streamNavigationMapper = p1.get(),
                    showStatusMapper = p1.get(),
                    creatorProfileHolder = p1.get(),
                    trackStreamingEventUseCase = p1.get(),
                    trackPostUseCase = p1.get(),
                    navigationTrackingManager = p1.get(),
                    visibleShowsEventTracker = p1.get(),
                    visibleRecordedShowsEventTracker = p1.get(),
                    getProductsFromStreamShowsAndPostsUseCase = p1.get(),
                    productItemUiModelMapper = p1.get(),
                    trackListProductClickUseCase = p1.get(),
                    visibleItemsPostProcessor = VisibleItemsProcessor<PostAndCreatorTrackingInfo>(p1.defaultDispatcher()),
                    trackListProductViewUseCase = p1.get(),
                )
            }
            19 -> {
                // This branch is not a scope definition; its arguments have other types, and the
                // first is cast but not read.
                val p1 = p1 as s0.q_2
                val p2 = p2 as l1.b_2

                // The result is the string from toLanguageTag() on the a property of the second
                // argument, returned as Any? like the other branches.
                return p2.a.toLanguageTag()
            }
            20 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // Besides the Android context, six collaborators are resolved from the scope by
                // type.
                return AmplitudeTrackingDataSource(
                    context = p1.androidContext(),
                    logger = p1.get(),
                    settingsStore = p1.get(),
                    screenTrackingInfoToPagePropertyMapper = p1.get(),
                    pagePropertiesMapper = p1.get(),
                    touchPointPropertiesMapper = p1.get(),
                    eventNameMapper = p1.get(),
                )
            }
            21 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // Remote dates are exchanged in this fixed pattern.
                p1.get<DateFormatProvider>()
                // Each call configures a new Gson instance. setDateFormat makes it format and
                // parse java.util.Date values with this SimpleDateFormat pattern, where 'T' is a
                // literal and Z is the numeric zone offset such as +0100.
                return GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create()
            }
            22 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // The DAO comes from the HseDatabase resolved from the scope, so a database
                // definition must be registered for this to resolve.
                return p1.get<HseDatabase>().dao()
            }
            23 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return PromoPropertiesMapper(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            24 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // productSkuNormalizer is resolved from the scope by type, alongside the default
                // dispatcher.
                return BasketItemToBasketItemEntityMapper(
                    productSkuNormalizer = p1.get(),
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            25 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return VideoTrackingPropertiesMapper(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            26 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // Only the date format provider is injected; this validator receives no
                // dispatcher.
                return SalesDriverResponseValidator(
                    dateFormatProvider = p1.get(),
                )
            }
            27 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return CategoryToCategoryRecordMapper(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
            28 -> {
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                // The explicit type argument asks the scope for DateParsingMapper.StrictDateParser
                // itself, rather than the type inferred from the dateOfBirthFormatter parameter.
                // This matters if that parameter's declared type is broader and could match other
                // definitions.
                return DateOfBirthMapper(
                    dateOfBirthFormatter = p1.get<DateParsingMapper.StrictDateParser>(),
                    dispatchers = p1.defaultDispatcher(),
                )
            }
            else -> {
                // This branch is reached for every index not listed above, so an out-of-range
                // index yields this logger rather than throwing.
                val p1 = p1 as org.koin.core.scope.Scope
                val p2 = p2 as org.koin.core.parameter.ParametersHolder

                return ScreenTrackingEventLoggerBase(
                    defaultDispatcher = p1.defaultDispatcher(),
                )
            }
        }
    }
}
