/*
 * Builds one of thirty objects or effects, chosen by an integer kind fixed at construction, behind
 * one two-argument function type. Most kinds cast the first argument to Ps.a_2, look up
 * collaborators through its a(class, null, null) call, cast each result to the class asked for,
 * and add the defaultDispatcher extension from app.di5. Kind 16 also reads a FollowOrigin from the
 * second argument. Kind 17 logs a failed mapping, and kind 18 draws a greeting option list through
 * a composer. Any kind outside 0 to 28 builds the InvalidBillingAddressMapper.
 */
package app.di2

import android.content.res.Resources
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.network2.MobileApiConfiguration
import app.callbacks.CategoryFilterMapper
import app.callbacks.FilterScreenErrorMapper
import app.callbacks.SelectedFilterMapper
import app.checkout.mapping.PayPalTokenParser
import app.chat.validation.ChatReactionValidator
import app.compose.lambdas2.AppModuleLambda
import app.tallevik.TalleVik
import app.data.date.IsoDateFormatProvider
import app.data.date.RemoteDateToStringMapper
import app.di5.defaultDispatcher
import app.dynamiccontent.mapper2.CountryCodeMapper
import app.dynamiccontent.mapper2.DownloadableMapper
import app.dynamiccontent.mapper2.PageContainerMapper
import app.error.reporting.ErrorReporter
import app.filter.FilterApplyCallback
import app.follow.StreamerFollowingStateMapper
import greeting.GreetingOptionsScreen
import app.help.HelpUiModelMapper
import app.koin.modules.SlugMapper
import app.mapper2.MarketConsentInformationMapper
import app.mappers.ProductVariantAdapter
import app.product.badge.BrandMapper
import app.product.badge.SavingsPercentMapper
import app.product.reducer.RemoveWithEntryIdReducer
import app.session.flow.SessionFlowHolder
import app.setpassword.mapper.SetNewPasswordErrorMapper
import app.slug.SlugMapper2
import app.zenvivel.survey.CommentEditReducer
import app.streaming.mapping.StartsSoonMapper
import app.tracking.tiles.ListClickTrackingParametersMapper
import app.tracking.video.VideoTracker
import app.wishlist.mapper.WishListItemToProductMapper
import app.player.listener.VideoTrackingViewModel
import app.pip.PipDismissState
import com.ixbefen.chat.corelib.ui.box.composable.greeting.model.GreetingOption
import de.galronia.app.common.mapper.SavingPercentIsAvailableAndIsNewInStoreToTagMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.common.product.mapper.ProductVariantAndCurrencyCodeToProductItemUiModelMapper
import de.galronia.app.data.dynamiccontent.ContentfulDataSource
import de.galronia.app.data.dynamiccontent.mapper.DynamicDataModelAndDeviceTypeToDynamicElementMapper
import de.galronia.app.data.dynamiccontent.mapper.EntryModelToDynamicDataModelMapper
import de.galronia.app.data.dynamiccontent.mapper.EntryToEntryModelMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.onair.mapper.OnAirProductsToSkuListMapper
import de.galronia.app.data.search.datasource.SearchDataSourceImpl
import de.galronia.app.data.search.model.SearchResultQueryDao
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.data.tracking.internalpromotion.InternalPromotionCacheManager
import de.galronia.app.domain.zenvivel.common.follow.GetFollowingStreamerStateUseCase
import de.galronia.app.domain.zenvivel.common.follow.ToggleStreamerFollowingStateUseCase
import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyConfigurationProvider
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.productlist.click.ProductListClickTrackingDelegate
import de.galronia.app.search.filter.FilterGroupViewModel
import de.galronia.app.search.filter.mapper.FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer
import de.galronia.app.search.filter.mapper.FilterScreenUiStateWithRemovedFiltersSelectionsReducer
import de.galronia.app.search.filter.mapper.SearchResultsToFiltersStateMapper
import de.galronia.app.zenvivel.common.follow.mapper.StreamerFollowMapper
import de.galronia.app.zenvivel.common.follow.model.FollowOrigin
import de.galronia.app.zenvivel.common.follow.viewmodel.FollowStateViewModel
import de.galronia.app.zenvivel.player.util.PlayerRecordingNavigationInfoFinderDelegate
import sku.mapper.SkuMapper
import mapper.PlayerRecordingMapper
import dorviza.UtmParamsMapper
import tracking.mapper3.MediaTypeMapper
import order.OrderInsightsMapper

