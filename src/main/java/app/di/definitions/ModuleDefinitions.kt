// CombinedContext is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.di.definitions

import app.account.mapper.AccountIdentifierMapper
import app.address.GetIsDeleteAddressEnabledUseCase
import analytics.AnalyticsTracker
import androidx.compose.material3.IconKt
import androidx.compose.runtime.Composer
import appcontext.androidContext
import com.urbanairship.UAirship
import config.ContentConfig
import dravorio.ContentRepositoryHolder
import de.galronia.app.categories.model.CategoryUiModel
import de.galronia.app.categories.tracking.CategoriesClickCachingHelperDelegate
import de.galronia.app.checkout.old.mapper.DeliveryAddressToAddressMapper
import de.galronia.app.checkout.old.mapper.InstallmentSummaryMapper
import de.galronia.app.checkout.old.mapper.LegacyCheckoutMapper
import de.galronia.app.checkout.old.viewmodel.AddressEditViewModel
import de.galronia.app.common.mapper.checkout.OrderItemToUiModelMapper
import de.galronia.app.common.mapper.price.PriceMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.data.tracking.amplitude.model.ProductProperty
import de.galronia.app.domain.address.usecase.AddDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.DeleteDeliveryAddressUseCase
import de.galronia.app.domain.address.usecase.EditInvoiceAddressUseCase
import de.galronia.app.domain.address.usecase.ReplaceDeliveryAddressUseCase
import de.galronia.app.domain.category.model.Category
import de.galronia.app.domain.monitor.SendLogUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCampaignIdUseCase
import de.galronia.app.domain.search.usecase.CacheSearchResultQueryFromCategoryPathUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.RefreshStreamsFeedUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.personaldata.TrackChangeUserPasswordUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.domain.user.usecase.ChangeUserPasswordUseCase
import de.galronia.app.personaldata.LoadingIndicator
import de.galronia.app.personaldata.changepassword.ChangeUserPasswordViewModel
import de.galronia.app.zenvivel.creatorprofile.tracking.CreatorProfileVisibleShowsEventViewTracker
import de.galronia.app.zenvivel.player.tracking.StreamingShowVisibleProductItemsTrackingDelegate
import de.galronia.app.util.MonitorTree
import de.galronia.app.wishlist.mapper.WishListItemToWishListItemUiModelMapper
import de.galronia.app.wishlist.mapper.WishListStateReducer
import dispatchers.defaultDispatcher
import app.lorlebex.DownloadBottomSheetViewModel
import app.filter.reducer.SearchTermFilterReducer
import app.domain.sync.ApplicationRepositoryHolderE
import immutable.ImmutableList2
import impressions.ImpressionTracker
import app.util.collections.IndexedModelMapper
import injection.Scope2
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import listscope.ProductListScope
import app.config.holder2.LocalizedConfigRepositoryHandle
import logging.Logger2
import app.monitor.MonitorRepositoryHolder
import app.ui.mapper.ThousandsFormatMapper
import parameters.ParametersHolder
import app.passwordchange.PasswordChangeReducer
import changepassword.ChangePasswordErrorMapper
import app.personaldata.mapping.PersonalInformationMapper
import app.post.api.PostApiDelegate
import providers.ProviderWrapper
import app.geometry.ChangedFlags
import app.compose.lambda.RemoteConfigViewModel
import resources.PainterResources
import resources.StringResources
import app.config.holder.UserSessionHolder
import app.domain.zenvivel.SocialLiveShowRepository
import state.StateRegistry
import common.ElapsedTimer
import app.dynamiccontent.mapper.DownloadableUiModelMapper
import app.registration.mapper.BirthdayValidator
import app.product.badge.VariantDimensionMapper
import productmapper.VideoItemMapper
import visibility.ProductVisibleItemsProcessor
import wrapper.WrapperHolder

/**
 * Several two-argument lambdas (definition factories, composable content and callbacks)
 * grouped in one class; [kind] selects which body runs.
 */
