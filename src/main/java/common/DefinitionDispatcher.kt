/*
 * Holds Koin factory lambdas and a few standalone callbacks that a module registers elsewhere.
 * Each Definition runs inside the resolving Scope, pulls its collaborators with get, and passes
 * most objects that scope's dispatcher through defaultDispatcher(this) or ioDispatcher(this). The
 * definitions share no state. The constructor-based ones build a new object on every call, so
 * whether a result is shared depends on how it is registered. The file also holds mapping-error
 * loggers, two Compose content lambdas and two SaverScope save functions.
 */
package common

import B0.f_2
import app.checkout.mapper.UserAddressMapper
import app.factory2.TrackingProvider
import android.content.Context
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import apis.ApiFactory
import application.ApplicationRepositoryHolder
import components.Content
import cs.w_2
import app.ui.mapper.RelativeDateMapper
import de.galronia.app.checkout.old.mapper.OrderSummaryToAddressCompleteStateMapper
import de.galronia.app.common.mapper.SavingPercentIsAvailableAndIsNewInStoreToTagMapper
import de.galronia.app.data.cohort.local.model.CohortEntity
import de.galronia.app.data.cohort.remote.model.CohortResponseBody
import de.galronia.app.data.login.datasource.SessionDataSourceImpl
import de.galronia.app.data.post.model.PostDto
import de.galronia.app.data.session.SessionDao
import de.galronia.app.debug.DebugInformationDialogViewModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSearchTermUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromSuggestionItemUseCase
import de.galronia.app.domain.search.usecase.RemoveAllSearchHistoryItemsUseCase
import de.galronia.app.domain.search.usecase.RemoveSearchHistoryItemUseCase
import de.galronia.app.domain.search.usecase.SaveSearchItemUseCase
import de.galronia.app.domain.user.usecase.GetUserCustomerIdUseCase
import de.galronia.app.search.suggestion.SearchSuggestionViewModel
import de.galronia.app.search.suggestion.mapper.SearchHistoryItemToSearchHistoryItemUiModelMapper
import de.galronia.app.search.suggestion.mapper.SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper
import de.galronia.app.zenvivel.creatorprofile.mapper.StreamShowToFeedShowUiModelMapper
import app.deeplink.mapper.NotificationDestinationMapper
import dispatchers.defaultDispatcher
import dispatchers.ioDispatcher
import display.DisplayInitializer
import ds.g_2
import e1.k_2
import e1.z_2
import app.search.mapper2.FormattedStringMapper
import formatting.SuggestionFormatter
import java.util.concurrent.TimeUnit
import logging.Logger
import login.LoginUseCase
import okhttp3.logging.HttpLoggingInterceptor
import app.order.mapper.PreviousOrderItemMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import app.checkout.paypal.PayPalViewModel
import promotion.InternalPromotionTrackingInfoMapper
import app.recommendation2.ProductRecommendationAdapter
import app.product.badge.SavingsPercentMapper
import app.zenvivel.scheduler.TimeoutScheduler
import searchproviders.SearchRepositoryProvider
import app.search.suggestion.SearchErrorReducer
import app.search.suggestion.SearchHistoryReducer
import app.search.suggestions.SearchSuggestionsUseCase
import searchtracking.SearchSuggestionTracker
import services.ServiceFactory
import app.login.session.SessionEntityToSessionMapper
import app.login.session.SessionToEntityMapper
import app.setpassword.mapper.SetNewPasswordMapper
import sku.mapper.SkuMapper
import app.socket2.SocketConnectionImpl
import app.socket2.SocketTimeouts
import app.ixlarel.RenreZoEmailReducer
import app.streaming.mapping.RecordingUiMapper
import app.streaming.mapping.RelativeTimeMapper
import app.streaming.mapping.ShowProfileMapper
import app.streaming.mapping.StartsSoonMapper
import app.streaming.mapping.TimeOffsetUiMapper
import tracking6.BasketTrackingMapper
import app.tracking8.ProductVisibleItemsProcessor
import app.tracking4.AddToWishListItemMapper

/**
 * This is the single-dispatcher shape that most definitions here repeat: the current scope goes to
 * defaultDispatcher, and the constructor receives the result as its only argument.
 */
