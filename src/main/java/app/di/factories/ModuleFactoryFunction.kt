/*
 * Packs many unrelated two-argument functions into one class, and the caseIndex given at
 * construction decides which body invoke runs, so each instance stands for exactly one function.
 * Most cases are dependency definitions: they treat p1 as a Scope, look up collaborators by class,
 * and construct a new mapper, reducer, view model or DAO on every call. Two cases hold composable
 * content that is driven by a composer and a changed-bits Int. The rest are small helpers for
 * equality, increment, state and TextAlign holders, and error logging. Callers must pass arguments
 * of the types the selected case casts to, and any index outside 0 to 28 runs the last branch.
 */
package app.di.factories

import app.address.AddressActionPermissions
import app.address.LocalizedConfigRepositoryWrapper
import address2.AddressErrorMapper
import addressinfo.AddressInfoProvider
import app.di.koin.AndroidContextResolver
import androidx.compose.material3.TextKt
import androidx.compose.runtime.a_2
import app.repositories.CheckoutRepositoryHolderAlt
import checkout2.CheckoutAddressReducer
import app.zenvivel.survey.CommentEditReducer
import app.config.holder2.LocalizedConfigRepositoryHandle
import connectivity.ConnectivityRepository
import upcoming.mapper.CountdownMapper
import countrySelection.CountrySelectionMapper
import app.tracking.creator.CreatorSuggestionsMapper
import de.galronia.app.account.help.HelpViewModel
import de.galronia.app.addresssuggestion.mapper.AddressUiInfoToPostalAddressMapper
import de.galronia.app.checkout.old.address.CheckoutAddressesViewModel
import de.galronia.app.checkout.old.address.mapper.PostalAddressToInvoiceMapper
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.data.HseDatabase
import de.galronia.app.domain.account.register.RegisterAccountUseCase
import de.galronia.app.domain.address.usecase.GetIsCreateAddressEnabledUseCase
import de.galronia.app.domain.address.usecase.SetDefaultDeliveryAddressUseCase
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyConfigurationProvider
import de.galronia.app.domain.zenvivel.player.survey.usecase.PersistShowAsSurveyedUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.TrackSurveyEventUseCase
import de.galronia.app.domain.tracking.account.usecase.TrackCreateAccountUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.product.detail.mapper.ProductToWebViewNavArgsMapper
import de.galronia.app.registration.RegisterAccountViewModel
import de.galronia.app.registration.mapper.ThrowableAndAccountToRegisterAccountErrorUiStateMapper
import de.galronia.app.zenvivel.player.survey.ShowSurveyViewModel
import de.galronia.app.zenvivel.player.survey.model.ShowSurveyNavigationParameter
import de.galronia.app.zenvivel.show.upcoming.mapper.UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper
import de.galronia.app.util.markdown.MarkdownParser
import dimensions.DimensionDefaults
import dispatchers.defaultDispatcher
import app.error.mapper.UnrecoverableErrorMapper
import following.FollowingStateToFollowUiStateMapper
import app.help.HelpUiModelMapper
import productmapper.StickyLayoutMapper
import logging.Logger
import app.connectivity.ConnectivityHolder
import parameters.ParametersHolder
import app.tracking.product.ProductVisibleItemsProcessor
import app.tracking.mapper5.PromoPropertyMapper
import app.registration.mapper.RegisterAccountMapper
import app.registration.mapper.SalutationMapper
import resources.StringResources
import app.mappers.StringToSalutationMapper
import scope.Scope
import app.callbacks.FilterUiModelToSearchFilterMapper
import search.SortOptionsMapper
import app.search.suggestion.SearchErrorReducer
import app.ui.ShareIntentFactory
import sorting.TrackSortOptionChangedUseCase
import state.StateHolder
import app.ixlarel.RenreZoRegistrationMapper
import app.streaming.mapping.RecordingUiMapper
import app.streaming.mapping.RelativeTimeMapper
import app.streaming.mapping.ShowProfileMapper
import app.streaming.mapping.StartsSoonMapper
import app.streaming.mapping.TimeOffsetUiMapper
import style.TextAlignHolder
import surveyreducer.ShowSurveyReducer
import app.theme.AppColors
import app.mapper.TvShowDisplayedCountMapper
import typography.TextStyle