// Shared two-argument lambda; most kinds are Koin definitions taking (scope, parameters),
// kind 17 is an error logger taking (item, throwable) and kind 18 a composable taking (composer, changed).
class KoinFactoryLambda(private val kind: Int) : Function2<Any?, Any?, Any> {
    /**
     * Every call makes a new object, because no branch keeps a result. For every kind but 24, the
     * first cast fails with ClassCastException when an argument has the wrong type for the kind,
     * and this happens before any constructor runs. In each branch only the first use of scope
     * carries an explicit cast. Later uses are smart-cast, since scope is a read-only parameter.
     * Negative kinds and kinds above 28 fall into the else branch.
     */
    override fun invoke(scope: Any?, params: Any?): Any = when (kind) {
        // Kinds 0, 1, 2, 4 to 7, 11, 21 to 23, 25 and 28 need only the default dispatcher from the
        // cast scope.
        0 -> StartsSoonMapper((scope as Ps.a_2).defaultDispatcher())
        1 -> PlayerRecordingMapper((scope as Ps.a_2).defaultDispatcher())
        2 -> StreamerFollowingStateMapper((scope as Ps.a_2).defaultDispatcher())
        // Named arguments are evaluated in the order written. The context comes first, through
        // Bs.b_2.a on the scope. Then the seven lookups run, each with two null extra arguments,
        // and the dispatcher comes last. A failed lookup stops the build at that point.
        3 -> ProductVariantAndCurrencyCodeToProductItemUiModelMapper(
            context = Bs.b_2.a(scope as Ps.a_2),
            skuMapper = scope.a(SkuMapper::class, null, null) as SkuMapper,
            brandMapper = scope.a(BrandMapper::class, null, null) as BrandMapper,
            savingPercentIsAvailableAndIsNewInStoreToTagMapper = scope.a(
                SavingPercentIsAvailableAndIsNewInStoreToTagMapper::class, null, null,
            ) as SavingPercentIsAvailableAndIsNewInStoreToTagMapper,
            productVariantAdapter = scope.a(ProductVariantAdapter::class, null, null) as ProductVariantAdapter,
            priceInformationToFormattedPriceMapper = scope.a(
                PriceMapper.PriceInformationToFormattedPriceMapper::class, null, null,
            ) as PriceMapper.PriceInformationToFormattedPriceMapper,
            priceAndCurrencyCodeToFormattedPriceMapper = scope.a(
                PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper::class, null, null,
            ) as PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper,
            savingsPercentMapper = scope.a(SavingsPercentMapper::class, null, null) as SavingsPercentMapper,
            dispatcher = scope.defaultDispatcher(),
        )
        4 -> SavingsPercentMapper((scope as Ps.a_2).defaultDispatcher())
        5 -> RemoveWithEntryIdReducer((scope as Ps.a_2).defaultDispatcher())
        6 -> SlugMapper((scope as Ps.a_2).defaultDispatcher())
        7 -> WishListItemToProductMapper((scope as Ps.a_2).defaultDispatcher())
        // Needs only a context from Bs.b_2.a and the default dispatcher, both taken from the same
        // scope.
        8 -> HelpUiModelMapper(
            context = Bs.b_2.a(scope as Ps.a_2),
            dispatcher = scope.defaultDispatcher(),
        )
        // Same shape as kind 8, but the dispatcher goes to a parameter named defaultDispatcher.
        9 -> SetNewPasswordErrorMapper(
            context = Bs.b_2.a(scope as Ps.a_2),
            defaultDispatcher = scope.defaultDispatcher(),
        )
        // The arguments are positional, so the survey configuration provider must stay first and
        // the dispatcher second.
        10 -> CommentEditReducer(
            (scope as Ps.a_2).a(ShowSurveyConfigurationProvider::class, null, null) as ShowSurveyConfigurationProvider,
            scope.defaultDispatcher(),
        )
        11 -> PlayerRecordingNavigationInfoFinderDelegate((scope as Ps.a_2).defaultDispatcher())
        // Looks up TrackListClickUseCase.Impl by that exact nested class, not by
        // TrackListClickUseCase.
        12 -> ProductListClickTrackingDelegate(
            trackListClickUseCase = (scope as Ps.a_2).a(
                TrackListClickUseCase.Impl::class, null, null,
            ) as TrackListClickUseCase.Impl,
            listClickTrackingParametersMapper = scope.a(
                ListClickTrackingParametersMapper::class, null, null,
            ) as ListClickTrackingParametersMapper,
        )
        // The only dependency is the value from Bs.b_2.a, and it is passed as applicationContext.
        13 -> PipDismissState(applicationContext = Bs.b_2.a(scope as Ps.a_2))
        // Resolves seven collaborators in the order listed and passes no dispatcher.
        14 -> FilterGroupViewModel(
            searchResultsToFiltersStateMapper = (scope as Ps.a_2).a(
                SearchResultsToFiltersStateMapper::class, null, null,
            ) as SearchResultsToFiltersStateMapper,
            filterScreenUiStateWithCurrentAndUpdatedSelectionStateMapper = scope.a(
                FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer::class, null, null,
            ) as FilterScreenUiStateWithCurrentAndUpdatedSelectionsReducer,
            filterScreenUiStateWithRemovedSelectionStateMapper = scope.a(
                FilterScreenUiStateWithRemovedFiltersSelectionsReducer::class, null, null,
            ) as FilterScreenUiStateWithRemovedFiltersSelectionsReducer,
            selectedFilterMapper = scope.a(SelectedFilterMapper::class, null, null) as SelectedFilterMapper,
            errorStateMapper = scope.a(FilterScreenErrorMapper::class, null, null) as FilterScreenErrorMapper,
            categoryFilterMapper = scope.a(CategoryFilterMapper::class, null, null) as CategoryFilterMapper,
            filterApplyCallback = scope.a(FilterApplyCallback::class, null, null) as FilterApplyCallback,
        )
        // The video tracker is the only collaborator.
        15 -> VideoTrackingViewModel(
            videoTracker = (scope as Ps.a_2).a(VideoTracker::class, null, null) as VideoTracker,
        )
        // Kind 16 is the only kind that reads params. It takes element 0 of the Ls.a_2 value as a
        // FollowOrigin, so the caller must supply one. Because followOrigin is written first, a
        // missing or wrongly typed params fails before any scope lookup runs.
        16 -> FollowStateViewModel(
            followOrigin = (params as Ls.a_2).a(0, FollowOrigin::class) as FollowOrigin,
            sessionFlowHolder = (scope as Ps.a_2).a(SessionFlowHolder::class, null, null) as SessionFlowHolder,
            toggleStreamerFollowingStateUseCase = scope.a(
                ToggleStreamerFollowingStateUseCase::class, null, null,
            ) as ToggleStreamerFollowingStateUseCase,
            getFollowingStreamerStateUseCase = scope.a(
                GetFollowingStreamerStateUseCase::class, null, null,
            ) as GetFollowingStreamerStateUseCase,
            getUserDetailsUseCase = scope.a(GetUserDetailsUseCase::class, null, null) as GetUserDetailsUseCase,
            streamerFollowMapper = scope.a(StreamerFollowMapper::class, null, null) as StreamerFollowMapper,
        )
        // Here the arguments are not a scope and parameters. The first is the IndexedValue of the
        // item that failed, and the second is the Throwable raised while mapping it.
        17 -> {
            val value = scope as IndexedValue<*>
            val throwable = params as Throwable
            // The message uses IndexedValue's data-class toString. An item at index 2 appears as
            // IndexedValue(index=2, value=...) in the text, followed by the simple name of
            // ProductProperty.Item.
            gt.a_2.a.e(
                throwable,
                "Failed to map item: $value to ${ProductProperty.Item::class.simpleName}",
            )
            // The declared return type is the non-null Any, so this side-effect-only branch
            // returns Unit explicitly.
            Unit
        }
        // Kind 18 reads the first argument as a composer and the second as an Int of flag bits.
        18 -> {
            val composer = scope as androidx.compose.runtime.a_2
            val changed = params as Int
            // composer.p gets the lowest bit and a check that the two lowest bits are not exactly
            // 2. For example, changed = 2 gives (0, false), changed = 3 gives (1, true) and
            // changed = 0 gives (0, true).
            if (composer.p(changed and 1, (changed and 3) != 2)) {
                // The prompt text is fetched through a1.e_2.a with a fixed id and checked by
                // ChatReactionValidator before it is wrapped as the single Prompt option.
                val promptText = a1.e_2.a(2132017707, composer)
                ChatReactionValidator.validate(promptText)
                val prompt = listOf(GreetingOption.WithText.Prompt(promptText))
                // The Resources value is read from a composition local through composer.M. Each
                // entry of the string array is validated before it becomes a Greeting.
                val greetingTexts = (composer.M(AndroidCompositionLocals_androidKt.c) as Resources)
                    .getStringArray(2130903043)
                // Sized to the array length, so adding one Greeting per entry never grows the
                // list.
                val greetings = ArrayList<GreetingOption.WithText.Greeting>(greetingTexts.size)
                for (greetingText in greetingTexts) {
                    ChatReactionValidator.validate(greetingText)
                    greetings.add(GreetingOption.WithText.Greeting(greetingText))
                }
                // The order is fixed: all greetings, then the prompt, then Close last. For three
                // greeting strings this gives five options, with the prompt fourth and Close
                // fifth.
                val options = rr.a_2.b(greetings + prompt + GreetingOption.Close)
                // Click handler is created once and kept in the composition
                var onClick = composer.x()
                // Compares the stored slot with the a_3.a marker. A new AppModuleLambda(7) is made
                // and stored with q only when the slot holds that marker, so later passes hand the
                // same instance to GreetingOptions.
                if (onClick == androidx.compose.runtime.a_2.a_3.a) {
                    onClick = AppModuleLambda(7)
                    composer.q(onClick)
                }
                // The cast to (GreetingOption) -> Unit is unchecked, because the slot value is
                // typed loosely.
                @Suppress("UNCHECKED_CAST")
                GreetingOptionsScreen.GreetingOptions(
                    48, 4, composer, null, onClick as (GreetingOption) -> Unit, options,
                )
            } else {
                // Reached when composer.p returns false. In that case none of the text, resources
                // or options above is read or built.
                composer.E()
            }
            Unit
        }
        // Looks up eight collaborators and the API configuration. It reads lazyApiService.value
        // during construction, so that value is obtained while this data source is being built.
        19 -> ContentfulDataSource(
            talleVik = (scope as Ps.a_2).a(TalleVik::class, null, null) as TalleVik,
            pageContainerMapper = scope.a(PageContainerMapper::class, null, null) as PageContainerMapper,
            entryToEntryModelMapper = scope.a(EntryToEntryModelMapper::class, null, null) as EntryToEntryModelMapper,
            entryModelToDynamicDataModelMapper = scope.a(
                EntryModelToDynamicDataModelMapper::class, null, null,
            ) as EntryModelToDynamicDataModelMapper,
            downloadableMapper = scope.a(DownloadableMapper::class, null, null) as DownloadableMapper,
            dynamicContentMapper = scope.a(
                DynamicDataModelAndDeviceTypeToDynamicElementMapper::class, null, null,
            ) as DynamicDataModelAndDeviceTypeToDynamicElementMapper,
            countryCodeMapper = scope.a(CountryCodeMapper::class, null, null) as CountryCodeMapper,
            internalPromotionCacheManager = scope.a(
                InternalPromotionCacheManager::class, null, null,
            ) as InternalPromotionCacheManager,
            apiServiceLazy = (scope.a(MobileApiConfiguration::class, null, null) as MobileApiConfiguration)
                .lazyApiService.value,
            defaultDispatcher = scope.defaultDispatcher(),
        )
        // Needs no dispatcher, only an error reporter and the search query DAO.
        20 -> SearchDataSourceImpl(
            errorReporter = (scope as Ps.a_2).a(ErrorReporter::class, null, null) as ErrorReporter,
            searchQueryDao = scope.a(SearchResultQueryDao::class, null, null) as SearchResultQueryDao,
        )
        21 -> UtmParamsMapper(dispatcher = (scope as Ps.a_2).defaultDispatcher())
        22 -> MediaTypeMapper((scope as Ps.a_2).defaultDispatcher())
        23 -> MarketConsentInformationMapper((scope as Ps.a_2).defaultDispatcher())
        // Takes no dependencies and ignores both arguments, so this branch cannot fail on a cast.
        24 -> PayPalTokenParser()
        25 -> OrderInsightsMapper((scope as Ps.a_2).defaultDispatcher())
        // Reuses the same SkuMapper lookup as kind 3, along with the default dispatcher.
        26 -> OnAirProductsToSkuListMapper(
            skuMapper = (scope as Ps.a_2).a(SkuMapper::class, null, null) as SkuMapper,
            defaultDispatcher = scope.defaultDispatcher(),
        )
        // The ISO date format provider is resolved first, then the dispatcher.
        27 -> RemoteDateToStringMapper(
            isoDateFormatProvider = (scope as Ps.a_2).a(IsoDateFormatProvider::class, null, null) as IsoDateFormatProvider,
            dispatcher = scope.defaultDispatcher(),
        )
        // The else branch that follows handles every other kind value. It resolves an
        // ErrorReporter and the dispatcher for the InvalidBillingAddressMapper.
        28 -> SlugMapper2(dispatcher = (scope as Ps.a_2).defaultDispatcher())
        else -> FailureErrorMapper.InvalidBillingAddressMapper(
                errorReporter = (scope as Ps.a_2).a(ErrorReporter::class, null, null) as ErrorReporter,
                defaultDispatcher = scope.defaultDispatcher(),
            )
    }
}