val basketTrackingMapper: Definition<BasketTrackingMapper> = {
    BasketTrackingMapper(defaultDispatcher(this))
}

val addToWishListItemMapper: Definition<AddToWishListItemMapper> = {
    AddToWishListItemMapper(defaultDispatcher(this))
}

val productVisibleItemsProcessor: Definition<ProductVisibleItemsProcessor> = {
    ProductVisibleItemsProcessor(defaultDispatcher(this))
}

val productRecommendationAdapter: Definition<ProductRecommendationAdapter> = {
    ProductRecommendationAdapter(defaultDispatcher(this))
}

val renreZoEmailReducer: Definition<RenreZoEmailReducer> = {
    RenreZoEmailReducer(defaultDispatcher(this))
}

val timeoutScheduler: Definition<TimeoutScheduler> = {
    TimeoutScheduler(defaultDispatcher(this))
}

val setPasswordMapper: Definition<SetNewPasswordMapper> = {
    SetNewPasswordMapper(defaultDispatcher(this))
}

/**
 * Does not resolve a shared client; it builds one from a fresh w_2 builder, so each
 * SocketConnectionImpl created here owns a separate client.
 */
val socketConnection: Definition<SocketConnectionImpl> = {
    get<SocketTimeouts>()
    val builder = w_2.a_2()
    val timeout = SocketTimeouts.TIMEOUT_SECONDS
    val unit = TimeUnit.SECONDS
    builder.a(timeout, unit)
    builder.c(timeout, unit)
    builder.d(timeout, unit)
    val level = HttpLoggingInterceptor.Level.NONE
    // Ping interval uses the same timeout, and failed connections are not retried
    builder.z = g_2.b("interval", timeout, unit)
    builder.f = false
    val socketClient = w_2(builder)

    SocketConnectionImpl(
        socketClient,
        ioDispatcher(this)
    )
}

/**
 * Takes no dispatcher and gets everything from the container. The DAO and both mappers must be
 * registered, or resolving this definition fails.
 */
val sessionDataSource: Definition<SessionDataSourceImpl> = {
    SessionDataSourceImpl(
        get<SessionDao>(),
        get<SessionEntityToSessionMapper>(),
        get<SessionToEntityMapper>()
    )
}

/**
 * Calls androidContext(), so this resolves only after Koin was started with an Android context.
 */
val previousOrderItemUiMapper: Definition<PreviousOrderItemMapper.OrderItemMapper> = {
    PreviousOrderItemMapper.OrderItemMapper(
        androidContext(),
        defaultDispatcher(this)
    )
}

val savingsPercentToTagMapper: Definition<SavingPercentIsAvailableAndIsNewInStoreToTagMapper> = {
    SavingPercentIsAvailableAndIsNewInStoreToTagMapper(
        get<SavingsPercentMapper>(),
        defaultDispatcher(this)
    )
}

/**
 * Reads its amount from the Koin parameters by destructuring. The caller must pass a Double first,
 * e.g. parametersOf(19.99); any other first parameter fails the cast.
 */
val payPalViewModel: Definition<PayPalViewModel> = { (amount: Double) ->
    PayPalViewModel(amount)
}

val orderSummaryToAddressCompleteStateMapper: Definition<OrderSummaryToAddressCompleteStateMapper> = {
    OrderSummaryToAddressCompleteStateMapper(
        get<UserAddressMapper>(),
        defaultDispatcher(this)
    )
}

val debugInformationDialogViewModel: Definition<DebugInformationDialogViewModel> = {
    DebugInformationDialogViewModel(
        get<GetUserCustomerIdUseCase>(),
        get<LoginUseCase>(),
        get<TrackingProvider>(),
        get<ApplicationRepositoryHolder>(),
    )
}

/**
 * Builds a SearchSuggestionViewModel from fourteen resolved collaborators passed by position. The
 * order of these get calls has to match the constructor's parameter order.
 */
