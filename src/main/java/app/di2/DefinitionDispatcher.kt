/*
 * Builds objects on demand for a Koin container through one two-argument function object. Its
 * integer factoryId, fixed at construction, selects the routine each call runs. invoke casts its
 * untyped arguments, in most cases to a Koin Scope and ParametersHolder, and hands them to a
 * private builder that resolves constructor dependencies from that scope and returns a new
 * instance. Ids 19 and 20 differ: they take other argument types and return a two-element list
 * rather than a constructed object. The class holds no state beyond factoryId, so one instance can
 * be invoked any number of times, and each call builds afresh.
 */
package app.di2

import de.galronia.app.account.mapper.AccountInformationToCompleteAccountUiStateMapper
import de.galronia.app.checkout.old.viewmodel.PaymentFragmentViewModel
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.tracking.post.mapper.PostListTrackingInfoAndScreenNameToPostPropertyMapMapper
import de.galronia.app.pdf.viewmodel.PdfViewModel
import de.galronia.app.search.filter.FilterSelectionViewModel
import de.galronia.app.search.result.reducer.SearchResultUiStateReducer
import de.galronia.app.zenvivel.feed.mapper.StreamsFeedMapper
import de.galronia.app.zenvivel.feed.post.mapper.ProductsToProductsUiStateMapper
import de.galronia.app.zenvivel.player.viewmodel.StreamingShowImpressionTrackingViewModel
import de.galronia.app.zenvivel.tracking.model.StreamingImpressionType
import de.galronia.app.zenvivel.voucher.delegate.VoucherEventHandlerDelegate

import e1.C_2
import e1.b_2

import K1.f_2

import p1.m_2

import s0.q_2

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import account.AccountStatusMapper
import app.network2.LocalizedBackendApiConfig
import app.data.util.AddBankAccountRequestMapper
import checkout.CheckoutConfigHolder
import app.mapper2.MarketConsentRequestMapper
import app.mappers.CountryCodeLabelMapper
import app.koin.modules.PasswordDeepLinkMapper
import dispatchers.defaultDispatcher
import app.tracking.mapper.ErrorPropertyMapper
import follow.FollowingStateToFollowUiStateMapper
import legals.LegalsPdfNavigation.LegalsPdfNavMapper
import orders.PreviousOrderDateParser.FallbackDateParser
import app.resetpassword.mapper.ResetPasswordErrorMapper
import app.recommendation.tracking2.AddToBasketRecommendationsVisibleProductsMapper
import recommendation.mapper.RecommendationTrackingInformationMapper
import mapper.RecordingOffsetsMapper
import app.wishlist.visibility.WishListVisibleItemsProcessor

