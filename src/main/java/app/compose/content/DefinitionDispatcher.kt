/*
 * Turns one two-argument function type into thirty behaviours, picked by the fixed kind given at
 * construction. Most branches build an object from a DependencyScope: a mapper, reducer, delegate,
 * view model, API configuration or Room database. A few render small composable content, three log
 * mapping failures, and the rest read a navigation graph, a drawer value or an item key. Each
 * branch casts p1 and p2 without a check, so callers must pass the runtime types that their kind
 * expects, or the call throws. Apart from kind, no state is held, and scoped dependencies are
 * requested anew on each invocation.
 */
package app.compose.content

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.room.Room
import app.account.mapper.QuickLinkMapper
import categories.tracking.CategoriesTrackingValve
import categories.tracking.CategoryClickListener
import app.category.holder.CategoryHolder
import app.checkout.mapper.ContextHolder
import app.checkout.mapping.CustomerInfoMapper
import app.checkout.mapping.InvoiceAddressMapper
import app.checkout.mapping.PlacedOrderAddressResponseToAddressMapper
import app.config.holder2.LocalizedConfigRepositoryWrapper
import mapper.CreatorNameMapper
import app.data.migrations.*
import app.data.preferences.SettingsStore
import app.di.dispatcher.defaultDispatcher
import app.di.koin.AndroidContextResolver
import app.di.koin.DependencyScope
import app.di.koin.InjectionParameters
import app.drawer.DrawerStateHolder
import app.dynamiccontent.mapper.DownloadableUiModelMapper
import app.error.ErrorReporter
import app.greeting.GreetingFactory
import app.impression.ImpressionTracker
import app.json.JsonFormat
import app.koin.modules.PasswordDeepLinkMapper
import app.koin.modules.SlugMapper
import app.koin.modules.RenreZoDeepLinkMapper
import app.logging.Logger
import app.logging.mapper.ResponseToLogEntryMapper
import app.navigation.NavigationSource
import app.network2.MobileApiConfiguration
import app.product.badge.VariantDimensionMapper
import app.product.legal.VoucherAndCountryCodeToLegalTextMapper
import app.productlist.ProductListScope
import app.recommendation2.ProductRecommendationAdapter
import app.recommendation.tracking2.AddToBasketRecommendationsVisibleProductsMapper
import app.search.error.SearchResultErrorReducer
import searchproviders.SearchRepositoryHolder
import app.search.mapper.CategoryFilterUiModelMapper
import app.search.mapper.CategoryInterestMapper
import app.search.mapper.CategoryPathMapper
import app.search.mapper.SearchResultScreenMapper
import app.search.mapper.SearchResultsMapper
import app.search.results.SearchResultsRepository
import app.search.suggestion.SearchSuggestionTracker
import app.session.flow.SessionFlowHolder
import app.session.holder.SessionRepositoryHolder
import app.setpassword.mapper.SetNewPasswordErrorMapper
import app.streaming.mapping.ShowProfileMapper
import app.tracking8.ProductVisibleItemsProcessor
import app.ui.dimens.maxContentWidth
import app.ui.lazy.ItemKeyProvider
import app.wishlist.mapper.WishListItemToTrackingMapper
import de.galronia.app.categories.mapper.CategoryListToCompleteCategoriesUiStateMapper
import de.galronia.app.common.mapper.price.PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.checkout.mapper.CheckoutOrderItemMapper
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCampaignIdUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCategoryPathUseCase
import de.galronia.app.domain.tracking.audiencetracker.TrackAudienceCategoryInterestUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackAddToBasketRecommendationsProductsUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.search.usecase.TrackSortingTypeChangeUseCase
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.navigation.NavigationTrackingManager
import de.galronia.app.personaldata.changeemail.ChangeEmailReducer
import de.galronia.app.product.addtobasketrecommendation.impression.AddToBasketRecommendationsVisibleItemsTrackingDelegate
import de.galronia.app.product.detail.mapper.VoucherAndCountryCodeToProductDetailUiModelVoucherMapper
import de.galronia.app.productlist.impression.mapper.IxbeRoNavArgsToTrackingListNameMapper
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.search.result.mapper.SearchResultToCategoryFilterUiModelsMapper
import de.galronia.app.search.result.reducer.SearchResultUiStateReducer
import searchresult.GetSearchResultUseCase
import de.galronia.app.setpassword.mapper.SetPasswordMapper
import de.galronia.app.zenvivel.player.productlist.compose.LoadingAnimation
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.domain.common.model.Address as DomainAddress
import de.galronia.app.data.checkout.mapper.PlacedOrderResponseToPlacedOrderMapper as PlacedOrderMapper
import de.galronia.app.data.tracking.checkout.mapper.OrderSummaryTrackingPropertiesMapper as OrderSummaryMapper
import de.galronia.app.zenvivel.player.chat.viewmodel.LiveShowChatViewModel as ChatViewModel
import de.galronia.app.data.post.model.PostDto as PostModel
import de.galronia.app.common.mapper.checkout.OrderItemToUiModelMapper as OrderItemMapper
import de.galronia.app.common.mapper.checkout.BasketItemToUiModelMapper as BasketItemMapper
import de.galronia.app.home.category.CategoriesViewModel as CategoriesModel
import de.galronia.app.productlist.impression.ProductListVisibleProductsTrackerDelegate as ProductListDelegate
import de.galronia.app.search.result.SearchResultViewModel as SearchViewModel
import de.galronia.app.domain.login.usecase.RefreshSessionUseCase as RefreshUseCase
import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse as ShowResponse
import de.galronia.app.checkout.old.address.model.CheckoutAddressUiModel as AddressUiModel
import de.galronia.app.data.tracking.ecommerce.common.model.VoucherValueAndTypeToVoucherValueStringMapper as VoucherValueMapper
import de.galronia.app.deeplink.mapper.DeepLinkUriToNavigationDestinationMapper as DeepLinkMapper
import de.galronia.app.checkout.old.mapper.AddressToAddressUiModelMapper as AddressMapper
import de.galronia.app.checkout.old.mapper.PlacedOrderToPlacedOrderUiModelMapper as PlacedOrderUiMapper

