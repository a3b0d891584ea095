/*
 * Acts as one two-argument function object whose integer index, fixed at construction, picks one
 * of thirty builders inside invoke. Most builders treat the first argument as a Scope2 and the
 * second as InjectionParameters. They pull collaborators out of the scope with get and return a
 * newly built mapper, reducer, manager or view model, usually handing it the scope's default
 * dispatcher. A few builders take other pairs instead: a Composer and Int to emit a divider, a
 * recorded chat message and Throwable to log a failure, and a product list scope and model to map
 * items. Callers must pass arguments whose types match the index, because every branch casts both
 * arguments, and the secondary constructor always produces index zero.
 */
package app.di.definitions

import account.ui.mapper.AccountWithoutConfirmationMapper
import app.account.mapper.CheckAccountStatusErrorMapper
import app.domain.misc.AccountRepositoryProvider
import app.address.AddressActionPermissions
import app.address.LocalizedConfigRepositoryWrapper
import addressflow.AddressesFlow
import app.mappers.CountryCodeLabelMapper
import app.mappers.SalutationToStringMapper
import androidx.compose.runtime.Composer
import androidx.lifecycle.L_2
import app.network2.LocalizedApiConfiguration
import appcontext.androidApplication
import app.tracking.mapper5.BannerPromoMapper
import app.cohort.CohortProvider
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse
import app.config.holder2.LocalizedConfigRepositoryBox
import consent3.ServiceConsentMapper
import coroutines.ioDispatcher
import app.tallevik.TalleVik
import tracking.mapper3.CreatorListTrackingMapper
import app.ui.mapper.RelativeDateMapper
import de.galronia.app.account.CheckAccountStatusViewModel
import de.galronia.app.account.mapper.CheckAccountStatusMapper
import de.galronia.app.addresssuggestion.mapper.ValidatedAddressesToValidatedAddressUiModelListMapper
import de.galronia.app.checkout.old.mapper.OrderSummaryToAddressCompleteStateMapper
import de.galronia.app.checkout.old.viewmodel.AddressesFragmentViewModel
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.domain.address.usecase.GetIsCreateAddressEnabledUseCase
import de.galronia.app.domain.address.usecase.SetDefaultDeliveryAddressUseCase
import de.galronia.app.domain.cohort.usecase.FetchAndStoreCohortsUseCase
import de.galronia.app.domain.consent.usecase.ApplyConsentsUseCase
import de.galronia.app.domain.consent.usecase.InitializeServiceConsentUseCase
import de.galronia.app.domain.navigation.usecase.TrackNavigationClickUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.ConnectToStreamingShowSocketUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.DisconnectFromStreamingShowSocketUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.screen.PerformDeferredTrackingOperationsUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackPlayerScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingPlayerEventUseCase
import de.galronia.app.domain.tracking.userproperties.SetInitialUserPropertiesUseCase
import de.galronia.app.domain.user.usecase.TrackUserDetailsForPersonalizationUseCase
import de.galronia.app.forgetpassword.ForgetPasswordMapper
import de.galronia.app.home.HomeFragmentViewModel
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate
import de.galronia.app.personaldata.HorizontalDivider
import de.galronia.app.product.detail.mapper.DimensionTypeToDimensionTypeUiLabelMapper
import de.galronia.app.product.detail.mapper.ProductDetailDimensionSelectionMapper
import de.galronia.app.product.detail.mapper.ProductLoadCompleteStateToPriceUiModelMapper
import de.galronia.app.productlist.impression.mapper.IxbeRoNavArgsToTrackingListNameMapper
import de.galronia.app.zenvivel.feed.mapper.FeedMapper
import de.galronia.app.zenvivel.feed.mapper.StreamsFeedMapper
import de.galronia.app.zenvivel.feed.mapper.StreamsFeedMapper2
import de.galronia.app.zenvivel.feed.post.carousel.mapper.IndexedPostToPostCarouselItemUiModelMapper
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.zenvivel.player.viewmodel.StreamingShowImpressionTrackingViewModel
import de.galronia.app.zenvivel.tracking.mapper.ShowAndImpressionTypeToTrackingListNameMapper
import de.galronia.app.zenvivel.tracking.model.StreamingImpressionType
import de.galronia.app.wishlist.impression.WishListVisibleItemsTrackingDelegate
import dispatchers.defaultDispatcher
import errorreporting.ErrorReporter
import logging.Logger
import app.mapper2.LoginStateMapper
import logmappers.ResponseToLogEntryMapper
import parameters.InjectionParameters
import productlistmapping.map
import productlistmapping.options
import productlistmodels.ProductListModel
import productlistscope.ProductListScope
import app.product.reducer.ToggleCompleteReducer
import recommendation.mapper.RecommendationItemToEntityMapper
import recommendation.mapper.RecommendationsResponseBodyMapper
import recompose.updateChangedFlags
import reviewformats.ReviewDateFormatProvider
import reviews.ReviewDates
import scope.Scope2
import app.search.error.SearchResultErrorReducer
import serialization.Json2
import streaming.StreamingShowHolder
import app.mapper.TvShowHeadlineMapper
import productmapper.SizeLabelMapper
import common.ElapsedTimer
import app.config.holder.UserRepositoryHolder
import app.wishlist.visibility.WishListVisibleItemsProcessor