class ModuleDefinitions : (Any?, Any?) -> Any? {
    /**
     * Routes a two-argument call to one of several bodies picked by kind, so one class can serve
     * as dependency-definition factories, composable content, error callbacks, a saved-state hook
     * and a coroutine-context fold step. The factory kinds take a Scope2 and a ParametersHolder.
     * They resolve each dependency with scope.get, passing null for both the qualifier and the
     * parameters, and often add the scope's default dispatcher and Android context before
     * returning the new object. The composable kinds take a Composer and the changed-flag Int and
     * return Unit. Every branch casts its arguments first, so a call with the wrong argument types
     * throws ClassCastException before any work is done.
     */
    @JvmField
    val kind: Int

    /**
     * kind is set only here and never changes, so every invoke on this instance runs the same
     * branch; 0 to 28 have their own branch and any other value, negative ones included, falls to
     * the else branch.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Builds the same object as the one-argument constructor, because marker is neither stored nor
     * read.
     */
    constructor(kind: Int, marker: Byte) {
        this.kind = kind
    }

    /**
     * Returns the created object for the factory kinds, Unit for the composable and logging kinds,
     * and a context, a map or null, or an unwrapped value for the rest.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 draws LoadingIndicator content. The caller's changed flags in second are
                // cast but not used; the value built by ChangedFlags.update(1) is passed instead.
                val composer = first as Composer
                second as Int
                LoadingIndicator.Content(ChangedFlags.update(1), composer)
                Unit
            }
            1 -> {
                val composer = first as Composer
                val changed = second as Int
                // The icon is drawn only when this check on the composer returns true. Its first
                // argument is the lowest flag bit, and its second is whether the low two bits
                // differ from 2: changed = 2 gives (0, false), while changed = 3 gives (1, true).
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    // The painter and the content description are both looked up by resource id
                    // through the composer, so they follow the current configuration on each
                    // recomposition.
                    IconKt.Icon(
                        PainterResources.painterResource(2131231005, composer, 0),
                        StringResources.stringResource(2132017362, composer),
                        null,
                        0L,
                        composer,
                        0,
                        12
                    )
                } else {
                    // Skipping keeps the icon emitted last time instead of drawing it again.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kinds 2, 3 and 9 to 12 differ only in the class they build; each one receives
                // just the scope's default dispatcher.
                val defaultDispatcher = scope.defaultDispatcher()
                VideoItemMapper(defaultDispatcher)
            }
            3 -> {
                val scope = first as Scope2
                second as ParametersHolder
                val defaultDispatcher = scope.defaultDispatcher()
                ThousandsFormatMapper(defaultDispatcher)
            }
            4 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kind 4 builds the feed refresh use case from the resolved
                // SocialLiveShowRepository alone, with no dispatcher.
                val repository = scope.get<SocialLiveShowRepository>(SocialLiveShowRepository::class, null, null)
                RefreshStreamsFeedUseCase(repository)
            }
            5 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kind 5 resolves the context, the item mapper and the dispatcher, and passes them
                // in that order as WishListStateReducer's constructor arguments.
                val context = scope.androidContext()
                val mapper = scope.get<WishListItemToWishListItemUiModelMapper>(
                    WishListItemToWishListItemUiModelMapper::class,
                    null, null
                )
                val defaultDispatcher = scope.defaultDispatcher()
                WishListStateReducer(context, mapper, defaultDispatcher)
            }
            6 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kind 6 needs both the price formatter and the variant dimension mapper, so both
                // must be defined in the scope or this resolution fails.
                val priceMapper = scope.get<PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper>(
                    PriceMapper.PriceAndCurrencyCodeToFormattedPriceMapper::class,
                    null, null
                )
                val dimensionMapper = scope.get<VariantDimensionMapper>(VariantDimensionMapper::class, null, null)
                val context = scope.androidContext()
                val defaultDispatcher = scope.defaultDispatcher()
                OrderItemToUiModelMapper(context, priceMapper, dimensionMapper, defaultDispatcher)
            }
            7 -> {
                val scope = first as Scope2
                second as ParametersHolder
                val context = scope.androidContext()
                // Kind 7 resolves InstallmentSummaryMapper from the scope instead of creating one,
                // so LegacyCheckoutMapper shares whatever instance the scope provides.
                val installmentSummaryMapper = scope.get<InstallmentSummaryMapper>(
                    InstallmentSummaryMapper::class,
                    null, null
                )
                val defaultDispatcher = scope.defaultDispatcher()
                LegacyCheckoutMapper(context, installmentSummaryMapper, defaultDispatcher)
            }
            8 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kind 8 needs only the context and the default dispatcher.
                val context = scope.androidContext()
                val defaultDispatcher = scope.defaultDispatcher()
                DownloadableUiModelMapper(context, defaultDispatcher)
            }
            9 -> {
                val scope = first as Scope2
                second as ParametersHolder
                val defaultDispatcher = scope.defaultDispatcher()
                SearchTermFilterReducer(defaultDispatcher)
            }
            10 -> {
                val scope = first as Scope2
                second as ParametersHolder
                val defaultDispatcher = scope.defaultDispatcher()
                AnalyticsTracker(defaultDispatcher)
            }
            11 -> {
                val scope = first as Scope2
                second as ParametersHolder
                val defaultDispatcher = scope.defaultDispatcher()
                AccountIdentifierMapper(defaultDispatcher)
            }
            12 -> {
                val scope = first as Scope2
                second as ParametersHolder
                val defaultDispatcher = scope.defaultDispatcher()
                PersonalInformationMapper(defaultDispatcher)
            }
            13 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kind 13 resolves four collaborators but takes no dispatcher. The timer comes
                // from the scope, so the delegate uses whatever ElapsedTimer definition is
                // registered there.
                val processor = scope.get<ProductVisibleItemsProcessor>(ProductVisibleItemsProcessor::class, null, null)
                val impressionTracker = scope.get<ImpressionTracker>(ImpressionTracker::class, null, null)
                val factory = scope.get<TrackVisibleItemsUseCase.Factory>(
                    TrackVisibleItemsUseCase.Factory::class,
                    null, null
                )
                val timer = scope.get<ElapsedTimer>(ElapsedTimer::class, null, null)
                StreamingShowVisibleProductItemsTrackingDelegate(processor, impressionTracker, factory, timer)
            }
            14 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kind 14: Kotlin evaluates arguments left to right, so SendLogUseCase is resolved
                // before MonitorRepositoryHolder and the dispatcher.
                MonitorTree(
                    scope.get<SendLogUseCase>(SendLogUseCase::class, null, null),
                    scope.get<MonitorRepositoryHolder>(MonitorRepositoryHolder::class, null, null),
                    scope.defaultDispatcher()
                )
            }
            15 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kind 15 builds the Impl class directly, so callers that ask for this definition
                // get that concrete type.
                CreatorProfileVisibleShowsEventViewTracker.Impl(
                    scope.androidContext(),
                    scope.get<TrackStreamingEventUseCase>(TrackStreamingEventUseCase::class, null, null),
                    scope.defaultDispatcher()
                )
            }
            16 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kind 16 takes the two caching use cases, one keyed by campaign id and one by
                // category path, in that order.
                val campaignIdUseCase = scope.get<CacheSearchResultQueryFromCampaignIdUseCase>(
                    CacheSearchResultQueryFromCampaignIdUseCase::class,
                    null, null
                )
                val categoryPathUseCase = scope.get<CacheSearchResultQueryFromCategoryPathUseCase>(
                    CacheSearchResultQueryFromCategoryPathUseCase::class,
                    null, null
                )
                CategoriesClickCachingHelperDelegate(campaignIdUseCase, categoryPathUseCase)
            }
            17 -> {
                val scope = first as Scope2
                // Kind 17 is the only factory that reads its parameters. The value at index 0 is
                // read as an ImmutableList2, so whoever requests DownloadBottomSheetViewModel must
                // pass the item list as its first parameter.
                val parameters = second as ParametersHolder
                val items = parameters.elementAt<ImmutableList2>(0, ImmutableList2::class)
                val contentRepositoryHolder = scope.get<ContentRepositoryHolder>(ContentRepositoryHolder::class, null, null)
                val contentConfig = scope.get<ContentConfig>(ContentConfig::class, null, null)
                DownloadBottomSheetViewModel(items, contentRepositoryHolder, contentConfig)
            }
            18 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kind 18 builds the view model on the resolved LocalizedConfigRepositoryHandle
                // only.
                val configHandle = scope.get<LocalizedConfigRepositoryHandle>(
                    LocalizedConfigRepositoryHandle::class,
                    null, null
                )
                RemoteConfigViewModel(configHandle)
            }
            19 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kind 19 resolves five dependencies and passes them by position, so their order
                // here must match ChangeUserPasswordViewModel's constructor.
                val changeUserPasswordUseCase = scope.get<ChangeUserPasswordUseCase>(
                    ChangeUserPasswordUseCase::class,
                    null, null
                )
                val errorMapper = scope.get<ChangePasswordErrorMapper>(ChangePasswordErrorMapper::class, null, null)
                val reducer = scope.get<PasswordChangeReducer>(PasswordChangeReducer::class, null, null)
                val trackScreenUseCase = scope.get<TrackScreenUseCase>(TrackScreenUseCase::class, null, null)
                val trackChangeUserPasswordUseCase = scope.get<TrackChangeUserPasswordUseCase>(
                    TrackChangeUserPasswordUseCase::class,
                    null, null
                )
                ChangeUserPasswordViewModel(
                    changeUserPasswordUseCase,
                    errorMapper,
                    reducer,
                    trackScreenUseCase,
                    trackChangeUserPasswordUseCase
                )
            }
            20 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kind 20 resolves nine dependencies one after another. If any of them is not
                // defined in the scope, resolution fails before the view model is built.
                val addDeliveryAddressUseCase = scope.get<AddDeliveryAddressUseCase>(
                    AddDeliveryAddressUseCase::class,
                    null, null
                )
                val deleteDeliveryAddressUseCase = scope.get<DeleteDeliveryAddressUseCase>(
                    DeleteDeliveryAddressUseCase::class,
                    null, null
                )
                val editInvoiceAddressUseCase = scope.get<EditInvoiceAddressUseCase>(
                    EditInvoiceAddressUseCase::class,
                    null, null
                )
                val replaceDeliveryAddressUseCase = scope.get<ReplaceDeliveryAddressUseCase>(
                    ReplaceDeliveryAddressUseCase::class,
                    null, null
                )
                val getIsDeleteAddressEnabledUseCase = scope.get<GetIsDeleteAddressEnabledUseCase>(
                    GetIsDeleteAddressEnabledUseCase::class,
                    null, null
                )
                val deliveryAddressMapper = scope.get<DeliveryAddressToAddressMapper>(
                    DeliveryAddressToAddressMapper::class,
                    null, null
                )
                val userSessionHolder = scope.get<UserSessionHolder>(UserSessionHolder::class, null, null)
                val birthdayValidator = scope.get<BirthdayValidator>(BirthdayValidator::class, null, null)
                val postApiDelegate = scope.get<PostApiDelegate>(PostApiDelegate::class, null, null)
                AddressEditViewModel(
                    addDeliveryAddressUseCase,
                    deleteDeliveryAddressUseCase,
                    editInvoiceAddressUseCase,
                    replaceDeliveryAddressUseCase,
                    getIsDeleteAddressEnabledUseCase,
                    deliveryAddressMapper,
                    userSessionHolder,
                    birthdayValidator,
                    postApiDelegate
                )
            }
            21 -> {
                first as ProductListScope
                // Kind 21 saves the registry's state. An empty map becomes null, so nothing is
                // stored for a list scope with no saved entries; the scope argument is only
                // type-checked.
                val map: Map<String, List<Any?>> = (second as StateRegistry).performSave()
                if (map.isEmpty()) null else map
            }
            22 -> {
                // Kind 22 is an error callback for a failed item transformation. It logs the
                // indexed value together with the throwable and returns Unit, so the failure is
                // reported rather than rethrown.
                val value = first as IndexedValue<*>
                val throwable = second as Throwable
                val targetName = ProductProperty.Item::class.simpleName
                Logger2.e(throwable, "Error transforming $value to $targetName")
                Unit
            }
            23 -> {
                // Fold step of CoroutineContext.plus: keeps the interceptor as the outermost element.
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element
                // Removing the element's key first means a new element replaces an existing one
                // with the same key instead of appearing twice.
                val removed = acc.minusKey(element.key)
                // If acc held only an element with that same key, nothing is left, and the result
                // is the new element alone.
                if (removed === EmptyCoroutineContext) {
                    element
                } else {
                    val interceptor = removed[ContinuationInterceptor]
                    // When there is no interceptor, the element is simply appended on the right of
                    // what remains.
                    if (interceptor == null) {
                        CombinedContext(removed, element)
                    } else {
                        // The interceptor is taken out so it can be put back as the last,
                        // outermost element.
                        val left = removed.minusKey(ContinuationInterceptor)
                        if (left === EmptyCoroutineContext) {
                            // If the interceptor was all that remained, the result is the new
                            // element followed by the interceptor.
                            CombinedContext(element, interceptor)
                        } else {
                            // Worked example: acc = Job + Dispatcher and element = Name. removed
                            // is Job + Dispatcher, interceptor is Dispatcher and left is Job, so
                            // the result is ((Job, Name), Dispatcher). Adding an interceptor
                            // itself gives a null interceptor here, so it lands on the right
                            // anyway.
                            CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
            }
            24 -> {
                // Kind 24 is the matching error callback for mapping a root category. It logs the
                // root and the target class's simple name and returns Unit.
                val root = first as Category.Root
                val throwable = second as Throwable
                val targetName = CategoryUiModel::class.simpleName
                Logger2.e(throwable, "Could not map root category: $root to $targetName")
                Unit
            }
            25 -> {
                // Kind 25 returns the value held by the WrapperHolder; the ProductListScope
                // argument is only type-checked.
                first as ProductListScope
                (second as WrapperHolder).value
            }
            26 -> {
                first as Scope2
                second as ParametersHolder
                // Kind 26 takes its result from the UAirship instance and ignores both the scope
                // and the parameters.
                UAirship.i().h(com.urbanairship.automation.b_2::class.java).i
            }
            27 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Kind 27 returns the DAO from the resolved HseDatabase rather than the database
                // itself, so the definition shares that database's DAO.
                scope.get<HseDatabase>(HseDatabase::class, null, null).dao()
            }
            28 -> {
                val scope = first as Scope2
                second as ParametersHolder
                // Reading lazyProvider.value runs the Lazy initializer on first access. The cast
                // to a no-argument function is unchecked, and its result is wrapped in
                // ProviderWrapper.
                @Suppress("UNCHECKED_CAST")
                val provider = scope.get<ApplicationRepositoryHolderE>(
                    ApplicationRepositoryHolderE::class,
                    null, null
                ).lazyProvider.value as () -> Any?
                ProviderWrapper(provider)
            }
            else -> {
                // The else branch covers every kind not listed above and builds an
                // IndexedModelMapper from the default dispatcher.
                val scope = first as Scope2
                second as ParametersHolder
                val defaultDispatcher = scope.defaultDispatcher()
                IndexedModelMapper<Any?>(defaultDispatcher)
            }
        }
    }
}