/**
 * kind is exposed as a plain JVM field and never reassigned, so an instance takes the same branch
 * on every call.
 */
class DefinitionDispatcher(@JvmField val kind: Int) :
    Function2<@ParameterName(name = "p1") Any?, @ParameterName(name = "p2") Any?, Any?> {
    /**
     * The when has an else, so every kind outside 0..28, negatives included, builds the
     * PlacedOrderMapper of the last branch rather than failing. The declared Any result is
     * whatever the chosen branch ends with: a built object for the definition branches, and the
     * render or log call's result for the others.
     */
    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        // p1 must be the current Composer and p2 the Compose changed-flags integer.
        // LoadingAnimation gets null for its one parameter.
        0 -> {
            // Composable content runs through its compiled (Composer, Int) form.
            val content: @Composable () -> Unit = { LoadingAnimation(null) }
            (content as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
        }

        1 -> {
            // These bare casts check the types and smart-cast p1 and p2 for the log call. A wrong
            // argument throws before anything is logged.
            p1 as PostModel
            p2 as Throwable
            // The message holds both the post id and the post's full toString, so the logged text
            // grows with the post's contents.
            Logger.ErrorLogger.e(p2, "Failed to map post with id ${p1.id}, from post response $p1")
        }

        2 -> {
            // In the definition branches, p1 supplies every dependency, and defaultDispatcher(p1)
            // resolves the coroutine dispatcher from that same scope.
            p1 as DependencyScope
            p2 as InjectionParameters
            ShowProfileMapper(defaultDispatcher(p1))
        }

        3 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // Arguments are positional: dispatcher, Android context, then the two mappers that the
            // scope resolves by type. They must stay in the constructor's order.
            SearchResultToCategoryFilterUiModelsMapper(
                defaultDispatcher(p1),
                AndroidContextResolver.resolveContext(p1),
                p1.get<CategoryFilterUiModelMapper>(),
                p1.get<CategoryPathMapper>(),
            )
        }

        4 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // Takes dispatcher, context and the legal-text mapper. The legal-text mapper is
            // resolved by type, so the scope must be able to provide a
            // VoucherAndCountryCodeToLegalTextMapper.
            VoucherAndCountryCodeToProductDetailUiModelVoucherMapper(
                defaultDispatcher(p1),
                AndroidContextResolver.resolveContext(p1),
                p1.get<VoucherAndCountryCodeToLegalTextMapper>(),
            )
        }

        5 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // Here the dispatcher comes last, unlike the branches above. Keep each call matched to
            // its own constructor's order.
            BasketItemMapper(
                AndroidContextResolver.resolveContext(p1),
                p1.get<PriceAndCurrencyCodeToFormattedPriceMapper>(),
                p1.get<VariantDimensionMapper>(),
                defaultDispatcher(p1),
            )
        }

        6 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // AddressMapper and OrderItemMapper are import aliases, so the scope is asked for the
            // aliased classes, not for types of those names.
            PlacedOrderUiMapper(
                AndroidContextResolver.resolveContext(p1),
                p1.get<AddressMapper>(),
                p1.get<OrderItemMapper>(),
                p1.get<ContextHolder>(),
                p1.get<PriceAndCurrencyCodeToFormattedPriceMapper>(),
                defaultDispatcher(p1)
            )
        }

        7 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // Built from the scope's dispatcher alone.
            DownloadableUiModelMapper(defaultDispatcher(p1))
        }

        8 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // The three deep-link sub-mappers come from the scope, followed by context and
            // dispatcher in that order.
            DeepLinkMapper(
                p1.get<SlugMapper>(),
                p1.get<PasswordDeepLinkMapper>(),
                p1.get<RenreZoDeepLinkMapper>(),
                AndroidContextResolver.resolveContext(p1),
                defaultDispatcher(p1),
            )
        }

        9 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            WishListItemToTrackingMapper(defaultDispatcher(p1))
        }

        10 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // Needs the context as well as the dispatcher.
            QuickLinkMapper(AndroidContextResolver.resolveContext(p1), defaultDispatcher(p1))
        }

        11 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // The error mapper comes first and the dispatcher second.
            SetPasswordMapper(p1.get<SetNewPasswordErrorMapper>(), defaultDispatcher(p1))
        }

        12 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // Built from the scope's dispatcher alone.
            ChangeEmailReducer(defaultDispatcher(p1))
        }

        13 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // Branch 19 also requests the GreetingFactory type from the scope for the chat view
            // model.
            GreetingFactory(AndroidContextResolver.resolveContext(p1))
        }

        14 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // Combines a tracking use case, a visible-items processor, a list-name mapper and an
            // impression tracker, all resolved by type.
            ProductListDelegate(
                p1.get<TrackVisibleItemsUseCase.ProductsUseCase>(),
                p1.get<ProductVisibleItemsProcessor>(),
                p1.get<IxbeRoNavArgsToTrackingListNameMapper>(),
                p1.get<ImpressionTracker>(),
            )
        }

        15 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // Three dependencies, with no context or dispatcher.
            AddToBasketRecommendationsVisibleItemsTrackingDelegate(
                p1.get<TrackAddToBasketRecommendationsProductsUseCase>(),
                p1.get<ProductRecommendationAdapter>(),
                p1.get<AddToBasketRecommendationsVisibleProductsMapper>(),
            )
        }

        16 -> {
            p1 as DependencyScope
            // Only p1 is cast here. The result is the graph property of the scope's
            // NavigationSource, not a new object.
            p1.get<NavigationSource>().graph
        }

        17 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // The destructuring calls component1 and component2 on the parameters by position. The
            // caller must pass the session token first and the search origin second, or the
            // declared types make it throw.
            val (sessionToken: String, searchOrigin: SearchOrigin) = p2
            // The token and origin lead the argument list, followed by fifteen scoped
            // dependencies, seventeen arguments in all.
            SearchViewModel(
                sessionToken,
                searchOrigin,
                p1.get<SearchRepositoryHolder>(),
                p1.get<GetSearchResultUseCase>(),
                p1.get<LocalizedConfigRepositoryWrapper>(),
                p1.get<TrackSortingTypeChangeUseCase>(),
                p1.get<TrackAudienceCategoryInterestUseCase>(),
                p1.get<NavigationTrackingManager>(),
                p1.get<SearchResultUiStateReducer>(),
                p1.get<CategoryInterestMapper>(),
                p1.get<SearchResultErrorReducer>(),
                p1.get<SearchSuggestionTracker>(),
                p1.get<TrackScreenUseCase>(),
                p1.get<SearchResultScreenMapper>(),
                p1.get<SearchResultsRepository>(),
                p1.get<SearchResultsMapper>(),
                p1.get<TrackListViewUseCase>(),
            )
        }

        18 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // Needs no injection parameters, only seven dependencies resolved by type.
            CategoriesModel(
                p1.get<CategoryHolder>(),
                p1.get<CategoryListToCompleteCategoriesUiStateMapper>(),
                p1.get<CacheSearchResultQueryFromCategoryPathUseCase>(),
                p1.get<CacheSearchResultQueryFromCampaignIdUseCase>(),
                p1.get<TrackScreenUseCase>(),
                p1.get<CategoriesTrackingValve>(),
                p1.get<CategoryClickListener>(),
            )
        }

        19 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // A single-name destructuring reads just component1, so the first parameter must be a
            // ShowFlowProvider.
            val (showFlowProvider: ShowFlowProvider) = p2
            // The parameter-supplied provider goes first, then six scoped dependencies.
            ChatViewModel(
                showFlowProvider,
                p1.get<SessionFlowHolder>(),
                p1.get<GreetingFactory>(),
                p1.get<GetUserDetailsUseCase>(),
                p1.get<RefreshUseCase>(),
                p1.get<SessionRepositoryHolder>(),
                p1.get<CreatorNameMapper>(),
            )
        }

        20 -> {
            p1 as DomainAddress
            p2 as Throwable
            // simpleName of the named nested class yields its short name, so the message reads
            // "Could not map <address> to Complete".
            Logger.ErrorLogger.e(p2, "Could not map $p1 to ${AddressUiModel.DeliveryUiState.Complete::class.simpleName}")
        }

        21 -> {
            // Renders a Text whose string is looked up by resource id in the current composition.
            val content: @Composable () -> Unit = { Text(stringResource(2132018202)) }
            (content as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
        }

        22 -> {
            p1 as ProductListScope
            p2 as DrawerStateHolder
            // Returns the drawer's current value, read from its state holder at call time. p1 is
            // only cast.
            p2.drawerState.currentValueState.value
        }

        23 -> {
            p1 as ItemKeyProvider
            p2 as Int
            // Gives the key that the provider assigns to the item at index p2.
            p1.itemKey(p2)
        }

        24 -> {
            val content: @Composable () -> Unit = {
                Icon(
                    painter = painterResource(id = if (LocalConfiguration.current.screenWidthDp >= maxContentWidth.value)
                        2131231045
                    else
                        2131231005
                    ),
                    contentDescription = stringResource(id = 2132017362),
                )
            }
            (content as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
        }

        25 -> {
            p1 as ShowResponse.Show
            p2 as Throwable
            // The message names the response, and the throwable carries the cause.
            Logger.ErrorLogger.e(p2, "Error mapping response $p1 to upcoming show domain model")
        }

        26 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // Built from four scoped dependencies: JSON format, error reporter, settings store and
            // the log-entry mapper.
            MobileApiConfiguration(
                p1.get<JsonFormat>(),
                p1.get<ErrorReporter>(),
                p1.get<SettingsStore>(),
                p1.get<ResponseToLogEntryMapper>()
            )
        }

        27 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // The context from the scope is the one Room uses to place the database file.
            val context = AndroidContextResolver.resolveContext(p1)
            // The scope supplies two migrations through this pair, and they sit among the numbered
            // ones below.
            val migrationManager = p1.get<MigrationPair>()
            // Each Room migration covers a start and an end version, and Room chains them from the
            // installed version up to the current schema. For example, if the current version is
            // 24, a database at version 20 runs 20→21, 21→22, 22→23 and then 23→24. Without a
            // usable chain and with no fallback configured, opening the database fails.
            Room.databaseBuilder(
                context,
                HseDatabase::class.java,
                "hse24.db"
            )
                .addMigrations(
                    CategoryMigration(1, 2),
                    ShakeReferenceMigration(2, 3),
                    UserMigration(3, 4),
                    UserWithExtTokenMigration(4, 5),
                    MigrationUserBasketCategory(5, 6),
                    MigrationWishListKey(6, 7),
                    MigrationCategoryPath(7, 8),
                    MigrationUserRewrite(8, 9),
                    MigrationCrossDeviceToken(9, 10),
                    BasketItemTakeBackMigration(10, 11),
                    InterestTablesMigration(11, 12),
                    RecommendationMigration(12, 13),
                    ListNameByProductSkuMigration(13, 14),
                    UserTableRebuildMigration(14, 15),
                    migrationManager.migration15To16,
                    migrationManager.migration14To17,
                    PersonalInformationMigration(16, 17),
                    SurveyedShowMigration(17, 18),
                    ListPropertiesByProductSkuMigration(18, 19),
                    SearchResultQueryMigration(19, 20),
                    RecentProductsMigration(20, 21),
                    DropListPropertiesMigration(21, 22),
                    SearchHistoryMigration(22, 23),
                    CohortMigration(23, 24)
                )
                .build()
        }

        28 -> {
            p1 as DependencyScope
            p2 as InjectionParameters
            // Built from the voucher-value mapper, with the dispatcher passed second.
            OrderSummaryMapper(
                p1.get<VoucherValueMapper>(), defaultDispatcher(p1),
            )
        }

        else -> { // 29
            // Reached for kind 29 and for any other kind that no branch above matches.
            p1 as DependencyScope
            p2 as InjectionParameters
            // Four response mappers, resolved by type in constructor order.
            PlacedOrderMapper(
                p1.get<CustomerInfoMapper>(),
                p1.get<InvoiceAddressMapper>(),
                p1.get<CheckoutOrderItemMapper>(),
                p1.get<PlacedOrderAddressResponseToAddressMapper>()
            )
        }
    }
}
