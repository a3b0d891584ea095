/*
 * Implements one two-argument function whose behaviour is picked by caseIndex, so a single class
 * can serve as many different factory and callback lambdas. Most branches treat p1 as a
 * DependencyScope, resolve collaborators with scope.get and TypeRefs.of, and return a newly built
 * mapper, delegate or view model. Several mapper branches pass the scope's default dispatcher from
 * DispatcherResolver. Other branches are composable callbacks taking a composer and an Int of
 * changed flags, or small fold and save helpers. Every branch casts its arguments without
 * checking, so callers must pass the types that the chosen case expects, or a ClassCastException
 * is thrown.
 */
package app.callbacks

import app.account.mapper.AccountIdentifierMapper
import android.app.DownloadManager
import androidx.compose.material3.TextKt
import androidx.compose.material3.TypographyKt
import categories.tracking.SimpleTrackingValve
import app.checkout.mapper.PaymentMethodLabelMapper
import checks.ParameterChecks
import concurrency.DispatcherPool
import app.di.koin.AndroidContextResolver
import app.ui.mapper.CreatorProfileErrorMapper
import de.galronia.app.ApplicationViewModel
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.recommendation.RecommendationDataSourceImpl
import de.galronia.app.data.recommendation.RecommendationDataSourceInformationProvider
import de.galronia.app.domain.application.usecase.CleanUpTheAppUseCase
import de.galronia.app.domain.basket.usecase.InitBasketItemsCacheUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.user.usecase.DeletePersistedPersonalInformationUseCase
import de.galronia.app.domain.user.usecase.DeleteUserAccountUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.dynamiccontent.mapper.ProductSliderToCarouselUiStateMapper
import de.galronia.app.dynamiccontent.mapper.ProductWithTrackingInfoToProductItemUiModelMapper
import de.galronia.app.personaldata.PersonalDataViewModel
import de.galronia.app.presentation.ixbero.IxbeRoCommand
import de.galronia.app.productlist.click.ProductListClickTrackingDelegate
import de.galronia.app.productlist.impression.ProductListVisibleProductsTrackerDelegate
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.registration.mapper.ThrowableAndAccountToRegisterAccountErrorUiStateMapper
import de.galronia.app.search.result.model.CategoryFilterUiModel
import de.galronia.app.zenvivel.feed.post.mapper.PostToPostUiStateMapper
import de.galronia.app.zenvivel.feed.post.mapper.ProductsToProductsUiStateMapper
import de.galronia.app.zenvivel.feed.tracking.click.StreamFeedProductClickItemTrackingDelegate
import de.galronia.app.tracking.screen.TrackScreenViewModel
import de.galronia.app.util.text.DoubleAndCurrencyCodeToRoundedPriceStringMapper
import dispatchers.DispatcherResolver
import feed.mapper.PostLikesUiMapper
import feed.mapper.PostMediaUiMapper
import feed.mapper.RelativeTimeMapper
import app.filter.reducer.FilterSelectedReducer
import zm.FilterSelectionUpdater
import app.geometry.ChangedFlags
import fonts.FontWeightHolder
import injection.DependencyScope
import json.JsonConfig
import kotlin.collections.t_2
import kotlin.coroutines.CoroutineContext
import logging.Logger
import app.network2.JsonApiConfig
import orders.OrderMappers
import parameters.ParameterList
import app.personaldata.mapping.PersonalDataErrorMapper
import app.personaldata.mapping.PersonalInformationMapper
import app.recommendations.RecommendationsService
import reflection.TypeRefs
import resources.StringResources
import saving.SaveScope
import searchfilter.FilterOptionsMapper
import app.session.flow.SessionFlowHolder
import app.compose.lambdas3.SheetContent
import state.IntCell
import app.streaming.mapping.ErrorUiStateMapper
import text.SaveHelpers
import text.StyledText
import text.TextAppearance
import text.TextValue
import app.productlist.IxbeRoViewModel
import app.tracking7.TrackingRepositoryHolder
import app.tracking7.TrackingRepositoryWrapper
import typography.TypeScale
import visibletracking.VisibleProductsTracker
import app.wishlist.mapper.WishListItemToAddMapper