// Definition lambdas selected by index; most take a DI scope and its parameters.
class ServiceDefinitionFactory(val index: Int, @Suppress("UNUSED_PARAMETER") marker: Byte) : (Any, Any) -> Any? {

    // This constructor always selects the first definition, whatever value is passed.
    constructor(@Suppress("UNUSED_PARAMETER") ignored: Int) : this(0, 0)

    /**
     * Runs the builder chosen by index on the two arguments and returns its result, which is Unit
     * for the two branches that act only by side effect. Both arguments are cast with as, so a
     * pair of the wrong types throws ClassCastException before anything is built, and nothing here
     * catches it.
     */
    override fun invoke(p1: Any, p2: Any): Any? {
        // Indexes 0 to 28 each have their own branch, and every other value, negative or above 28,
        // falls into the else branch. For example, an index of 29 and an index of 500 both build a
        // RecommendationItemToEntityMapper.
        return when (index) {
            // This is the only branch that does UI work: it emits a HorizontalDivider into the
            // given Composer and hands no object back.
            0 -> {
                // Each local data class is visible only inside its own branch, so every branch can
                // reuse the name DecomposedParams3 without clashing. It only pairs the two cast
                // arguments so they can be destructured.
                data class DecomposedParams3(val p1: Composer, val int: Int)
                val decomposedParams3 = DecomposedParams3(p1 as Composer, p2 as Int)
                val (composer, int) = decomposedParams3

                // The Int received as the second argument is destructured but never passed on. The
                // divider always gets updateChangedFlags(1), computed from the constant 1.
                HorizontalDivider(updateChangedFlags(1), composer)
                // The explicit Unit gives this branch a value for invoke to return, since the
                // divider call itself is not used as the result.
                Unit
            }
            // From here on, scope-based builders ignore parametersHolder unless they read from it
            // with elementAt, so the shown code reads nothing from it for them.
            1 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // The two mappers are resolved left to right in argument order before the
                // constructor runs, and every get call in this class passes null for both trailing
                // arguments.
                ValidatedAddressesToValidatedAddressUiModelListMapper(
                    scope3.get(CountryCodeLabelMapper::class, null, null),
                    scope3.get(SalutationToStringMapper::class, null, null),
                    scope3.defaultDispatcher,
                )
            }
            2 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // The five arguments are positional: four scope lookups, then the dispatcher.
                // Adding or reordering a StreamsFeedMapper constructor parameter means changing
                // this list in the same order.
                StreamsFeedMapper(
                    scope3.get(FeedMapper::class, null, null),
                    scope3.get(CommonProductInformationProviderToProductItemUiModelMapper::class, null, null),
                    scope3.get(StreamsFeedMapper2::class, null, null),
                    scope3.get(IndexedPostToPostCarouselItemUiModelMapper::class, null, null),
                    scope3.defaultDispatcher,
                )
            }
            3 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // Built from the scope's androidApplication and the default dispatcher with no get
                // lookups, the same shape used for TvShowHeadlineMapper and
                // AccountWithoutConfirmationMapper further down.
                RelativeDateMapper(
                    scope3.androidApplication,
                    scope3.defaultDispatcher,
                )
            }
            4 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // Both price formatters are nested types of PriceMapper, so these class references
                // name PriceMapper's members rather than top-level classes.
                ProductLoadCompleteStateToPriceUiModelMapper(
                    scope3.get(PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper::class, null, null),
                    scope3.get(PriceMapper.PriceInformationToFormattedPriceMapper::class, null, null),
                    scope3.defaultDispatcher,
                )
            }
            5 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // Needs nothing but the default dispatcher. The same is true of the builders for
                // indexes 6, 7, 11, 12, 24 to 26, 28 and the else branch.
                IxbeRoNavArgsToTrackingListNameMapper(
                    scope3.defaultDispatcher,
                )
            }
            6 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // SalutationToStringMapper is also a dependency of the index 1 builder, which asks
                // the scope for it instead of calling this branch directly.
                SalutationToStringMapper(
                    scope3.defaultDispatcher,
                )
            }
            7 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // A new ToggleCompleteReducer is constructed on every call. Whether instances are
                // shared depends on how the scope registers this builder, not on this code.
                ToggleCompleteReducer(
                    scope3.defaultDispatcher,
                )
            }
            8 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // Two label mappers are resolved first and second, matching the constructor's
                // leading parameters, and the dispatcher goes last.
                ProductDetailDimensionSelectionMapper(
                    scope3.get(SizeLabelMapper::class, null, null),
                    scope3.get(DimensionTypeToDimensionTypeUiLabelMapper::class, null, null),
                    scope3.defaultDispatcher,
                )
            }
            9 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // Same shape as index 3: the application from the scope first, then the default
                // dispatcher.
                TvShowHeadlineMapper(
                    scope3.androidApplication,
                    scope3.defaultDispatcher,
                )
            }
            10 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // Like indexes 3 and 9, this needs only the scope's application and the default
                // dispatcher.
                AccountWithoutConfirmationMapper(
                    scope3.androidApplication,
                    scope3.defaultDispatcher,
                )
            }
            11 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                ForgetPasswordMapper(
                    scope3.defaultDispatcher,
                )
            }
            12 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                SearchResultErrorReducer(
                    scope3.defaultDispatcher,
                )
            }
            13 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // The arguments are positional: the player event use case, the player screen use
                // case, the ElapsedTimer from the scope, then the dispatcher.
                PlayerEventsTrackingManager(
                    scope3.get(TrackStreamingPlayerEventUseCase::class, null, null),
                    scope3.get(TrackPlayerScreenUseCase::class, null, null),
                    scope3.get(ElapsedTimer::class, null, null),
                    scope3.defaultDispatcher,
                )
            }
            14 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // Unlike most scope builders, this one passes no dispatcher. Its only dependency
                // is the navigation click tracking use case.
                NavigationTrackingManager(
                    scope3.get(TrackNavigationClickUseCase::class, null, null),
                )
            }
            15 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // Also built without a dispatcher. The use case is the WishListItemsUseCase nested
                // in TrackVisibleItemsUseCase, paired with the WishListVisibleItemsProcessor from
                // the scope.
                WishListVisibleItemsTrackingDelegate(
                    scope3.get(TrackVisibleItemsUseCase.WishListItemsUseCase::class, null, null),
                    scope3.get(WishListVisibleItemsProcessor::class, null, null),
                )
            }
            // Index 16 is the first builder that reads a caller-supplied parameter, so the caller
            // must put an AddressesFlow at position 0 of the InjectionParameters.
            16 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3
                // elementAt reads position 0 as an AddressesFlow. What happens when that entry is
                // missing or of another type is decided by InjectionParameters, not here.
                val addressesFlow: AddressesFlow = parametersHolder.elementAt(0, AddressesFlow::class)

                // The caller's AddressesFlow sits second in the argument list, between scope
                // lookups. The view model then receives the IO dispatcher before the default
                // dispatcher, so keep that order when editing.
                AddressesFragmentViewModel(
                    scope3.get(SetDefaultDeliveryAddressUseCase::class, null, null),
                    addressesFlow,
                    scope3.get(GetIsCreateAddressEnabledUseCase::class, null, null),
                    scope3.get(AddressActionPermissions::class, null, null),
                    scope3.get(OrderSummaryToAddressCompleteStateMapper::class, null, null),
                    scope3.get(LocalizedConfigRepositoryWrapper::class, null, null),
                    scope3.ioDispatcher,
                    scope3.defaultDispatcher,
                )
            }
            17 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // Takes sixteen collaborators, all resolved from the scope, with no caller
                // parameters and no dispatcher. Each is positional, so the list must follow
                // HomeFragmentViewModel's constructor order exactly.
                HomeFragmentViewModel(
                    scope3.get(UserRepositoryHolder::class, null, null),
                    scope3.get(StreamingShowHolder::class, null, null),
                    scope3.get(L_2::class, null, null),
                    scope3.get(LocalizedConfigRepositoryBox::class, null, null),
                    scope3.get(SetInitialUserPropertiesUseCase::class, null, null),
                    scope3.get(ApplyConsentsUseCase::class, null, null),
                    scope3.get(TrackScreenUseCase::class, null, null),
                    scope3.get(PerformDeferredTrackingOperationsUseCase::class, null, null),
                    scope3.get(ServiceConsentMapper::class, null, null),
                    scope3.get(TrackUserDetailsForPersonalizationUseCase::class, null, null),
                    scope3.get(InitializeServiceConsentUseCase::class, null, null),
                    scope3.get(SearchSuggestionsNavDirectionsFlowProviderDelegate::class, null, null),
                    scope3.get(FetchAndStoreCohortsUseCase::class, null, null),
                    scope3.get(ConnectToStreamingShowSocketUseCase::class, null, null),
                    scope3.get(DisconnectFromStreamingShowSocketUseCase::class, null, null),
                    scope3.get(CohortProvider::class, null, null),
                )
            }
            // Expects a Boolean at position 0 of the parameters, which becomes the view model's
            // first constructor argument.
            18 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3
                val isFromAccount: Boolean = parametersHolder.elementAt(0, Boolean::class)

                // isFromAccount comes ahead of the three scope lookups. A caller passing true or
                // false therefore decides it per instance, while the two mappers and the
                // repository provider come from the scope.
                CheckAccountStatusViewModel(
                    isFromAccount,
                    scope3.get(CheckAccountStatusMapper::class, null, null),
                    scope3.get(CheckAccountStatusErrorMapper::class, null, null),
                    scope3.get(AccountRepositoryProvider::class, null, null),
                )
            }
            // Expects a ShowFlowProvider at position 0 of the parameters.
            19 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3
                val showFlowProvider: ShowFlowProvider = parametersHolder.elementAt(0, ShowFlowProvider::class)

                // The impression type is fixed to HIGHLIGHTED_PRODUCTS, so every tracker built
                // through this index gets that type, and only the show flow provider varies
                // between calls.
                StreamingShowImpressionTrackingViewModel.ImpressionTracker(
                    showFlowProvider,
                    scope3.get(ShowAndImpressionTypeToTrackingListNameMapper::class, null, null),
                    StreamingImpressionType.HIGHLIGHTED_PRODUCTS,
                )
            }
            // Not a DI builder: it takes a recorded chat message together with the Throwable
            // raised while mapping it, and it only logs.
            20 -> {
                data class DecomposedParams3(val recordedMessageResponse: RecordedChatMessagesResponse.RecordedMessageResponse, val throwable: Throwable)
                val decomposedParams3 = DecomposedParams3(p1 as RecordedChatMessagesResponse.RecordedMessageResponse, p2 as Throwable)
                val (recordedMessageResponse, throwable) = decomposedParams3

                // The string template embeds the message's toString output in the log text, and
                // the throwable is handed to Logger.e as its first argument.
                Logger.e(throwable, "Couldn't map $recordedMessageResponse")
                // Returning Unit means the failure is logged but not rethrown, and no replacement
                // value is produced.
                Unit
            }
            // Here the ProductListScope arrives as the first argument and the ProductListModel as
            // the second.
            21 -> {
                data class DecomposedParams3(val productListScope: ProductListScope, val productListModel: ProductListModel)
                val decomposedParams3 = DecomposedParams3(p1 as ProductListScope, p2 as ProductListModel)
                val (productListScope, productListModel) = decomposedParams3

                // Every item is converted with the same imported options value and the same
                // productListScope, and the mapped result is what invoke returns.
                productListModel.items.map { productListItem ->
                    productListItem.map(options, productListScope)
                }
            }
            22 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3
                // The four dependencies are fetched into locals in the order Json2, TalleVik,
                // ResponseToLogEntryMapper, ErrorReporter. They are passed in a different order
                // below: Json2, ErrorReporter, ResponseToLogEntryMapper, then TalleVik last.
                val json2: Json2 = scope3.get(Json2::class, null, null)
                val talleVik: TalleVik = scope3.get(TalleVik::class, null, null)
                val responseToLogEntryMapper: ResponseToLogEntryMapper = scope3.get(ResponseToLogEntryMapper::class, null, null)
                val errorReporter: ErrorReporter = scope3.get(ErrorReporter::class, null, null)

                LocalizedApiConfiguration(
                    json2,
                    errorReporter,
                    responseToLogEntryMapper,
                    talleVik,
                )
            }
            // Here the scope is destructured under the name it, and the branch returns a DAO
            // rather than a newly constructed object.
            23 -> {
                data class DecomposedParams3(val it: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (it, parametersHolder) = decomposedParams3

                // Resolves HseDatabase from the scope and returns whatever its dao() call gives,
                // so the DAO comes from whichever database instance the scope hands out.
                it.get<HseDatabase>(HseDatabase::class, null, null).dao()
            }
            // Indexes 24, 25, 26 and 28 are dispatcher-only builders with the same structure as
            // index 5.
            24 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                BannerPromoMapper(
                    scope3.defaultDispatcher,
                )
            }
            25 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                CreatorListTrackingMapper(
                    scope3.defaultDispatcher,
                )
            }
            26 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                LoginStateMapper(
                    scope3.defaultDispatcher,
                )
            }
            27 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // CachedDateParser is nested in ReviewDates and needs the ReviewDateFormatProvider
                // as well as the dispatcher. That makes it the only builder among indexes 24 to 28
                // with a scope lookup.
                ReviewDates.CachedDateParser(
                    scope3.get(ReviewDateFormatProvider::class, null, null),
                    scope3.defaultDispatcher,
                )
            }
            28 -> {
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                RecommendationsResponseBodyMapper(
                    scope3.defaultDispatcher,
                )
            }
            else -> {
                // Reached for any index not matched above, including negatives, yet it still casts
                // the arguments to the usual Scope2 and InjectionParameters pair.
                data class DecomposedParams3(val scope3: Scope2, val parametersHolder: InjectionParameters)
                val decomposedParams3 = DecomposedParams3(p1 as Scope2, p2 as InjectionParameters)
                val (scope3, parametersHolder) = decomposedParams3


                // The fallback always yields a RecommendationItemToEntityMapper, so an unexpected
                // index builds this mapper rather than raising an error.
                RecommendationItemToEntityMapper(
                    scope3.defaultDispatcher,
                )
            }
        }
    }
}