/** Dispatches to the definition or saver selected by [factoryId]. */
class DefinitionDispatcher(@JvmField val factoryId: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The arguments are untyped so that one class can serve every registered definition. The casts
     * throw ClassCastException when the caller passes types that do not match the chosen id, for
     * example a p1 that is not a Scope for id 0.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // Ids 0 through 28 each map to one builder. Any other value, including a negative one,
        // falls to the else branch, so an id of 29 or 99 builds an
        // AddToBasketRecommendationsVisibleProductsMapper instead of failing.
        when (factoryId) {
            0 -> {
                return createLegalsPdfNavMapper(p1 as Scope, p2 as ParametersHolder)
            }
            1 -> {
                return createStreamsFeedMapper(p1 as Scope, p2 as ParametersHolder)
            }
            2 -> {
                return createFollowingStateToFollowUiStateMapper(p1 as Scope, p2 as ParametersHolder)
            }
            3 -> {
                return createRecordingOffsetsMapper(p1 as Scope, p2 as ParametersHolder)
            }
            4 -> {
                return createProductsToProductsUiStateMapper(p1 as Scope, p2 as ParametersHolder)
            }
            5 -> {
                return createCountryCodeLabelMapper(p1 as Scope, p2 as ParametersHolder)
            }
            6 -> {
                return createCommonProductInformationProviderToProductItemUiModelMapper(p1 as Scope, p2 as ParametersHolder)
            }
            7 -> {
                return createPasswordDeepLinkMapper(p1 as Scope, p2 as ParametersHolder)
            }
            8 -> {
                return createRecommendationTrackingInformationMapper(p1 as Scope, p2 as ParametersHolder)
            }
            9 -> {
                return createAccountInformationToCompleteAccountUiStateMapper(p1 as Scope, p2 as ParametersHolder)
            }
            10 -> {
                return createResetPasswordErrorMapper(p1 as Scope, p2 as ParametersHolder)
            }
            11 -> {
                return createSearchResultUiStateReducer(p1 as Scope, p2 as ParametersHolder)
            }
            12 -> {
                return createVoucherEventHandlerDelegate(p1 as Scope, p2 as ParametersHolder)
            }
            13 -> {
                return createCheckoutConfigHolder(p1 as Scope, p2 as ParametersHolder)
            }
            14 -> {
                return createWishListVisibleItemsProcessor(p1 as Scope, p2 as ParametersHolder)
            }
            15 -> {
                return createPaymentFragmentViewModel(p1 as Scope, p2 as ParametersHolder)
            }
            16 -> {
                return createFilterSelectionViewModel(p1 as Scope, p2 as ParametersHolder)
            }
            17 -> {
                return createPdfViewModel(p1 as Scope, p2 as ParametersHolder)
            }
            18 -> {
                return createImpressionTrackingViewModel(p1 as Scope, p2 as ParametersHolder)
            }
            // Unlike their neighbours, ids 19 and 20 take a q_2 and a value object instead of a
            // Scope and ParametersHolder, and they return a list.
            19 -> {
                return saveWithNestedSaver(p1 as q_2, p2 as b_2)
            }
            20 -> {
                return saveWithBoxedValue(p1 as q_2, p2 as m_2)
            }
            21 -> {
                return createLocalizedBackendApiConfig(p1 as Scope, p2 as ParametersHolder)
            }
            22 -> {
                return createDatabaseDao(p1 as Scope, p2 as ParametersHolder)
            }
            23 -> {
                return createErrorPropertyMapper(p1 as Scope, p2 as ParametersHolder)
            }
            24 -> {
                return createPostListTrackingInfoAndScreenNameToPostPropertyMapMapper(p1 as Scope, p2 as ParametersHolder)
            }
            25 -> {
                return createMarketConsentRequestMapper(p1 as Scope, p2 as ParametersHolder)
            }
            26 -> {
                return createFallbackDateParser(p1 as Scope, p2 as ParametersHolder)
            }
            27 -> {
                return createAddBankAccountRequestMapper(p1 as Scope, p2 as ParametersHolder)
            }
            28 -> {
                return createAccountStatusMapper(p1 as Scope, p2 as ParametersHolder)
            }
            else -> {
                // This default branch is also the builder for every id not listed above.
                return createAddToBasketRecommendationsVisibleProductsMapper(p1 as Scope, p2 as ParametersHolder)
            }
        }
    }
    /**
     * No scope.get() call names a type. Koin's reified get infers the requested type from the
     * matching constructor parameter, so reordering or retyping those parameters changes which
     * definitions are looked up. A type with no definition in the scope fails resolution here.
     */
    private fun createLocalizedBackendApiConfig(scope: Scope, parameters: ParametersHolder): LocalizedBackendApiConfig {
        return LocalizedBackendApiConfig(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),

        )
    }
    /**
     * Returns Any because the DAO is taken from the HseDatabase instance found in the scope rather
     * than built here. Every call asks the database for its dao again.
     */
    private fun createDatabaseDao(scope: Scope, parameters: ParametersHolder): Any {
        return scope.get<HseDatabase>().dao()
    }
    /**
     * Many builders below pass scope.defaultDispatcher() as their last argument, giving the object
     * the coroutine dispatcher resolved from the same scope.
     */
    private fun createErrorPropertyMapper(scope: Scope, parameters: ParametersHolder): ErrorPropertyMapper {
        return ErrorPropertyMapper(scope.defaultDispatcher())
    }
    /**
     * Resolves one dependency by inferred type, then passes the default dispatcher as the second
     * argument.
     */
    private fun createPostListTrackingInfoAndScreenNameToPostPropertyMapMapper(scope: Scope, parameters: ParametersHolder): PostListTrackingInfoAndScreenNameToPostPropertyMapMapper {
        return PostListTrackingInfoAndScreenNameToPostPropertyMapMapper(
            scope.get(),
            scope.defaultDispatcher(),

        )
    }
    private fun createMarketConsentRequestMapper(scope: Scope, parameters: ParametersHolder): MarketConsentRequestMapper {
        return MarketConsentRequestMapper(scope.defaultDispatcher())
    }
    private fun createFallbackDateParser(scope: Scope, parameters: ParametersHolder): FallbackDateParser {
        return FallbackDateParser(
            scope.get(),
            scope.defaultDispatcher(),

        )
    }
    private fun createAddBankAccountRequestMapper(scope: Scope, parameters: ParametersHolder): AddBankAccountRequestMapper {
        return AddBankAccountRequestMapper(scope.defaultDispatcher())
    }
    /**
     * androidContext() reads the Context registered with the Koin application, and that Context is
     * passed ahead of the dispatcher.
     */
    private fun createLegalsPdfNavMapper(scope: Scope, parameters: ParametersHolder): LegalsPdfNavMapper {
        return LegalsPdfNavMapper(
            scope.androidContext(),
            scope.defaultDispatcher(),

        )
    }
    private fun createAccountStatusMapper(scope: Scope, parameters: ParametersHolder): AccountStatusMapper {
        return AccountStatusMapper(
            scope.get(),
            scope.defaultDispatcher(),

        )
    }
    /**
     * Takes three arguments in this order: the Android context, one dependency inferred from the
     * second constructor parameter, and the default dispatcher.
     */
    private fun createAccountInformationToCompleteAccountUiStateMapper(scope: Scope, parameters: ParametersHolder): AccountInformationToCompleteAccountUiStateMapper {
        return AccountInformationToCompleteAccountUiStateMapper(
            scope.androidContext(),
            scope.get(),
            scope.defaultDispatcher(),

        )
    }
    private fun createResetPasswordErrorMapper(scope: Scope, parameters: ParametersHolder): ResetPasswordErrorMapper {
        return ResetPasswordErrorMapper(scope.defaultDispatcher())
    }
    /**
     * Two scope lookups, resolved by the types of the first two constructor parameters, come
     * before the dispatcher.
     */
    private fun createSearchResultUiStateReducer(scope: Scope, parameters: ParametersHolder): SearchResultUiStateReducer {
        return SearchResultUiStateReducer(
            scope.get(),
            scope.get(),
            scope.defaultDispatcher(),

        )
    }
    /**
     * Ids 12 and 13 build their objects with no dependencies and ignore both scope and parameters,
     * yet each call still returns a new instance.
     */
    private fun createVoucherEventHandlerDelegate(scope: Scope, parameters: ParametersHolder): VoucherEventHandlerDelegate {
        return VoucherEventHandlerDelegate()
    }
    private fun createCheckoutConfigHolder(scope: Scope, parameters: ParametersHolder): CheckoutConfigHolder {
        return CheckoutConfigHolder()
    }
    private fun createWishListVisibleItemsProcessor(scope: Scope, parameters: ParametersHolder): WishListVisibleItemsProcessor {
        return WishListVisibleItemsProcessor(scope.defaultDispatcher())
    }
    /**
     * Only this builder and the impression tracker read runtime parameters. component1() takes the
     * first value supplied at resolution time, so the requester must pass one. For id 15 the
     * arguments are that parameter, six scope lookups by constructor type, then the IO dispatcher
     * and the default dispatcher: nine in all, in that order.
     */
    private fun createPaymentFragmentViewModel(scope: Scope, parameters: ParametersHolder): PaymentFragmentViewModel {
        return PaymentFragmentViewModel(
            parameters.component1(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.ioDispatcher(),
            scope.defaultDispatcher(),

        )
    }
    /**
     * All six dependencies are resolved from the scope by constructor parameter type, and
     * parameters is ignored.
     */
    private fun createFilterSelectionViewModel(scope: Scope, parameters: ParametersHolder): FilterSelectionViewModel {
        return FilterSelectionViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),

        )
    }
    private fun createPdfViewModel(scope: Scope, parameters: ParametersHolder): PdfViewModel {
        return PdfViewModel(
            scope.get(),
            scope.get(),

        )
    }
    /**
     * The first runtime parameter and one scope lookup are combined with
     * StreamingImpressionType.PRODUCT_DRAWER. That type is fixed here, so every instance built for
     * id 18 uses the product drawer impression type.
     */
    private fun createImpressionTrackingViewModel(scope: Scope, parameters: ParametersHolder): StreamingShowImpressionTrackingViewModel.ImpressionTrackingVariantB {
        return StreamingShowImpressionTrackingViewModel.ImpressionTrackingVariantB(
            parameters.component1(),
            scope.get(),
            StreamingImpressionType.PRODUCT_DRAWER,

        )
    }
    /**
     * The list has two entries, and whoever reads it back depends on their order. The first is
     * value.e as it is; the second is computed from value.d together with the scope.
     */
    private fun saveWithNestedSaver(scope: q_2, value: b_2): List<Any?> {
        return listOf(
            value.e,
            C_2.a(value.d, C_2.a_5, scope),

        )
    }
    /**
     * The list has two entries: first the result of m_2.a_2 applied to value.a, then value.b as it
     * is.
     */
    private fun saveWithBoxedValue(scope: q_2, value: m_2): List<Any?> {
        val boxed = m_2.a_2(value.a)
        val saver: f_2 = C_2.a_5
        return listOf(
            boxed,
            value.b,

        )
    }
    private fun createRecommendationTrackingInformationMapper(scope: Scope, parameters: ParametersHolder): RecommendationTrackingInformationMapper {
        return RecommendationTrackingInformationMapper(scope.defaultDispatcher())
    }
    private fun createAddToBasketRecommendationsVisibleProductsMapper(scope: Scope, parameters: ParametersHolder): AddToBasketRecommendationsVisibleProductsMapper {
        return AddToBasketRecommendationsVisibleProductsMapper(scope.defaultDispatcher())
    }
    /**
     * Passes the context first and the dispatcher second. Ids 0 and 5 follow the same two-argument
     * pattern.
     */
    private fun createPasswordDeepLinkMapper(scope: Scope, parameters: ParametersHolder): PasswordDeepLinkMapper {
        return PasswordDeepLinkMapper(
            scope.androidContext(),
            scope.defaultDispatcher(),

        )
    }
    private fun createCountryCodeLabelMapper(scope: Scope, parameters: ParametersHolder): CountryCodeLabelMapper {
        return CountryCodeLabelMapper(
            scope.androidContext(),
            scope.defaultDispatcher(),

        )
    }
    /**
     * Two scope lookups, typed by the constructor parameters, come before the default dispatcher.
     */
    private fun createProductsToProductsUiStateMapper(scope: Scope, parameters: ParametersHolder): ProductsToProductsUiStateMapper {
        return ProductsToProductsUiStateMapper(
            scope.get(),
            scope.get(),
            scope.defaultDispatcher(),

        )
    }
    /**
     * This builder and those for ids 1, 3, 8, 10, 14, 23, 25 and 27 take only the default
     * dispatcher, so they need nothing else from the scope.
     */
    private fun createFollowingStateToFollowUiStateMapper(scope: Scope, parameters: ParametersHolder): FollowingStateToFollowUiStateMapper {
        return FollowingStateToFollowUiStateMapper(scope.defaultDispatcher())
    }
    private fun createStreamsFeedMapper(scope: Scope, parameters: ParametersHolder): StreamsFeedMapper {
        return StreamsFeedMapper(scope.defaultDispatcher())
    }
    private fun createRecordingOffsetsMapper(scope: Scope, parameters: ParametersHolder): RecordingOffsetsMapper {
        return RecordingOffsetsMapper(scope.defaultDispatcher())
    }
    /**
     * Has the largest lookup set among the mapper builders. It passes the Android context, five
     * dependencies inferred from constructor parameter types, and then the default dispatcher,
     * seven arguments in all.
     */
    private fun createCommonProductInformationProviderToProductItemUiModelMapper(scope: Scope, parameters: ParametersHolder): CommonProductInformationProviderToProductItemUiModelMapper {
        return CommonProductInformationProviderToProductItemUiModelMapper(
            scope.androidContext(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.defaultDispatcher(),

        )
    }
}
