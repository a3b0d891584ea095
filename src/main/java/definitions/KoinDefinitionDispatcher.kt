/*
 * Builds objects for a Koin module, handles two mapping-failure logs, reads a character, rounds a
 * half-size and packs values for saving, all behind one two-argument function object. Each
 * instance is fixed to one branch by the integer passed at construction, so one class can stand in
 * for many distinct lambdas. For dependency definitions, the first argument is the Koin Scope and
 * the second is the ParametersHolder. Each such branch resolves its collaborators with scope.get
 * in constructor-argument order and returns a new instance. Other branches reinterpret the two
 * arguments as their own inputs, such as a failed value with its Throwable, a text with an index,
 * or a saver scope with a value.
 */
package definitions

import app.account.mapper.AccountIdentifierMapper
import account.ui.mapper.AccountWithoutConfirmationMapper
import account.ui.mapper.EmailOrCustomerNumberMapper
import app.address.AddressRepositoryHolder
import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import cache.InMemoryCache
import app.koin.modules.UriCampaignMapper
import app.product.tracking.AddToCartEventMapper
import changepassword.ChangePasswordErrorMapper
import app.checkout.mapper.BankAccountInfoMapper
import com.urbanairship.UAirship
import app.config.holder2.LocalizedConfigRepositoryHandle
import ui.consent.dialog.ConsentDialogController
import app.mappers.CountryCodeParser
import de.galronia.app.account.AccountWithoutConfirmationViewModel
import de.galronia.app.addresssuggestion.AddressSuggestionViewModel
import de.galronia.app.addresssuggestion.mapper.AddressSuggestionMapper
import de.galronia.app.addresssuggestion.mapper.AddressUiInfoToPostalAddressMapper
import de.galronia.app.checkout.old.mapper.DeliveryAddressToAddressMapper
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.data.error.mapper.RenreZoHttpExceptionToErrorMapper
import de.galronia.app.deeplink.mapper.DeepLinkUriToNavigationDestinationMapper
import de.galronia.app.domain.address.usecase.AddDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.AddLightAccountInvoiceAddressUseCase
import de.galronia.app.domain.address.usecase.EditInvoiceAddressUseCase
import de.galronia.app.domain.address.usecase.ReplaceDeliveryAddressUseCase
import de.galronia.app.domain.login.usecase.LogoutUseCase
import de.galronia.app.domain.login.usecase.RefreshSessionIfCustomerIdIsEmptyUseCase
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCampaignIdUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.GetIsShowEligibleForSurveyUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.SubmitShowRatingUseCase
import de.galronia.app.domain.tracking.common.UpdateAccountTypeEventPropertyUseCase
import de.galronia.app.domain.tracking.deeplink.TrackDeepLinkOpenUseCase
import de.galronia.app.domain.voucher.usecase.ValidateLiveStreamVoucherUseCase
import de.galronia.app.domain.wishlist.usecase.FetchWishListUseCase
import de.galronia.app.dynamiccontent.mapper.OnDynamicContentProductListViewUiEventToDynamicContentEffectMapper
import de.galronia.app.dynamiccontent.mapper.ProductListViewToProductsMapper
import de.galronia.app.main.MainViewModel
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.product.detail.mapper.ProductToWebViewNavArgsMapper
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.search.result.mapper.model.FacetGroupAndSelectedFilters
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import de.galronia.app.zenvivel.player.manager.StreamingShowProductsManager
import de.galronia.app.zenvivel.player.mapper.StreamingShowProductItemUiStateMapper
import de.galronia.app.zenvivel.player.tracking.StreamingShowVisibleProductItemsTrackingDelegate
import de.galronia.app.zenvivel.player.tracking.click.StreamingShowProductClickItemTrackingDelegate
import de.galronia.app.zenvivel.show.upcoming.model.UpcomingStreamProductItemUiModel
import de.galronia.app.wishlist.mapper.WishListItemToWishListItemUiModelMapper
import dispatchers.defaultDispatcher
import app.factory2.ApplicationRepositoryAccess
import app.factory2.ApplicationRepositoryWrapper
import app.factory2.TrackingProvider
import zm.FilterSelectionUpdater
import app.filter.reducer.ClearAllFilterReducer
import inappmessage.InAppImpressionTracker
import io.DispatcherBoundComponentThree
import app.deeplink.mapper.NotificationDestinationMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import order.PaymentTypeMapper
import app.data.util.SetDefaultPaymentMethodRequestMapper
import productinfo.ProductInformationMapper
import productmapper.DeliveryTimeMapper
import productmapper.DimensionLabelMapper
import product.sku.ProductSkuNormalizer
import app.product.usecase.ProductLoader
import app.repositories.ApplicationRepositoryHolder
import app.session.flow.SessionFlowHolder
import mapper.ShowNavigationMapper
import app.error.mapper2.RenreZoConfirmationErrorMapper
import app.error.mapper2.RenreZoRegistrationErrorMapper
import streaming.ProductSource
import addressSuggestion.AddressSuggestionErrorMapper
import app.domain.survey.StreamingShowRepositoryHolder
import app.domain.survey.StreamingShowRepositoryProvider
import app.domain.sync.ApplicationRepositoryHolderD
import app.tracking13.IntentTracker
import app.tracking13.TrackingSource2
import app.mapping.TvShowProductMapper
import upcoming.mapper.ErrorToUiStateMapper
import app.wishlist.usecase.GetIsWishListMigratedFlowUseCase
import app.wishlist.usecase.GetWishListCountFlowUseCase