/** Dependency definitions, composable content and small lambdas, selected by [caseIndex]. */
class ModuleFactoryFunction(@JvmField val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * p2 is read only by cases 0, 2, 21, 22, 23, 24 and 25, and p1 is ignored by cases 17, 22 and
     * 24; every other case depends on p1 alone.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        // Structural equality through equals, with null handled on either side: two nulls give
        // true, and one null gives false.
        0 -> p1 == p2

        // p1 must be a non-null Int or the cast throws. Kotlin Int arithmetic wraps, so
        // Int.MAX_VALUE becomes Int.MIN_VALUE.
        1 -> (p1 as Int) + 1

        2 -> {
            val composer = p1 as a_2
            val changed = p2 as Int
            // The first argument is the lowest bit of changed. The second is false only when the
            // low two bits equal 2; for example, changed = 2 gives (1 and 3) != 2 is false, while
            // changed = 3 gives true. Text is emitted only when p returns true.
            if (composer.p(changed and 1, (changed and 3) != 2)) {
                val text = StringResources.stringResource(2132018295, composer)
                val fontSize = DimensionDefaults.sp(12)
                val lineHeight = DimensionDefaults.sp(16)
                val color = AppColors.mutedText
                // Passes the resolved text and a TextStyle built from AppColors.mutedText with
                // DimensionDefaults.sp(12) and sp(16) to TextKt.b; all remaining arguments are
                // zero, null or false literals.
                TextKt.b(
                    text, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    TextStyle(color, fontSize, null, null, 0L, 0, lineHeight, null, 16646140),
                    composer, 0, 0, 65534
                )
            } else {
                // Reached only when p returns false, in which case no text is emitted on this
                // call.
                composer.E()
            }
            Unit
        }

        3 -> {
            val scope = p1 as Scope
            // Each lookup passes the class with two null arguments and casts the result; if the
            // scope returns another type, the cast throws before any construction happens.
            val addressInfoProvider = scope.get(AddressInfoProvider::class, null, null) as AddressInfoProvider
            // defaultDispatcher(scope) is evaluated on every invocation, so each call builds a new
            // mapper around whatever dispatcher the scope provides at that moment.
            AddressUiInfoToPostalAddressMapper(addressInfoProvider, defaultDispatcher(scope))
        }

        4 -> {
            val scope = p1 as Scope
            val relativeTimeMapper = scope.get(RelativeTimeMapper::class, null, null) as RelativeTimeMapper
            val recordingUiMapper = scope.get(RecordingUiMapper::class, null, null) as RecordingUiMapper
            val timeOffsetUiMapper = scope.get(TimeOffsetUiMapper::class, null, null) as TimeOffsetUiMapper
            val showProfileMapper = scope.get(ShowProfileMapper::class, null, null) as ShowProfileMapper
            val startsSoonMapper = scope.get(StartsSoonMapper::class, null, null) as StartsSoonMapper
            // This lookup and the ones after it run in the order written, so a failure on any of
            // them stops the teaser mapper from being built at all.
            val productItemMapper = scope.get(
                CommonProductInformationProviderToProductItemUiModelMapper::class, null, null
            ) as CommonProductInformationProviderToProductItemUiModelMapper
            val countdownMapper = scope.get(CountdownMapper::class, null, null) as CountdownMapper
            val followingStateToFollowUiStateMapper = scope.get(
                FollowingStateToFollowUiStateMapper::class, null, null
            ) as FollowingStateToFollowUiStateMapper
            val defaultDispatcher = defaultDispatcher(scope)
            // Nine constructor arguments, the eight resolved mappers in lookup order and then the
            // dispatcher.
            UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper(
                relativeTimeMapper,
                recordingUiMapper,
                timeOffsetUiMapper,
                showProfileMapper,
                startsSoonMapper,
                productItemMapper,
                countdownMapper,
                followingStateToFollowUiStateMapper,
                defaultDispatcher
            )
        }

        5 -> {
            val scope = p1 as Scope
            // A dispatcher-only definition; cases 7, 9, 10, 13, 14, 15, 27 and 28 and the final
            // else branch follow the same pattern with a different class.
            FilterUiModelToSearchFilterMapper(defaultDispatcher(scope))
        }

        6 -> {
            val scope = p1 as Scope
            // The Android context comes from AndroidContextResolver rather than from scope.get,
            // but it is still resolved from this scope.
            val context = AndroidContextResolver.androidContext(scope)
            val trackSortOptionChangedUseCase =
                scope.get(TrackSortOptionChangedUseCase::class, null, null) as TrackSortOptionChangedUseCase
            // The sort mapper combines the context, a resolved tracking use case, and the
            // dispatcher.
            SortOptionsMapper(context, trackSortOptionChangedUseCase, defaultDispatcher(scope))
        }

        7 -> {
            val scope = p1 as Scope
            StickyLayoutMapper(defaultDispatcher(scope))
        }

        8 -> {
            val scope = p1 as Scope
            // Unlike its neighbours, this factory takes only the context and no dispatcher.
            ShareIntentFactory(AndroidContextResolver.androidContext(scope))
        }

        9 -> {
            val scope = p1 as Scope
            TvShowDisplayedCountMapper(defaultDispatcher(scope))
        }

        10 -> {
            val scope = p1 as Scope
            PromoPropertyMapper(defaultDispatcher(scope))
        }

        11 -> {
            val scope = p1 as Scope
            val context = AndroidContextResolver.androidContext(scope)
            CountrySelectionMapper(context, defaultDispatcher(scope))
        }

        12 -> {
            val scope = p1 as Scope
            val context = AndroidContextResolver.androidContext(scope)
            // Builds the nested Impl class, not ProductToWebViewNavArgsMapper itself, from the
            // context and the dispatcher.
            ProductToWebViewNavArgsMapper.Impl(context, defaultDispatcher(scope))
        }

        13 -> {
            val scope = p1 as Scope
            RenreZoRegistrationMapper(defaultDispatcher(scope))
        }

        14 -> {
            val scope = p1 as Scope
            SearchErrorReducer(defaultDispatcher(scope))
        }

        15 -> {
            val scope = p1 as Scope
            CommentEditReducer(defaultDispatcher(scope))
        }

        16 -> {
            val scope = p1 as Scope
            val connectivityRepository = scope.get(ConnectivityRepository::class, null, null) as ConnectivityRepository
            // The holder takes the resolved repository as its only argument, with no dispatcher.
            ConnectivityHolder(connectivityRepository)
        }

        // Reads neither argument; each call still returns a new parser.
        17 -> MarkdownParser()

        18 -> {
            val scope = p1 as Scope
            val checkoutRepositoryHolder =
                scope.get(CheckoutRepositoryHolderAlt::class, null, null) as CheckoutRepositoryHolderAlt
            val setDefaultDeliveryAddressUseCase =
                scope.get(SetDefaultDeliveryAddressUseCase::class, null, null) as SetDefaultDeliveryAddressUseCase
            val getIsCreateAddressEnabledUseCase =
                scope.get(GetIsCreateAddressEnabledUseCase::class, null, null) as GetIsCreateAddressEnabledUseCase
            val addressActionPermissions =
                scope.get(AddressActionPermissions::class, null, null) as AddressActionPermissions
            val localizedConfigRepositoryWrapper =
                scope.get(LocalizedConfigRepositoryWrapper::class, null, null) as LocalizedConfigRepositoryWrapper
            val postalAddressToInvoiceMapper =
                scope.get(PostalAddressToInvoiceMapper::class, null, null) as PostalAddressToInvoiceMapper
            val addressErrorMapper = scope.get(AddressErrorMapper::class, null, null) as AddressErrorMapper
            val checkoutAddressReducer = scope.get(CheckoutAddressReducer::class, null, null) as CheckoutAddressReducer
            // Eight collaborators are resolved and passed in the same order in which they were
            // looked up.
            CheckoutAddressesViewModel(
                checkoutRepositoryHolder,
                setDefaultDeliveryAddressUseCase,
                getIsCreateAddressEnabledUseCase,
                addressActionPermissions,
                localizedConfigRepositoryWrapper,
                postalAddressToInvoiceMapper,
                addressErrorMapper,
                checkoutAddressReducer
            )
        }

        19 -> {
            val scope = p1 as Scope
            val helpUiModelMapper = scope.get(HelpUiModelMapper::class, null, null) as HelpUiModelMapper
            val localizedConfigRepositoryHandle =
                scope.get(LocalizedConfigRepositoryHandle::class, null, null) as LocalizedConfigRepositoryHandle
            val unrecoverableErrorMapper =
                scope.get(UnrecoverableErrorMapper::class, null, null) as UnrecoverableErrorMapper
            val trackScreenUseCase = scope.get(TrackScreenUseCase::class, null, null) as TrackScreenUseCase
            // Four resolved collaborators; the screen tracking use case is resolved separately
            // here and again in case 20, with no value shared between the two cases.
            HelpViewModel(helpUiModelMapper, localizedConfigRepositoryHandle, unrecoverableErrorMapper, trackScreenUseCase)
        }

        20 -> {
            val scope = p1 as Scope
            val trackScreenUseCase = scope.get(TrackScreenUseCase::class, null, null) as TrackScreenUseCase
            val trackCreateAccountUseCase =
                scope.get(TrackCreateAccountUseCase::class, null, null) as TrackCreateAccountUseCase
            val registerAccountMapper = scope.get(RegisterAccountMapper::class, null, null) as RegisterAccountMapper
            val salutationMapper = scope.get(SalutationMapper::class, null, null) as SalutationMapper
            val errorUiStateMapper = scope.get(
                ThrowableAndAccountToRegisterAccountErrorUiStateMapper::class, null, null
            ) as ThrowableAndAccountToRegisterAccountErrorUiStateMapper
            val registerAccountUseCase = scope.get(RegisterAccountUseCase::class, null, null) as RegisterAccountUseCase
            // Six resolved collaborators in lookup order; RegisterAccountUseCase is resolved last
            // but still comes before construction.
            RegisterAccountViewModel(
                trackScreenUseCase,
                trackCreateAccountUseCase,
                registerAccountMapper,
                salutationMapper,
                errorUiStateMapper,
                registerAccountUseCase
            )
        }

        21 -> {
            val scope = p1 as Scope
            // The only scope case that reads p2: it must be a ParametersHolder whose entry at
            // index 0 is a ShowSurveyNavigationParameter, or the lookup cast throws.
            val parameters = p2 as ParametersHolder
            val navigationParameter =
                parameters.get(0, ShowSurveyNavigationParameter::class) as ShowSurveyNavigationParameter
            val configProvider =
                scope.get(ShowSurveyConfigurationProvider::class, null, null) as ShowSurveyConfigurationProvider
            val reducer = scope.get(ShowSurveyReducer::class, null, null) as ShowSurveyReducer
            val trackSurveyEventUseCase =
                scope.get(TrackSurveyEventUseCase::class, null, null) as TrackSurveyEventUseCase
            val persistShowAsSurveyedUseCase =
                scope.get(PersistShowAsSurveyedUseCase::class, null, null) as PersistShowAsSurveyedUseCase
            // The navigation parameter comes from the call-site parameters, while the other four
            // collaborators come from the scope.
            ShowSurveyViewModel(
                navigationParameter,
                configProvider,
                reducer,
                trackSurveyEventUseCase,
                persistShowAsSurveyedUseCase
            )
        }

        // Ignores p1 and returns saveableValue() of the StateHolder passed as p2.
        22 -> (p2 as StateHolder).saveableValue()

        23 -> {
            val composer = p1 as a_2
            val changed = p2 as Int
            // Uses the same bit test as case 2 but emits nothing either way; E is called only when
            // p returns false.
            if (!composer.p(changed and 1, (changed and 3) != 2)) {
                composer.E()
            }
            Unit
        }

        // Ignores p1 and returns the value read from the TextAlignHolder passed as p2.
        24 -> (p2 as TextAlignHolder).value

        25 -> {
            val product = p1 as Product
            val throwable = p2 as Throwable
            // Logs the throwable with the product's string form in the message. The branch returns
            // Unit and does not rethrow, so the failure goes no further than this log.
            Logger.log.e(throwable, "Failed to map product $product")
            Unit
        }

        26 -> {
            // Returns the result of dao() on the resolved HseDatabase, not the database itself.
            val scope = p1 as Scope
            (scope.get(HseDatabase::class, null, null) as HseDatabase).dao()
        }

        27 -> {
            val scope = p1 as Scope
            // Another dispatcher-only definition, like the others that share this pattern.
            StringToSalutationMapper(defaultDispatcher(scope))
        }

        28 -> {
            val scope = p1 as Scope
            ProductVisibleItemsProcessor(defaultDispatcher(scope))
        }

        else -> {
            // Also taken for negative indexes and for any index above 28, so an unexpected
            // caseIndex still builds a CreatorSuggestionsMapper as long as p1 is a Scope.
            val scope = p1 as Scope
            CreatorSuggestionsMapper(defaultDispatcher(scope))
        }
    }
}
