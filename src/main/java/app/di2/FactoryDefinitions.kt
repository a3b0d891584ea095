/*
 * Builds and returns objects on request, with each one's dependencies looked up by class from a
 * scope. Each instance holds an index that is fixed at construction, and invoke runs the single
 * branch that matches it. Most branches cast the scope argument to Ps.a_2 and get every
 * constructor argument from it through a(Class, null, null). Mappers also receive a dispatcher
 * from defaultDispatcher, or from ioDispatcher for the streaming socket source. A few branches
 * build nothing: they log a mapping error, forward an Int, unpack two floats, read a field, or
 * draw an icon through a composer.
 */
package app.di2

import app.account.mapper.ProfileMapper
import android.content.Context
import androidx.compose.foundation.layout.p_2
import appconfig.ApplicationRepositoryHolder
import application.ApplicationSetupRepositoryHolder
import application.ApplicationStartRepositoryHolder
import application.RateAppRepositoryHolder
import application.RateAppStateRepositoryHolder
import app.koin.modules.UriCampaignMapper
import content.ContentRepositoryHolder
import app.data.date.DateParsingMapper
import app.mapping.DateTimeFormatProvider
import de.galronia.app.checkout.old.mapper.AddressToAddressUiModelMapper
import de.galronia.app.common.product.mapper.ProductVariantAndCurrencyCodeToProductItemUiModelMapper
import de.galronia.app.data.checkout.mapper.AggregatedVerifyOrderResponseWithBaseUrlToOrderSummaryMapper
import de.galronia.app.data.checkout.mapper.CheckoutOrderItemMapper
import de.galronia.app.data.login.datasource.CredentialsDataSourceImpl
import de.galronia.app.data.order.history.mapper.OrderHistoryDeliveryAddressResponseToOrderDeliveryAddressMapper
import de.galronia.app.data.order.history.mapper.OrderHistoryItemResponseToOrderItemMapper
import de.galronia.app.data.order.history.mapper.OrderHistoryResponseToOrderMapper
import de.galronia.app.data.session.CredentialsDao
import de.galronia.app.data.zenvivel.datasource.StreamingShowsSocketDataSourceImpl
import de.galronia.app.data.tracking.common.mapper.TrackingEventNameAndThrowableToTrackingEventMapper
import de.galronia.app.domain.application.usecase.FetchCrossTrackingTokenIfNeededUseCase
import de.galronia.app.domain.category.usecase.LoadCategoryTreeUseCase
import de.galronia.app.domain.checkout.usecase.AdjustPaymentsByCountryUseCase
import de.galronia.app.domain.recommendation.usecase.ClearPersistedRecommendationsUseCase
import de.galronia.app.domain.recommendation.usecase.TrackBasketEventForRecommendationsUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.ecommerce.productdetailpage.RemoveProductItemTrackingInformationByVariantSkusUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.search.usecase.TrackFilterApplyUseCase
import de.galronia.app.domain.tracking.userproperties.SetInitialUserPropertiesUseCase
import de.galronia.app.domain.tracking.wishlist.TrackAddWishListItemToBasketUseCase
import de.galronia.app.domain.tracking.wishlist.TrackRemoveFromWishlistUseCase
import de.galronia.app.domain.tracking.wishlist.TrackUndoRemoveFromWishlistUseCase
import de.galronia.app.domain.wishlist.usecase.AddToBasketFromWishListUseCase
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import de.galronia.app.domain.wishlist.usecase.FetchWishListUseCase
import de.galronia.app.domain.wishlist.usecase.GetWishListItemsFlowUseCase
import de.galronia.app.domain.wishlist.usecase.MigrateWishListUseCase
import de.galronia.app.domain.wishlist.usecase.RemoveFromWishListUseCase
import de.galronia.app.domain.wishlist.usecase.TrackWishListErrorUseCase
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate
import de.galronia.app.product.addtobasketrecommendation.click.AddToBasketRecommendationsProductListClickTrackingDelegate
import de.galronia.app.rating.RateAppDialogViewModel
import de.galronia.app.search.filter.tracking.FilterTrackerImpl
import de.galronia.app.search.result.mapper.SearchResultAndCurrencyCodeToSearchResultsUiModelMapper
import de.galronia.app.search.result.mapper.SearchResultToCategoryFilterUiModelsMapper
import de.galronia.app.search.suggestion.mapper.SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper
import de.galronia.app.zenvivel.player.chat.viewmodel.RecordedShowChatViewModel
import de.galronia.app.zenvivel.player.util.IsSeasonalContentInStreamsEnabledFlowProviderDelegate
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.wishlist.WishListViewModel
import de.galronia.app.wishlist.click.WishListClickItemTrackingDelegate
import de.galronia.app.wishlist.impression.WishListVisibleItemsTrackingDelegate
import de.galronia.app.wishlist.mapper.WishListStateReducer
import de.galronia.app.wishlist.model.WishListNavArgs
import dispatchers.defaultDispatcher
import dispatchers.ioDispatcher
import app.dynamiccontent.mapper.DynamicElementMapper
import app.featureflag.BooleanFlowSource
import kotlin.collections.t_2
import app.mappers.CountryCodeLabelMapper
import app.mappers.ProductVariantAdapter
import app.mappers.SalutationToStringMapper
import order.BillingAddressMapper
import order.OrderStatusMapper
import order.PaymentTypeMapper
import app.passwordchange.PasswordChangeReducer
import checkout.payment.DefaultPaymentMethods
import app.checkout.payment2.PaymentMethodMapper
import app.checkout.mapper.PurchasedItemMapper
import mapper.RecordingOffsetsMapper
import app.wishlist.usecase.ReviewRepository
import app.search.mapper.CategoryPathMapper
import app.search.mapper.FilterGroupUiModelMapper
import app.search.mapper.FilterOptionCountMapper
import app.search.mapper.SearchRequestSortToSortAttributeUiModelMapper
import app.session.flow.SessionFlowHolder
import socket.SocketConnection
import startup.StartupRepositoryHolder
import app.support.phone.CustomerServiceMapper
import theme.AppDimens
import app.tracking.mapper.ErrorPropertyMapper
import altarix.LinkTrackingMapper
import upcoming.mapper.DateColorMapper
import app.domain.update.InAppUpdatesCompleter
import voucher.VoucherAndCountryCodeToLegalTextMapper
import wishlist.WishListRepositoryHolder
import app.wishlist.mapper.WishListItemToAddMapper
import app.wishlist.mapper.WishListItemToTrackingMapper