/**
 * Koin definitions, error loggers and savers bundled in one function object; [kind] selects the body.
 */
class KoinDefinitionDispatcher(@JvmField val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * Both arguments are cast unchecked inside each branch, so a caller that passes the wrong
     * types for its kind gets a ClassCastException at the cast. The result is Any? and must be
     * cast by the caller; the two logging kinds return Unit.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // The kind field is read on every call, and any value outside 0 to 28, including
        // negatives, falls through to the else branch rather than failing.
        return when (kind) {
            // Kind 0 reads the first argument as an Int size and the second as a LayoutDirection.
            // Both direction branches add zero, since 0.0f * -1 is -0.0f, so the factor is always
            // 1 and the result is the rounded half of size.
            0 -> {
                val size = first as Int
                // Worked example: a size of 7 gives 7 / 2.0f = 3.5f, and Math.round returns 4. A
                // size of 6 gives 3, and a size of -3 gives -1.5f, which rounds up to -1 because
                // Math.round rounds halves toward positive infinity.
                Math.round(
                    (1 + (if (second as LayoutDirection != LayoutDirection.Ltr) 0.0f * -1 else 0.0f)) *
                        ((size - 0) / 2.0f)
                )
            }
            // Kinds 1, 2, 3, 6, 10, 11, 25, 26, 28 and the else branch share one shape: take a
            // dispatcher from the scope and hand it to a single-argument constructor. Whether Koin
            // reuses the result depends on how the definition is registered, not on this code.
            1 -> {
                val scope = first as Scope
                val dispatcher = scope.defaultDispatcher()
                ErrorToUiStateMapper(dispatcher)
            }
            2 -> {
                val scope = first as Scope
                val dispatcher = scope.defaultDispatcher()
                DimensionLabelMapper(dispatcher)
            }
            3 -> {
                val scope = first as Scope
                val dispatcher = scope.defaultDispatcher()
                DispatcherBoundComponentThree(dispatcher)
            }
            4 -> {
                val scope = first as Scope
                // androidContext only works when Koin was started with an Android context;
                // otherwise the resolution fails before the mapper is built.
                val context = scope.androidContext()
                val deliveryTimeMapper = scope.get<DeliveryTimeMapper>()
                // Resolution is keyed by PriceMapper.Impl itself, so a definition bound only under
                // another type will not satisfy this lookup.
                val priceMapper = scope.get<PriceMapper.Impl>()
                val dispatcher = scope.defaultDispatcher()
                WishListItemToWishListItemUiModelMapper(context, deliveryTimeMapper, priceMapper, dispatcher)
            }
            5 -> {
                val scope = first as Scope
                val countryCodeParser = scope.get<CountryCodeParser>()
                val dispatcher = scope.defaultDispatcher()
                // The parser is resolved from the scope, so the mapper receives whatever
                // CountryCodeParser definition is in the graph.
                DeliveryAddressToAddressMapper(countryCodeParser, dispatcher)
            }
            6 -> {
                val scope = first as Scope
                val dispatcher = scope.defaultDispatcher()
                BankAccountInfoMapper(dispatcher)
            }
            7 -> {
                val scope = first as Scope
                // This mapper depends on ProductListViewToProductsMapper being resolvable in the
                // same scope; a missing definition makes the whole resolution fail.
                val productsMapper = scope.get<ProductListViewToProductsMapper>()
                val dispatcher = scope.defaultDispatcher()
                OnDynamicContentProductListViewUiEventToDynamicContentEffectMapper(productsMapper, dispatcher)
            }
            8 -> {
                val scope = first as Scope
                val dispatcher = scope.defaultDispatcher()
                val selectionUpdater = scope.get<FilterSelectionUpdater>()
                // Unlike the neighbouring mappers, the dispatcher is the first constructor
                // argument here and the selection updater comes second.
                ClearAllFilterReducer(dispatcher, selectionUpdater)
            }
            9 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                val informationMapper = scope.get<ProductInformationMapper>()
                val dispatcher = scope.defaultDispatcher()
                // A nested ProductInformation type is built here, not the outer
                // ProductToWebViewNavArgsMapper, and it receives the application-level context
                // from androidContext.
                ProductToWebViewNavArgsMapper.ProductInformation(context, informationMapper, dispatcher)
            }
            10 -> {
                val scope = first as Scope
                val dispatcher = scope.defaultDispatcher()
                EmailOrCustomerNumberMapper(dispatcher)
            }
            11 -> {
                val scope = first as Scope
                val dispatcher = scope.defaultDispatcher()
                ChangePasswordErrorMapper(dispatcher)
            }
            12 -> {
                val scope = first as Scope
                // The nine collaborators are fetched in the same order as the
                // StreamingShowProductsManager constructor takes them, so each local lines up with
                // its position in the call below.
                val productSource = scope.get<ProductSource>()
                val productLoader = scope.get<ProductLoader>()
                val skuNormalizer = scope.get<ProductSkuNormalizer>()
                val voucherUseCase = scope.get<ValidateLiveStreamVoucherUseCase>()
                val configHandle = scope.get<LocalizedConfigRepositoryHandle>()
                val mapper = scope.get<CommonProductInformationProviderToProductItemUiModelMapper>()
                val delegate = scope.get<StreamingShowVisibleProductItemsTrackingDelegate>()
                val clickDelegate = scope.get<StreamingShowProductClickItemTrackingDelegate>()
                val uiStateMapper = scope.get<StreamingShowProductItemUiStateMapper>()
                StreamingShowProductsManager(
                    productSource, productLoader, skuNormalizer, voucherUseCase, configHandle, mapper,
                    delegate, clickDelegate, uiStateMapper
                )
            }
            // ConsentDialogController takes no dependencies, so both arguments are ignored and a
            // new controller is returned on each call.
            13 -> ConsentDialogController()
            14 -> {
                val scope = first as Scope
                // A string resource is looked up by its fixed numeric id through the Android
                // context, so the value follows the context's current resources, such as the
                // locale, at resolution time.
                scope.androidContext().getString(2132018364)
            }
            15 -> {
                val scope = first as Scope
                // Kinds 15 and 16 are the only branches that read the ParametersHolder, so their
                // injection sites must pass values with parametersOf.
                val parameters = second as ParametersHolder
                // Destructuring takes the first injection parameter and types it as String; the
                // view model receives it as its first constructor argument.
                val (parameter: String) = parameters
                val configHandle = scope.get<LocalizedConfigRepositoryHandle>()
                val confirmationMapper = scope.get<AccountWithoutConfirmationMapper>()
                // EmailOrCustomerNumberMapper is the type that kind 10 constructs, so this view
                // model relies on that definition being registered.
                val customerNumberMapper = scope.get<EmailOrCustomerNumberMapper>()
                AccountWithoutConfirmationViewModel(parameter, configHandle, confirmationMapper, customerNumberMapper)
            }
            16 -> {
                val scope = first as Scope
                val parameters = second as ParametersHolder
                // The Context comes from the injection parameters, not from scope.androidContext,
                // so the caller's own context is used and is passed last to MainViewModel.
                val (context: Context) = parameters
                val repositoryHolderD = scope.get<ApplicationRepositoryHolderD>()
                val wishListCountUseCase = scope.get<GetWishListCountFlowUseCase>()
                val repositoryAccess = scope.get<ApplicationRepositoryAccess>()
                val repositoryProvider = scope.get<StreamingShowRepositoryProvider>()
                val trackDeepLinkOpenUseCase = scope.get<TrackDeepLinkOpenUseCase>()
                val logoutUseCase = scope.get<LogoutUseCase>()
                val identifierMapper = scope.get<AccountIdentifierMapper>()
                val refreshSessionUseCase = scope.get<RefreshSessionIfCustomerIdIsEmptyUseCase>()
                val repositoryHolder = scope.get<StreamingShowRepositoryHolder>()
                val mapper = scope.get<DeepLinkUriToNavigationDestinationMapper>()
                val campaignMapper = scope.get<UriCampaignMapper>()
                val notificationMapper = scope.get<NotificationDestinationMapper>()
                val showNavigationMapper = scope.get<ShowNavigationMapper>()
                val manager = scope.get<PlayerEventsTrackingManager>()
                val submitShowRatingUseCase = scope.get<SubmitShowRatingUseCase>()
                val surveyEligibilityUseCase = scope.get<GetIsShowEligibleForSurveyUseCase>()
                val wishListMigratedUseCase = scope.get<GetIsWishListMigratedFlowUseCase>()
                val fwluc = scope.get<FetchWishListUseCase>()
                val cacheSearchUseCase = scope.get<CacheSearchResultQueryFromCampaignIdUseCase>()
                val intentTracker = scope.get<IntentTracker>()
                val trackingSource = scope.get<TrackingSource2>()
                val navigationTrackingManager = scope.get<NavigationTrackingManager>()
                val trackingProvider = scope.get<TrackingProvider>()
                val repositoryWrapper = scope.get<ApplicationRepositoryWrapper>()
                val applicationRepositoryHolder = scope.get<ApplicationRepositoryHolder>()
                val sessionFlowHolder = scope.get<SessionFlowHolder>()
                // InitializationUseCases is resolved as a single bundled object rather than as
                // separate use cases.
                val cases = scope.get<InitializationUseCases>()
                // The constructor takes its arguments positionally in this order, and the fetches
                // above follow the same sequence, ending with the caller-supplied context.
                MainViewModel(
                    repositoryHolderD, wishListCountUseCase, repositoryAccess, repositoryProvider,
                    trackDeepLinkOpenUseCase, logoutUseCase, identifierMapper, refreshSessionUseCase,
                    repositoryHolder, mapper, campaignMapper, notificationMapper, showNavigationMapper, manager,
                    submitShowRatingUseCase, surveyEligibilityUseCase, wishListMigratedUseCase, fwluc,
                    cacheSearchUseCase, intentTracker, trackingSource, navigationTrackingManager, trackingProvider,
                    repositoryWrapper, applicationRepositoryHolder, sessionFlowHolder, cases, context
                )
            }
            17 -> {
                val scope = first as Scope
                val addDeliveryAddressUseCase = scope.get<AddDeliveryAddressUseCase>()
                val replaceDeliveryAddressUseCase = scope.get<ReplaceDeliveryAddressUseCase>()
                val editInvoiceAddressUseCase = scope.get<EditInvoiceAddressUseCase>()
                val addressRepositoryHolder = scope.get<AddressRepositoryHolder>()
                // DeliveryAddressToAddressMapper is the type that kind 5 builds, so this view
                // model shares that definition's output.
                val deliveryAddressMapper = scope.get<DeliveryAddressToAddressMapper>()
                val postalAddressMapper = scope.get<AddressUiInfoToPostalAddressMapper>()
                val suggestionMapper = scope.get<AddressSuggestionMapper>()
                val errorMapper = scope.get<AddressSuggestionErrorMapper>()
                val invoiceAddressUseCase = scope.get<AddLightAccountInvoiceAddressUseCase>()
                val uatepuc = scope.get<UpdateAccountTypeEventPropertyUseCase>()
                AddressSuggestionViewModel(
                    addDeliveryAddressUseCase, replaceDeliveryAddressUseCase, editInvoiceAddressUseCase,
                    addressRepositoryHolder, deliveryAddressMapper, postalAddressMapper, suggestionMapper,
                    errorMapper, invoiceAddressUseCase, uatepuc
                )
            }
            18 -> {
                // Kind 18 is an error callback. The first argument is the facet group and
                // selection that failed to map, and the second is the Throwable; the branch logs
                // both and returns Unit.
                val filters = first as FacetGroupAndSelectedFilters
                val throwable = second as Throwable
                val logger = gt.a_2.a
                // simpleName is taken from the class literal, so the message names the target type
                // as FilterGroupUiModel without its package.
                val modelName = FilterGroupUiModel::class.simpleName
                // The input object is concatenated with its toString, so the logged text is only
                // as informative as that representation.
                logger.n(throwable, "Couldn't map " + filters + " into " + modelName)
                Unit
            }
            19 -> {
                // Kind 19 follows the same pattern for a Product that could not become an
                // UpcomingStreamProductItemUiModel, but it uses a different logger method than
                // kind 18.
                val product = first as Product
                val throwable = second as Throwable
                val logger = gt.a_2.a
                val modelName = UpcomingStreamProductItemUiModel::class.simpleName
                logger.e(throwable, "Could not map \$" + product + " to  " + modelName)
                Unit
            }
            20 -> {
                // Kind 20 returns the character at the given position of the text, so it behaves
                // like a two-argument charAt.
                val text = first as CharSequence
                val index = second as Int
                // Indexing throws IndexOutOfBoundsException unless index is in 0 until
                // text.length.
                text[index]
            }
            21 -> {
                // Kind 21 turns a list into a new list of saved forms, one entry per element,
                // keeping the original order.
                val saverScope = first as s0.q_2
                val ranges = second as List<*>
                val size = ranges.size
                // The result list is presized to the input size, so it does not need to grow while
                // being filled; an empty input yields an empty list.
                val saved = ArrayList<Any?>(size)
                val count = ranges.size
                // An index loop is used instead of an iterator; the bound is read once before the
                // loop starts.
                for (position in 0 until count) {
                    // Each element is cast before conversion, so a list holding any other element
                    // type throws ClassCastException partway through, and no partial result is
                    // returned.
                    saved.add(e1.C_2.a(ranges[position] as e1.b_2.c_2, e1.C_2.b_5, saverScope))
                }
                saved
            }
            22 -> {
                // Kind 22 packs one value into a fixed nine-slot array; each slot index is tied to
                // one field, from a through i in order, so reordering the assignments changes what
                // each position holds.
                val values = arrayOfNulls<Any>(9)
                val saverScope = first as s0.q_2
                val style = second as e1.w_2
                val firstValue = style.a
                // Slots 0, 1 and 7 are wrapped directly from their fields, while the remaining
                // slots go through the same conversion call with a per-slot second argument and
                // the shared saver scope.
                values[0] = p1.g_2(firstValue)
                val secondValue = style.b
                values[1] = p1.i_2(secondValue)
                val thirdValue = style.c
                // The third field is wrapped first and only then converted, so the saved form is
                // taken from the wrapper rather than from the raw field.
                values[2] = e1.C_2.a(s1.p_2(thirdValue), e1.C_2.q, saverScope)
                val fourthValue = style.d
                val fourthDefault = p1.l_2.c
                values[3] = e1.C_2.a(fourthValue, e1.C_2.l, saverScope)
                val fifthValue = style.e
                val fifthDefault = e1.z_2.b
                values[4] = e1.C_2.a(fifthValue, e1.E_2.a, saverScope)
                val sixthValue = style.f
                val sixthDefault = p1.f_2.c
                values[5] = e1.C_2.a(sixthValue, e1.C_2.u, saverScope)
                val seventhValue = style.g
                values[6] = e1.C_2.a(p1.e_2(seventhValue), e1.E_2.b, saverScope)
                val eighthValue = style.h
                values[7] = p1.d_2(eighthValue)
                values[8] = e1.C_2.a(style.i, e1.E_2.c, saverScope)
                kotlin.collections.t_2.f(values)
            }
            23 -> {
                val scope = first as Scope
                // The impression tracker is built from two scope lookups, the Airship in-app
                // component and the UAirship instance, and needs both to be registered.
                val inAppComponent = scope.get<com.urbanairship.iam.c_2>()
                val airship = scope.get<UAirship>()
                InAppImpressionTracker(inAppComponent, airship)
            }
            // InMemoryCache has no dependencies, so the arguments are ignored and every call
            // returns a new, separate cache.
            24 -> InMemoryCache()
            25 -> {
                val scope = first as Scope
                val dispatcher = scope.defaultDispatcher()
                AddToCartEventMapper(dispatcher)
            }
            26 -> {
                val scope = first as Scope
                val dispatcher = scope.defaultDispatcher()
                TvShowProductMapper(dispatcher)
            }
            27 -> {
                val scope = first as Scope
                val registrationErrorMapper = scope.get<RenreZoRegistrationErrorMapper>()
                val confirmationErrorMapper = scope.get<RenreZoConfirmationErrorMapper>()
                val dispatcher = scope.defaultDispatcher()
                // The two error mappers are resolved before the dispatcher, matching the order the
                // HTTP-exception mapper's constructor takes them.
                RenreZoHttpExceptionToErrorMapper(registrationErrorMapper, confirmationErrorMapper, dispatcher)
            }
            28 -> {
                val scope = first as Scope
                val dispatcher = scope.defaultDispatcher()
                PaymentTypeMapper(dispatcher)
            }
            else -> {
                // The else branch doubles as the definition for kind 29, so a kind value outside
                // the handled range also silently produces a SetDefaultPaymentMethodRequestMapper.
                val scope = first as Scope
                val dispatcher = scope.defaultDispatcher()
                SetDefaultPaymentMethodRequestMapper(dispatcher)
            }
        }
    }
}