/** Dependency factories and compose callbacks, selected by [caseIndex]. */
class ServiceDefinition(val caseIndex: Int, marker: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * The secondary constructor always produces the case 22 instance with marker 0. Its own
     * caseIndex argument is not forwarded to the primary constructor.
     */
    constructor(caseIndex: Int) : this(22, 0)

    /**
     * The when is evaluated on every call, so one instance always runs the same branch. Any index
     * not listed, including negative values and values above 28, falls through to the
     * recommendation data source branch at the end.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        // This is an error callback for mapping a category filter. It only logs the model and the
        // throwable and returns Unit, so the failure goes no further.
        0 -> {
            val model = p1 as CategoryFilterUiModel
            val error = p2 as Throwable
            Logger.shared.log("Could not map category filter $model to search filter due to $error ")
            Unit
        }
        1 -> {
            val composer = p1 as androidx.compose.runtime.a_2
            val changed = p2 as Int
            // The condition is built from the low bits of changed. For example, changed = 3 gives
            // p(1, true), and changed = 2 gives p(0, false). When p returns false, the else branch
            // calls E instead of emitting the text.
            if (composer.p(changed and 1, (changed and 3) != 2)) {
                // The label text comes from a string resource. Its style is the baseStyle of the
                // TypeScale cast from composer.M(TypographyKt.a), copied with
                // FontWeightHolder.strong, while the other copy arguments are left at their
                // defaults.
                TextKt.b(
                    StringResources.stringResource(2132017399, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    TextAppearance.copyWith(
                        (composer.M(TypographyKt.a) as TypeScale).baseStyle, 0L, 0L, FontWeightHolder.strong, null, 0L, null, null, 0L, null,
                        null, 16777211
                    ),
                    composer, 0, 0, 65534
                )
            } else {
                composer.E()
            }
            Unit
        }
        // Only p2 is used here. It is read as the list state, and the two values from h() and i()
        // are packed in that order into an array for t_2.l.
        2 -> {
            val listState = p2 as androidx.compose.foundation.lazy.b_2
            t_2.l(arrayOf(listState.h(), listState.i()))
        }
        // This and the other single-dispatcher mapper cases build a new instance on each call. The
        // dispatcher always comes from DispatcherResolver.defaultDispatcher for the same scope.
        3 -> {
            val scope = p1 as DependencyScope
            ErrorUiStateMapper(DispatcherResolver.defaultDispatcher(scope))
        }
        4 -> {
            val scope = p1 as DependencyScope
            CreatorProfileErrorMapper(DispatcherResolver.defaultDispatcher(scope))
        }
        5 -> {
            val scope = p1 as DependencyScope
            // The post mapper needs four sibling mappers and the JsonConfig from the scope. Each
            // one must already be registered there, or resolution fails before the mapper is
            // built.
            PostToPostUiStateMapper(
                scope.get(TypeRefs.of(ProductsToProductsUiStateMapper::class.java), null, null) as ProductsToProductsUiStateMapper,
                scope.get(TypeRefs.of(PostLikesUiMapper::class.java), null, null) as PostLikesUiMapper,
                scope.get(TypeRefs.of(RelativeTimeMapper::class.java), null, null) as RelativeTimeMapper,
                scope.get(TypeRefs.of(PostMediaUiMapper::class.java), null, null) as PostMediaUiMapper,
                scope.get(TypeRefs.of(JsonConfig::class.java), null, null) as JsonConfig,
                DispatcherResolver.defaultDispatcher(scope)
            )
        }
        6 -> {
            val scope = p1 as DependencyScope
            WishListItemToAddMapper(DispatcherResolver.defaultDispatcher(scope))
        }
        7 -> {
            val scope = p1 as DependencyScope
            // The Android context is resolved from the same scope, so the label mapper shares that
            // scope's context and dispatcher.
            val context = AndroidContextResolver.resolve(scope)
            PaymentMethodLabelMapper(context, DispatcherResolver.defaultDispatcher(scope))
        }
        8 -> {
            val scope = p1 as DependencyScope
            FilterSelectedReducer(DispatcherResolver.defaultDispatcher(scope))
        }
        9 -> {
            val scope = p1 as DependencyScope
            val productMapper = scope.get(
                TypeRefs.of(ProductWithTrackingInfoToProductItemUiModelMapper::class.java), null, null
            ) as ProductWithTrackingInfoToProductItemUiModelMapper
            ProductSliderToCarouselUiStateMapper(productMapper, DispatcherResolver.defaultDispatcher(scope))
        }
        10 -> {
            val scope = p1 as DependencyScope
            val dispatcher = DispatcherResolver.defaultDispatcher(scope)
            // The dispatcher is resolved before the selection updater, and FilterOptionsMapper
            // takes them in that order.
            val selectionUpdater = scope.get(TypeRefs.of(FilterSelectionUpdater::class.java), null, null) as FilterSelectionUpdater
            FilterOptionsMapper(dispatcher, selectionUpdater)
        }
        11 -> {
            val scope = p1 as DependencyScope
            val context = AndroidContextResolver.resolve(scope)
            OrderMappers.PreviousOrderItemMapper(context, DispatcherResolver.defaultDispatcher(scope))
        }
        12 -> {
            val scope = p1 as DependencyScope
            val context = AndroidContextResolver.resolve(scope)
            // The register error mapper combines the Android context, an account identifier mapper
            // and the default dispatcher, all taken from the one scope.
            val accountMapper = scope.get(TypeRefs.of(AccountIdentifierMapper::class.java), null, null) as AccountIdentifierMapper
            ThrowableAndAccountToRegisterAccountErrorUiStateMapper(context, accountMapper, DispatcherResolver.defaultDispatcher(scope))
        }
        13 -> {
            val scope = p1 as DependencyScope
            DoubleAndCurrencyCodeToRoundedPriceStringMapper(DispatcherResolver.defaultDispatcher(scope))
        }
        14 -> {
            // Each call returns a new VisibleProductsTracker, which is constructed with no
            // arguments.
            val scope = p1 as DependencyScope
            scope.get(TypeRefs.of(TrackVisibleItemsUseCase.Impl::class.java), null, null) as TrackVisibleItemsUseCase.Impl
            DispatcherPool.shared.withParallelism(1)
            val tracker = VisibleProductsTracker()
            LinkedHashSet<Any?>()
            LinkedHashSet<Any?>()
            LinkedHashSet<Any?>()
            tracker
        }
        15 -> {
            val scope = p1 as DependencyScope
            StreamFeedProductClickItemTrackingDelegate(
                scope.get(TypeRefs.of(TrackListClickUseCase.Impl::class.java), null, null) as TrackListClickUseCase.Impl
            )
        }
        // This ignores both arguments and returns a new SimpleTrackingValve on each call.
        16 -> SimpleTrackingValve()
        17 -> {
            val scope = p1 as DependencyScope
            // Unlike most branches, this one also reads p2 as the ParameterList supplied when the
            // view model is requested.
            val parameters = p2 as ParameterList
            // The first injected parameter must be IxbeRoNavArgs. It is type-checked against
            // the parameter list before the cast.
            val args = parameters.elementAt(
                0,
                ParameterChecks.checkedTypeRef(scope, "\$this\$viewModel", parameters, "<destruct>", IxbeRoNavArgs::class.java)
            ) as IxbeRoNavArgs
            val mapperType = TypeRefs.of(CommonProductInformationProviderToProductItemUiModelMapper::class.java)
            val mapper = scope.get(mapperType, null, null) as CommonProductInformationProviderToProductItemUiModelMapper
            val delegate = scope.get(
                TypeRefs.of(ProductListVisibleProductsTrackerDelegate::class.java), null, null
            ) as ProductListVisibleProductsTrackerDelegate
            val clickDelegate = scope.get(
                TypeRefs.of(ProductListClickTrackingDelegate::class.java), null, null
            ) as ProductListClickTrackingDelegate
            // The view model gets the nav args, the product item mapper and both tracking
            // delegates, all resolved from the same scope as the args check.
            val model = IxbeRoViewModel(args, mapper, delegate, clickDelegate)
            // Products are chosen by the args subtype. ProductList uses its products field,
            // Recommendations calls recommendedProducts(), and any other subtype gives null.
            val products = when (args) {
                is IxbeRoNavArgs.DynamicContent.ProductList -> args.products
                is IxbeRoNavArgs.Recommendations -> args.recommendedProducts()
                else -> null
            }
            // A command is dispatched before the model is returned, so the caller always receives
            // a model that has had one initial command. A null product list dispatches the shared
            // NoProducts instance; otherwise WithProducts wraps the list.
            model.dispatch(
                if (products == null) IxbeRoCommand.NoProducts.instance
                else IxbeRoCommand.WithProducts(products)
            )
            model
        }
        18 -> {
            val scope = p1 as DependencyScope
            // The application view model takes the basket cache use case, the session flow holder,
            // the personal information deletion use case and both tracking repository types, all
            // from the scope.
            ApplicationViewModel(
                scope.get(TypeRefs.of(InitBasketItemsCacheUseCase::class.java), null, null) as InitBasketItemsCacheUseCase,
                scope.get(TypeRefs.of(SessionFlowHolder::class.java), null, null) as SessionFlowHolder,
                scope.get(
                    TypeRefs.of(DeletePersistedPersonalInformationUseCase::class.java), null, null
                ) as DeletePersistedPersonalInformationUseCase,
                scope.get(TypeRefs.of(TrackingRepositoryHolder::class.java), null, null) as TrackingRepositoryHolder,
                scope.get(TypeRefs.of(TrackingRepositoryWrapper::class.java), null, null) as TrackingRepositoryWrapper
            )
        }
        19 -> {
            val scope = p1 as DependencyScope
            // The personal data view model receives three user use cases, two personal data
            // mappers and the screen tracking use case. They are passed in the order its
            // constructor declares.
            PersonalDataViewModel(
                scope.get(TypeRefs.of(GetUserDetailsUseCase::class.java), null, null) as GetUserDetailsUseCase,
                scope.get(TypeRefs.of(DeleteUserAccountUseCase::class.java), null, null) as DeleteUserAccountUseCase,
                scope.get(TypeRefs.of(CleanUpTheAppUseCase::class.java), null, null) as CleanUpTheAppUseCase,
                scope.get(TypeRefs.of(PersonalDataErrorMapper::class.java), null, null) as PersonalDataErrorMapper,
                scope.get(TypeRefs.of(PersonalInformationMapper::class.java), null, null) as PersonalInformationMapper,
                scope.get(TypeRefs.of(TrackScreenUseCase::class.java), null, null) as TrackScreenUseCase
            )
        }
        20 -> {
            val scope = p1 as DependencyScope
            // The screen tracking view model needs only TrackScreenUseCase. Each call resolves it
            // again and builds a new model.
            TrackScreenViewModel(scope.get(TypeRefs.of(TrackScreenUseCase::class.java), null, null) as TrackScreenUseCase)
        }
        21 -> {
            val gridState = p2 as androidx.compose.foundation.lazy.grid.b_2
            // This is the grid counterpart of case 2. It reads two IntCell values from
            // gridState.d.a and gridState.d.b as ints and packs them in that order for t_2.l.
            t_2.l(arrayOf((gridState.d.a as IntCell).intValue(), (gridState.d.b as IntCell).intValue()))
        }
        22 -> {
            val composer = p1 as androidx.compose.runtime.a_2
            // The sheet content is rendered with ChangedFlags.update(1) and the given composer.
            // The Int that may arrive in p2 is not read here.
            SheetContent.render(ChangedFlags.update(1), composer)
            Unit
        }
        23 -> {
            val acc = p1 as String
            val element = p2 as CoroutineContext.Element
            // This works as a fold step that joins coroutine context elements into one string. For
            // example, with acc "" and element A the result is "A"; a second step with element B
            // then gives "A, B".
            if (acc.length == 0) element.toString() else "$acc, $element"
        }
        // Both arguments are ignored, and the shared JsonApiConfig.instance is returned.
        24 -> JsonApiConfig.instance
        25 -> {
            val saveScope = p1 as SaveScope
            val entry = p2 as StyledText.Entry
            // One styled text entry is saved as a pair of its first value unchanged and its second
            // value run through SaveHelpers.save with itemSaver in the given save scope.
            t_2.f(arrayOf<Any?>(entry.first, SaveHelpers.save(entry.second, SaveHelpers.itemSaver, saveScope)))
        }
        // Only p2 is used, and its value field is returned as is.
        26 -> (p2 as TextValue).value
        27 -> {
            val context = AndroidContextResolver.resolve(p1 as DependencyScope)
            // The "download" system service is looked up through the scope's context. The safe
            // cast returns null if the service is missing or is not a DownloadManager.
            val systemService = context.getSystemService("download")
            systemService as? DownloadManager
        }
        28 -> {
            val scope = p1 as DependencyScope
            (scope.get(
                ParameterChecks.checkedTypeRef(scope, "\$this\$single", p2 as ParameterList, "it", HseDatabase::class.java),
                null,
                null
            ) as HseDatabase).dao()
        }
        else -> {
            val scope = p1 as DependencyScope
            // Reading providerLazy.value forces the service's lazy provider to initialise if it
            // has not already. The value is then cast to a no-argument function and passed to the
            // data source.
            val provider = (scope.get(TypeRefs.of(RecommendationsService::class.java), null, null) as RecommendationsService)
                .providerLazy.value as Function0<*>
            val informationProvider = scope.get(
                TypeRefs.of(RecommendationDataSourceInformationProvider::class.java), null, null
            ) as RecommendationDataSourceInformationProvider
            RecommendationDataSourceImpl(provider, informationProvider)
        }
    }
}