val recentSearchViewModel: Definition<SearchSuggestionViewModel> = {
    SearchSuggestionViewModel(
        get<SearchSuggestionsUseCase>(),
        get<CacheSearchResultQueryFromSuggestionItemUseCase>(),
        get<CacheSearchResultQueryFromSearchTermUseCase>(),
        get<SaveSearchItemUseCase>(),
        get<RemoveSearchHistoryItemUseCase>(),
        get<RemoveAllSearchHistoryItemsUseCase>(),
        get<SearchRepositoryProvider>(),
        get<SkuMapper>(),
        get<SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper>(),
        get<SearchErrorReducer>(),
        get<SearchHistoryReducer>(),
        get<FormattedStringMapper>(),
        get<SearchHistoryItemToSearchHistoryItemUiModelMapper>(),
        get<SearchSuggestionTracker>(),
    )
}

val displayInitializer: Definition<DisplayInitializer> = {
    DisplayInitializer(defaultDispatcher(this))
}

/**
 * Combines six time, recording and profile mappers, all resolved from the container, with the
 * default dispatcher.
 */
val streamShowUiMapper: Definition<StreamShowToFeedShowUiModelMapper> = {
    StreamShowToFeedShowUiModelMapper(
        get<RelativeTimeMapper>(),
        get<RecordingUiMapper>(),
        get<TimeOffsetUiMapper>(),
        get<ShowProfileMapper>(),
        get<StartsSoonMapper>(),
        get<RelativeDateMapper>(),
        defaultDispatcher(this),
    )
}

/**
 * Passes both the exception and the product's string form to Logger.error, so the log shows which
 * product failed.
 */
val productMappingErrorLogger: (Product, Throwable) -> Unit = { modelInformation, throwable ->
    Logger.error(throwable, "Error while mapping Product to ProductItemUiModel: $modelInformation")
}

val iconContent: @Composable () -> Unit = {
    Icon(painterResource(2131231041), "")
}

/**
 * Same pattern for video resolutions: the DTO's string form and the exception go to Logger.error.
 */
val resolutionMappingErrorLogger: (PostDto.MediaDto.VideoPayloadDto.VideoEntryDto.ResolutionDto, Throwable) -> Unit =
    { resolutionDto, throwable ->
        Logger.error(throwable, "Couldn't map $resolutionDto")
    }

val timeOffsetUiMapper: Definition<TimeOffsetUiMapper> = {
    TimeOffsetUiMapper(defaultDispatcher(this))
}

val internalPromotionTrackingInfoMapper: Definition<InternalPromotionTrackingInfoMapper> = {
    InternalPromotionTrackingInfoMapper(defaultDispatcher(this))
}

val searchSuggestionUiModelMapper: Definition<SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper> = {
    SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper(
        get<Context>(),
        get<SuggestionFormatter>(),
        defaultDispatcher(this),
    )
}

/**
 * The factory's create() result is returned as Any?, so anyone using it has to cast to the
 * concrete service type.
 */
val service: Definition<Any?> = {
    get<ServiceFactory>().create()
}

val componentContent: @Composable () -> Unit = {
    Content(f_2.q(1))
}

/**
 * Builds its message from the simple class names of the source and target types plus the model's
 * string form, and sends it through Logger.log, not Logger.error.
 */
val cohortMappingErrorLogger: (CohortResponseBody.CohortResponse, Throwable) -> Unit = { model, throwable ->
    Logger.log(
        "Failed to map ${CohortResponseBody.CohortResponse::class.simpleName} $model to ${CohortEntity::class.simpleName}"
    )
}

/**
 * Same as the service definition: ApiFactory.create() is exposed as Any?, and users cast it.
 */
val api: Definition<Any?> = {
    get<ApiFactory>().create()
}

/**
 * Saves TextUnit.Unspecified as the single value false. Any other unit is saved as the two-element
 * list [value, type], e.g. 16.sp becomes [16.0, its type], so whatever restores it has to accept
 * both shapes.
 */
val textUnitSaver: SaverScope.(TextUnit?) -> Any = {
    if (it == TextUnit.Unspecified) {
        false
    } else {
        arrayListOf(it!!.value, it.type)
    }
}

/**
 * Only it.a comes from the saved object. The second slot is always a fixed k_2(0).
 */
val pairSaver: SaverScope.(z_2) -> Any = {
    arrayListOf(it.a, k_2(0))
}

/**
 * Like the other single-dispatcher definitions, this one receives only the scope's default
 * dispatcher.
 */
val notificationDestinationMapper: Definition<NotificationDestinationMapper> = {
    NotificationDestinationMapper(defaultDispatcher(this))
}
