/*
 * Implements one two-argument function whose behaviour is fixed by the integer id given at
 * construction, with each id selecting one branch of a single when expression. Most branches treat
 * the first argument as a Koin Scope and build an object from dependencies resolved in it. Two
 * branches also read call parameters from the second argument, two branches log a mapping failure,
 * and one performs a single step of a fold over coroutine context elements. Arguments are cast
 * without checks, so a caller must pass exactly the types the chosen branch expects, or the cast
 * throws ClassCastException. The id is the only state an instance holds.
 */
package app.callbacks

import app.address.mapper.PostalAddressToValidationBodyMapper
import app.basket.holder.BasketRepositoryBox
import app.basket.holder.BasketRepositoryHandle
import app.basket.navigation.BasketNavArgs
import app.checkout.mapping.PaymentOptionMapper
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.countryselection.ContextHolder
import app.di.ArrayFoldState
import app.di5.defaultDispatcher
import app.domain.misc.SelectedCountryCodeProvider
import app.dynamiccontent.mapper.StringMapper
import app.errorreporting.ErrorReporter
import ym.SelectedFilterMapper
import logging.Logger
import app.mapper3.ContextElementTransform
import app.network.mapper.ResponseToLogEntryMapper
import app.network2.JsonApiConfig
import app.product.usecase.BasketRepositoryHolder
import app.registration.mapper.SalutationMapper
import app.resetpassword2.ResetPasswordReducer
import app.search.history.SearchHistoryStore
import app.search.mapper.CheckListFilterGroupUiModelMapper
import app.search.mapper.FilterGroupUiModelMapper
import app.serialization.JsonFormat
import app.session.holder.SessionRepositoryHolderB
import app.tracking.mapper5.PropertyScreenNameMapper
import app.ui.ShareIntentFactory
import app.ui.mapper.ThousandsFormatMapper
import app.ui.screens.ScreenViewModel
import de.galronia.app.basket.BasketFragmentViewModel
import de.galronia.app.basket.mapper.BasketPricesMapper
import de.galronia.app.categories.mapper.CategoryListToCompleteCategoriesUiStateMapper
import de.galronia.app.categories.mapper.RootCategoryToRootCategoryUiModelMapper
import de.galronia.app.checkout.old.mapper.AddressToUserInformationUiModelMapper
import de.galronia.app.checkout.old.mapper.InstallmentSummaryMapper
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.mapper.checkout.BasketItemToUiModelMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.order.invoice.mapper.InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper
import de.galronia.app.data.order.invoice.mapper.InvoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper
import de.galronia.app.data.tracking.amplitude.mapper.PromotionBarTitleAndScreenToPromoPropertyMapper
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.click.mapper.product.ProductClickMapper
import de.galronia.app.data.tracking.livetv.mapper.LiveTvTrackingEventProductViewToProductPropertyMapper
import de.galronia.app.data.tracking.livetv.mapper.TvPropertiesToListNameMapper
import de.galronia.app.domain.basket.usecase.GetBasketWithCalculatedTotalsUseCase
import de.galronia.app.domain.login.usecase.LoginUseCase
import de.galronia.app.domain.recommendation.usecase.GetBasketRecommendationsFlowUseCase
import de.galronia.app.domain.recommendation.usecase.GetEmptyBasketRecommendationsUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackBeginCheckoutUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackCartOpenUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.helper.screenrotation.ScreenRotationForTrackingViewModel
import de.galronia.app.login.LoginViewModel
import de.galronia.app.login.reducer.LoginUiStateAndLoginStateToLoginUiStateReducer
import de.galronia.app.model.CustomerIdentifierNavArgs
import de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.result.mapper.FacetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper
import de.galronia.app.search.result.mapper.model.FacetGroupAndSelectedFilters
import de.galronia.app.search.result.tracking.product.click.SearchResultsProductListClickTrackerDelegate
import de.galronia.app.zenvivel.creatorprofile.mapper.CreatorInformationToCreatorProfileCompleteUiStateMapper
import feed.mapper.RelativeTimeMapper
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import productmapper.ToastMapper
import recommendation2.EmptyBasketRecommendationsMapper

/**
 * Shared body of the module's definition and callback lambdas, selected by [id].
 */