class FactoryDefinitions(@JvmField val definitionIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Both arguments are untyped, so each branch casts them to the types it expects. A mismatched
     * scope or parameter throws ClassCastException at the cast, before anything is built. The when
     * covers 0 to 28 without gaps and has an else, so every index returns a value.
     */
    override fun invoke(scope: Any?, parameter: Any?): Any? = when (definitionIndex) {
        // Index 0 builds the search-results mapper from a Context, six sub-mappers resolved by
        // class alone, and the default dispatcher.
        0 -> {
            // Every factory branch casts the scope to Ps.a_2 first. Its a(Class, null, null) call
            // supplies each constructor argument by class. defaultDispatcher and ioDispatcher are
            // extension calls on the same scope object.
            val definitionScope = scope as Ps.a_2
            // Bs.b_2.a takes the scope and returns the Context, which is held in a local here and
            // passed to the mapper below.
            val context: Context = Bs.b_2.a(definitionScope)
            SearchResultAndCurrencyCodeToSearchResultsUiModelMapper(
                context = context,
                productItemUiModelMapper = definitionScope.a(
                    ProductVariantAndCurrencyCodeToProductItemUiModelMapper::class, null, null
                ),
                sortAttributeUiModelMapper = definitionScope.a(
                    SearchRequestSortToSortAttributeUiModelMapper::class, null, null
                ),
                filterOptionCountMapper = definitionScope.a(
                    FilterOptionCountMapper::class, null, null
                ),
                categoryPathMapper = definitionScope.a(
                    CategoryPathMapper::class, null, null
                ),
                filterGroupUiModelMapper = definitionScope.a(
                    FilterGroupUiModelMapper::class, null, null
                ),
                searchResultToCategoryFilterUiModelsMapper = definitionScope.a(
                    SearchResultToCategoryFilterUiModelsMapper::class, null, null
                ),
                dispatcher = definitionScope.defaultDispatcher()
            )
        }
        // Indices 1, 8 and 9 share one shape: a Context from Bs.b_2.a plus the default dispatcher,
        // with nothing else resolved from the scope.
        1 -> {
            val definitionScope = scope as Ps.a_2
            DateColorMapper(
                context = Bs.b_2.a(definitionScope),
                dispatcher = definitionScope.defaultDispatcher()
            )
        }
        // Indices 2, 3, 5, 6, 7, 10 and 25 each build an object whose only argument is the default
        // dispatcher, so they look up nothing else by class.
        2 -> {
            val definitionScope = scope as Ps.a_2
            VoucherAndCountryCodeToLegalTextMapper(defaultDispatcher = definitionScope.defaultDispatcher())
        }
        3 -> {
            val definitionScope = scope as Ps.a_2
            ProductVariantAdapter(defaultDispatcher = definitionScope.defaultDispatcher())
        }
        // Kotlin evaluates named arguments in the order written, so the scope is queried for
        // CountryCodeLabelMapper, then SalutationToStringMapper, then the dispatcher.
        4 -> {
            val definitionScope = scope as Ps.a_2
            AddressToAddressUiModelMapper(
                countryCodeLabelMapper = definitionScope.a(
                    CountryCodeLabelMapper::class, null, null
                ),
                salutationToStringMapper = definitionScope.a(
                    SalutationToStringMapper::class, null, null
                ),
                dispatcher = definitionScope.defaultDispatcher()
            )
        }
        5 -> {
            val definitionScope = scope as Ps.a_2
            DynamicElementMapper(defaultDispatcher = definitionScope.defaultDispatcher())
        }
        6 -> {
            val definitionScope = scope as Ps.a_2
            UriCampaignMapper(defaultDispatcher = definitionScope.defaultDispatcher())
        }
        7 -> {
            val definitionScope = scope as Ps.a_2
            PurchasedItemMapper(defaultDispatcher = definitionScope.defaultDispatcher())
        }
        8 -> {
            val definitionScope = scope as Ps.a_2
            ProfileMapper(
                context = Bs.b_2.a(definitionScope),
                dispatcher = definitionScope.defaultDispatcher()
            )
        }
        9 -> {
            val definitionScope = scope as Ps.a_2
            CustomerServiceMapper(
                context = Bs.b_2.a(definitionScope),
                dispatcher = definitionScope.defaultDispatcher()
            )
        }
        10 -> {
            val definitionScope = scope as Ps.a_2
            PasswordChangeReducer(defaultDispatcher = definitionScope.defaultDispatcher())
        }
        // Index 11 takes only the application repository holder and no dispatcher.
        11 -> {
            val definitionScope = scope as Ps.a_2
            IsSeasonalContentInStreamsEnabledFlowProviderDelegate(
                applicationRepositoryHolder = definitionScope.a(
                    ApplicationRepositoryHolder::class, null, null
                )
            )
        }
        // Index 12 gathers ten dependencies into one object. Each is resolved by its own class,
        // and all ten lookups run every time this branch is invoked.
        12 -> {
            val definitionScope = scope as Ps.a_2
            InitializationUseCases(
                applicationStartRepositoryHolder = definitionScope.a(
                    ApplicationStartRepositoryHolder::class, null, null
                ),
                inAppUpdatesCompleter = definitionScope.a(
                    InAppUpdatesCompleter::class, null, null
                ),
                applicationSetupRepositoryHolder = definitionScope.a(
                    ApplicationSetupRepositoryHolder::class, null, null
                ),
                loadCategoryTreeUseCase = definitionScope.a(
                    LoadCategoryTreeUseCase::class, null, null
                ),
                contentRepositoryHolder = definitionScope.a(
                    ContentRepositoryHolder::class, null, null
                ),
                fetchCrossTrackingTokenIfNeededUseCase = definitionScope.a(
                    FetchCrossTrackingTokenIfNeededUseCase::class, null, null
                ),
                startupRepositoryHolder = definitionScope.a(
                    StartupRepositoryHolder::class, null, null
                ),
                setInitialUserPropertiesUseCase = definitionScope.a(
                    SetInitialUserPropertiesUseCase::class, null, null
                ),
                clearPersistedRecommendationsUseCase = definitionScope.a(
                    ClearPersistedRecommendationsUseCase::class, null, null
                ),
                migrateWishListUseCase = definitionScope.a(
                    MigrateWishListUseCase::class, null, null
                )
            )
        }
        // The click-tracking use case is resolved by the nested type
        // TrackListClickUseCase.Products, not by TrackListClickUseCase itself.
        13 -> {
            val definitionScope = scope as Ps.a_2
            AddToBasketRecommendationsProductListClickTrackingDelegate(
                trackProductListClickUseCase = definitionScope.a(
                    TrackListClickUseCase.Products::class, null, null
                )
            )
        }
        // Index 14 builds the filter tracker around a single filter-apply tracking use case.
        14 -> {
            val definitionScope = scope as Ps.a_2
            FilterTrackerImpl(
                trackFilterApplyUseCase = definitionScope.a(
                    TrackFilterApplyUseCase::class, null, null
                )
            )
        }
        // Index 15 pairs the rate-app repository holder with the rate-app state repository holder
        // and passes no dispatcher.
        15 -> {
            val definitionScope = scope as Ps.a_2
            RateAppDialogViewModel(
                rateAppRepositoryHolder = definitionScope.a(
                    RateAppRepositoryHolder::class, null, null
                ),
                rateAppStateRepositoryHolder = definitionScope.a(
                    RateAppStateRepositoryHolder::class, null, null
                )
            )
        }
        // Index 16 is one of two branches, with 17, that read the parameter argument as well as
        // the scope.
        16 -> {
            val definitionScope = scope as Ps.a_2
            // The parameter is cast to Ls.a_2 here, so invoking this index with any other
            // parameter object throws at this cast.
            val parameters = parameter as Ls.a_2
            // navArgs comes from position 0 of the caller's parameters as WishListNavArgs, and the
            // other twenty arguments come from the scope. The screen tracker is looked up as the
            // general TrackScreenUseCase, and the navigation delegate as
            // SearchSuggestionsNavDirectionsFlowProviderDelegate.
            WishListViewModel(
                navArgs = parameters.a(0, WishListNavArgs::class),
                fetchWishListUseCase = definitionScope.a(
                    FetchWishListUseCase::class, null, null
                ),
                getWishListItemsFlowUseCase = definitionScope.a(
                    GetWishListItemsFlowUseCase::class, null, null
                ),
                removeFromWishListUseCase = definitionScope.a(
                    RemoveFromWishListUseCase::class, null, null
                ),
                addToWishListUseCase = definitionScope.a(
                    AddToWishListUseCase::class, null, null
                ),
                addToBasketFromWishListUseCase = definitionScope.a(
                    AddToBasketFromWishListUseCase::class, null, null
                ),
                reviewRepository = definitionScope.a(
                    ReviewRepository::class, null, null
                ),
                trackWishListScreenUseCase = definitionScope.a(
                    TrackScreenUseCase::class, null, null
                ),
                trackAddWishListItemToBasketUseCase = definitionScope.a(
                    TrackAddWishListItemToBasketUseCase::class, null, null
                ),
                trackRemoveFromWishlistUseCase = definitionScope.a(
                    TrackRemoveFromWishlistUseCase::class, null, null
                ),
                trackUndoRemoveFromWishlistUseCase = definitionScope.a(
                    TrackUndoRemoveFromWishlistUseCase::class, null, null
                ),
                trackBasketEventForRecommendationsUseCase = definitionScope.a(
                    TrackBasketEventForRecommendationsUseCase::class, null, null
                ),
                wishListStateReducer = definitionScope.a(
                    WishListStateReducer::class, null, null
                ),
                wishListItemToTrackingMapper = definitionScope.a(
                    WishListItemToTrackingMapper::class, null, null
                ),
                wishListItemToAddMapper = definitionScope.a(
                    WishListItemToAddMapper::class, null, null
                ),
                wishListRepositoryHolder = definitionScope.a(
                    WishListRepositoryHolder::class, null, null
                ),
                wishListVisibleItemsTrackingDelegate = definitionScope.a(
                    WishListVisibleItemsTrackingDelegate::class, null, null
                ),
                wishListClickItemTrackingDelegate = definitionScope.a(
                    WishListClickItemTrackingDelegate::class, null, null
                ),
                trackWishListErrorUseCase = definitionScope.a(
                    TrackWishListErrorUseCase::class, null, null
                ),
                removeProductItemTrackingInformationByVariantSkusUseCase = definitionScope.a(
                    RemoveProductItemTrackingInformationByVariantSkusUseCase::class, null, null
                ),
                navDirectionsFlowProviderDelegate = definitionScope.a(
                    SearchSuggestionsNavDirectionsFlowProviderDelegate::class, null, null
                )
            )
        }
        // Index 17 likewise takes its ShowFlowProvider from position 0 of the parameters. Only the
        // session flow holder and the recording offsets mapper come from the scope.
        17 -> {
            val definitionScope = scope as Ps.a_2
            val parameters = parameter as Ls.a_2
            RecordedShowChatViewModel(
                showFlowProvider = parameters.a(0, ShowFlowProvider::class),
                sessionFlowHolder = definitionScope.a(SessionFlowHolder::class, null, null),
                recordingOffsetsMapper = definitionScope.a(
                    RecordingOffsetsMapper::class, null, null
                )
            )
        }
        // Index 18 builds nothing. It casts the scope to a suggestion item and query, casts the
        // parameter to a Throwable, logs both, and returns Unit.
        18 -> {
            val suggestionItem =
                scope as SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper.SuggestionItemAndQuery
            val throwable = parameter as Throwable
            // The message embeds the item through string interpolation, so its toString output
            // appears in the log line next to the throwable passed to gt.a_2.a.e.
            gt.a_2.a.e(throwable, "There was an error mapping to SuggestionItem with $suggestionItem")
            Unit
        }
        // Index 19 casts the scope to T0.i_2 and returns whatever its v method returns for the Int
        // parameter.
        19 -> {
            (scope as T0.i_2).v(parameter as Int)
        }
        20 -> {
            // The parameter is cast to a nullable B0.e_2, whose field a holds two 32-bit float bit
            // patterns packed into one Long.
            val offset = parameter as B0.e_2?
            // A packed pair of NaN floats marks an unset value, which is saved as false
            if (offset != null && B0.e_2.b(offset.a, 9205357640488583168L)) {
                false
            } else {
                // The Long is split so that the high 32 bits become the first float and the low 32
                // bits the second. For example, packed 0x3F80000040000000 gives 1.0f and then
                // 2.0f.
                val packed = offset!!.a
                // Both floats are passed to t_2.f as a spread vararg array in high-then-low order,
                // and its result is the branch's value.
                t_2.f(
                    *arrayOf(
                        Float.fromBits((packed shr 32).toInt()),
                        Float.fromBits((packed and 0xffffffffL).toInt())
                    )
                )
            }
        }
        // Index 21 ignores the scope and returns field a of the parameter cast to p1.e_2.
        21 -> {
            (parameter as p1.e_2).a
        }
        // Index 22 draws an icon. The scope is cast to a Compose composer and the parameter to an
        // Int of change flags.
        22 -> {
            val composer = scope as androidx.compose.runtime.a_2
            // Only the lowest two bits of changed are inspected below.
            val changed = parameter as Int
            // p receives the low bit of changed and whether the low two bits differ from 2. For
            // changed = 2 it gets 0 and false, and for changed = 1 it gets 1 and true. The icon is
            // drawn only when p returns true.
            if (composer.p(changed and 1, (changed and 3) != 2)) {
                val icon = b0.b_2.a()
                val tint = C0.T_2.e
                // The icon size is read from the current AppDimens through the composer, so it
                // follows the dimensions provided to this composition.
                val size = AppDimens.current(composer).iconSize
                // Z.T_2.a receives the icon, an object built by p_2.f from
                // androidx.compose.ui.b_2.a_2.d and the size, and the tint. The composer and two
                // fixed integers are passed last.
                Z.T_2.a(
                    icon,
                    p_2.f(androidx.compose.ui.b_2.a_2.d, size),
                    tint,
                    composer,
                    3120,
                    0
                )
            } else {
                // When p returns false, E is called on the composer and nothing is drawn.
                composer.E()
            }
            // Unit is returned on both paths, so invoke yields a value either way.
            Unit
        }
        // Index 23 is the only branch here that takes ioDispatcher instead of defaultDispatcher.
        23 -> {
            val definitionScope = scope as Ps.a_2
            // The json argument is looked up by the type Zr.a_2. The seasonal-content flag source
            // is resolved by BooleanFlowSource alone, with both extra arguments null like every
            // other lookup in this class.
            StreamingShowsSocketDataSourceImpl(
                json = definitionScope.a(Zr.a_2::class, null, null),
                socketConnection = definitionScope.a(SocketConnection::class, null, null),
                dispatcher = definitionScope.ioDispatcher(),
                isSeasonalContentInStreamsEnabledFlowSource = definitionScope.a(
                    BooleanFlowSource::class, null, null
                )
            )
        }
        // Index 24 wraps the credentials DAO and takes no dispatcher.
        24 -> {
            val definitionScope = scope as Ps.a_2
            CredentialsDataSourceImpl(credentialsDao = definitionScope.a(CredentialsDao::class, null, null))
        }
        // Index 25 is another dispatcher-only mapper, built the same way as indices 2 and 3.
        25 -> {
            val definitionScope = scope as Ps.a_2
            LinkTrackingMapper(defaultDispatcher = definitionScope.defaultDispatcher())
        }
        // Index 26 builds the tracking-event mapper from an error-property mapper and the default
        // dispatcher.
        26 -> {
            val definitionScope = scope as Ps.a_2
            TrackingEventNameAndThrowableToTrackingEventMapper(
                errorPropertyMapper = definitionScope.a(
                    ErrorPropertyMapper::class, null, null
                ),
                dispatcher = definitionScope.defaultDispatcher()
            )
        }
        // Index 27 needs four collaborators besides the dispatcher: the checkout order item
        // mapper, the payment method mapper, the default payment methods, and the use case that
        // adjusts payments by country.
        27 -> {
            val definitionScope = scope as Ps.a_2
            AggregatedVerifyOrderResponseWithBaseUrlToOrderSummaryMapper(
                checkoutOrderItemMapper = definitionScope.a(
                    CheckoutOrderItemMapper::class, null, null
                ),
                paymentMethodMapper = definitionScope.a(PaymentMethodMapper::class, null, null),
                defaultPaymentMethods = definitionScope.a(DefaultPaymentMethods::class, null, null),
                adjustPaymentsByCountryUseCase = definitionScope.a(
                    AdjustPaymentsByCountryUseCase::class, null, null
                ),
                dispatcher = definitionScope.defaultDispatcher()
            )
        }
        28 -> {
            val definitionScope = scope as Ps.a_2
            // Index 28 builds the nested RemoteDateParser. Its format provider is resolved by the
            // general DateTimeFormatProvider type.
            DateParsingMapper.RemoteDateParser(
                tvShowRemoteDateFormatProvider = definitionScope.a(
                    DateTimeFormatProvider::class, null, null
                ),
                dispatcher = definitionScope.defaultDispatcher()
            )
        }
        else -> {
            // Every index outside 0 to 28, negative ones included, reaches this branch and builds
            // the order history mapper. Its fallbackDateParser is resolved as
            // DateParsingMapper.FallbackDateParser, a sibling of the parser built at index 28.
            val definitionScope = scope as Ps.a_2
            OrderHistoryResponseToOrderMapper(
                fallbackDateParser = definitionScope.a(
                    DateParsingMapper.FallbackDateParser::class, null, null
                ),
                orderStatusMapper = definitionScope.a(
                    OrderStatusMapper::class, null, null
                ),
                paymentTypeMapper = definitionScope.a(PaymentTypeMapper::class, null, null),
                orderHistoryResponseToOrderItemMapper = definitionScope.a(
                    OrderHistoryItemResponseToOrderItemMapper::class, null, null
                ),
                billingAddressMapper = definitionScope.a(
                    BillingAddressMapper::class, null, null
                ),
                orderHistoryResponseToOrderDeliveryAddressMapper = definitionScope.a(
                    OrderHistoryDeliveryAddressResponseToOrderDeliveryAddressMapper::class, null, null
                ),
                dispatcher = definitionScope.defaultDispatcher()
            )
        }
    }
}