class ModuleDefinition(@JvmField val id: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The id is read on every call and never changes, so one instance always runs the same branch.
     * Branches that don't need an argument ignore it, and the return value is whatever that
     * branch's last expression yields.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (id) {
        // Failure callback for mapping a facet group. It logs at warn level and returns Unit, so
        // the caller gets no mapped value back, only the log entry naming the input and the target
        // type.
        0 -> {
            val facet = p1 as FacetGroupAndSelectedFilters
            val throwable = p2 as Throwable
            Logger.warn(throwable, "Couldn't map $facet into ${FilterGroupUiModel::class.simpleName}")
            Unit
        }

        // Works as the operation of a fold over a CoroutineContext. It receives the running
        // accumulator and one element, and returns the same accumulator so the fold can pass it to
        // the next element.
        1 -> {
            val acc = p1 as ArrayFoldState
            val element = p2 as CoroutineContext.Element
            // Elements that are not ContextElementTransform are skipped, so acc.count only counts
            // matching elements. For a context with three elements of which two match, count goes
            // from 0 to 2.
            if (element is ContextElementTransform<*>) {
                val value = element.updateContext(acc.context)
                val index = acc.count
                // acc.values and acc.elements are filled at the same index, so values[i] is always
                // the result of elements[i].updateContext. Both arrays must have room for every
                // matching element, or these writes go out of bounds.
                acc.values[index] = value
                acc.count = index + 1
                // The cast only widens the type parameter, after the is-check above has confirmed
                // the element is a ContextElementTransform.
                @Suppress("UNCHECKED_CAST")
                acc.elements[index] = element as ContextElementTransform<Any?>
            }
            acc
        }

        // From here on, most branches are factory bodies: scope.get resolves each constructor
        // argument from the Koin scope and fails if no definition exists for that type. The
        // arguments are positional, so their order must match the constructor's order.
        2 -> {
            val scope = p1 as Scope
            // Receives the color and checklist group mappers plus the value of
            // defaultDispatcher(scope), which is built from the same scope.
            FilterGroupUiModelMapper(
                scope.get<FacetGroupAndSelectedFiltersToColorFilterGroupUiModelMapper>(),
                scope.get<CheckListFilterGroupUiModelMapper>(),
                defaultDispatcher(scope),
            )
        }

        3 -> {
            val scope = p1 as Scope
            CreatorInformationToCreatorProfileCompleteUiStateMapper(
                scope.get<ThousandsFormatMapper>(),
                defaultDispatcher(scope),
            )
        }

        4 -> {
            val scope = p1 as Scope
            // Needs the Android context held by Koin, so it only works when the container was
            // started with androidContext.
            RelativeTimeMapper(
                scope.androidContext(),
                defaultDispatcher(scope),
            )
        }

        5 -> {
            val scope = p1 as Scope
            ToastMapper(
                scope.androidContext(),
                defaultDispatcher(scope),
            )
        }

        6 -> {
            val scope = p1 as Scope
            // This mapper takes only the Android context and no dispatcher, unlike the
            // neighbouring mappers.
            AddressToUserInformationUiModelMapper(
                scope.androidContext(),
            )
        }

        7 -> {
            val scope = p1 as Scope
            // The price formatter is the nested PriceAndCurrencyCodeToFormattedPriceMapper, not
            // the PriceInformation variant that id 12 builds.
            InstallmentSummaryMapper(
                scope.androidContext(),
                scope.get<PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper>(),
                defaultDispatcher(scope),
            )
        }

        8 -> {
            val scope = p1 as Scope
            StringMapper(
                defaultDispatcher(scope),
            )
        }

        9 -> {
            val scope = p1 as Scope
            // Wraps one resolved mapper and nothing else, and needs no dispatcher.
            SelectedFilterMapper(
                scope.get<FilterUiModelToSearchFilterMapper>(),
            )
        }

        10 -> {
            val scope = p1 as Scope
            CategoryListToCompleteCategoriesUiStateMapper(
                scope.get<RootCategoryToRootCategoryUiModelMapper>(),
                defaultDispatcher(scope),
            )
        }

        11 -> {
            val scope = p1 as Scope
            SalutationMapper(
                defaultDispatcher(scope),
            )
        }

        12 -> {
            val scope = p1 as Scope
            PriceMapper.PriceInformationToFormattedPriceMapper(
                scope.get<LocalizedConfigRepositoryHandle>(),
                defaultDispatcher(scope),
            )
        }

        13 -> {
            val scope = p1 as Scope
            ResetPasswordReducer(
                defaultDispatcher(scope),
            )
        }

        14 -> {
            val scope = p1 as Scope
            // The click tracker is bound to the SearchResultsProduct variant of
            // TrackListClickUseCase, while id 20 resolves the Products variant.
            SearchResultsProductListClickTrackerDelegate(
                scope.get<TrackListClickUseCase.SearchResultsProduct>(),
            )
        }

        15 -> {
            val scope = p1 as Scope
            ContextHolder(
                scope.androidContext(),
            )
        }

        16 -> {
            val scope = p1 as Scope
            ShareIntentFactory(
                scope.androidContext(),
            )
        }

        // The second argument carries the parameters passed at injection time, and elementAt(0,
        // ...) takes the first one as CustomerIdentifierNavArgs. The call fails if no parameter
        // was passed or the first one has a different type.
        17 -> {
            val scope = p1 as Scope
            val parameters = p2 as ParametersHolder
            LoginViewModel(
                parameters.elementAt<CustomerIdentifierNavArgs>(0, CustomerIdentifierNavArgs::class),
                scope.get<LoginUiStateAndLoginStateToLoginUiStateReducer>(),
                scope.get<SelectedCountryCodeProvider>(),
                scope.get<LoginUseCase>(),
            )
        }

        // No dependencies, so the branch ignores both arguments and returns a new instance on
        // every call.
        18 -> {
            ScreenRotationForTrackingViewModel()
        }

        19 -> {
            ScreenViewModel()
        }

        20 -> {
            val scope = p1 as Scope
            val parameters = p2 as ParametersHolder
            // The navigation arguments come from injected parameter 0, and the other eighteen
            // arguments are resolved from the scope in constructor order. Three separate basket
            // repository types are requested, so each must have its own definition.
            BasketFragmentViewModel(
                parameters.elementAt<BasketNavArgs>(0, BasketNavArgs::class),
                scope.get<GetBasketRecommendationsFlowUseCase>(),
                scope.get<GetEmptyBasketRecommendationsUseCase>(),
                scope.get<BasketRepositoryBox>(),
                scope.get<TrackScreenUseCase>(),
                scope.get<TrackBeginCheckoutUseCase>(),
                scope.get<SessionRepositoryHolderB>(),
                scope.get<LocalizedConfigRepositoryHandle>(),
                scope.get<BasketRepositoryHandle>(),
                scope.get<GetBasketWithCalculatedTotalsUseCase>(),
                scope.get<BasketRepositoryHolder>(),
                scope.get<BasketItemToUiModelMapper>(),
                scope.get<BasketPricesMapper>(),
                scope.get<CommonProductInformationProviderToProductItemUiModelMapper>(),
                scope.get<TrackCartOpenUseCase>(),
                scope.get<TrackListClickUseCase.Products>(),
                scope.get<SearchSuggestionsNavDirectionsFlowProviderDelegate>(),
                scope.get<TrackListViewUseCase>(),
                scope.get<EmptyBasketRecommendationsMapper>(),
            )
        }

        // Failure callback for mapping one indexed item. IndexedValue puts both the position and
        // the value into the message, and the log level is error here, whereas id 0 logs at warn.
        21 -> {
            val item = p1 as IndexedValue<*>
            val throwable = p2 as Throwable
            Logger.e(throwable, "Failed to map item: $item to ${ProductProperty.Item::class.simpleName}")
            Unit
        }

        22 -> {
            // Built with no arguments, so each call of this branch yields a separate store.
            SearchHistoryStore()
        }

        23 -> {
            val scope = p1 as Scope
            // Returns the DAO from the resolved database rather than the database itself, so
            // consumers depend on the DAO type.
            scope.get<HseDatabase>().dao()
        }

        24 -> {
            val scope = p1 as Scope
            // The JSON format, error reporter and response-to-log mapper are all resolved from the
            // scope and passed in this order.
            JsonApiConfig(
                scope.get<JsonFormat>(),
                scope.get<ErrorReporter>(),
                scope.get<ResponseToLogEntryMapper>(),
            )
        }

        25 -> {
            val scope = p1 as Scope
            // Unlike most mappers here, the dispatcher comes first and the screen-name mapper
            // second.
            PromotionBarTitleAndScreenToPromoPropertyMapper(
                defaultDispatcher(scope),
                scope.get<PropertyScreenNameMapper>(),
            )
        }

        26 -> {
            val scope = p1 as Scope
            // Combines the product click mapper and the list-name mapper, with the dispatcher
            // passed last.
            LiveTvTrackingEventProductViewToProductPropertyMapper(
                scope.get<ProductClickMapper>(),
                scope.get<TvPropertiesToListNameMapper>(),
                defaultDispatcher(scope),
            )
        }

        27 -> {
            val scope = p1 as Scope
            PaymentOptionMapper(
                defaultDispatcher(scope),
            )
        }

        28 -> {
            val scope = p1 as Scope
            // The order mapper receives the item mapper, so the item mapper's definition must also
            // be resolvable from the same scope.
            InvoiceOrderResponseAndMediaBaseUrlToInvoiceOrderMapper(
                scope.get<InvoiceItemResponseAndMediaBaseUrlToInvoiceItemMapper>(),
                defaultDispatcher(scope),
            )
        }

        else -> {
            // Any id not matched above, including negative ones or ids above 28, lands here and
            // builds the postal address mapper, so this branch also expects a Scope as the first
            // argument.
            val scope = p1 as Scope
            PostalAddressToValidationBodyMapper(
                defaultDispatcher(scope),
            )
        }
    }
}
