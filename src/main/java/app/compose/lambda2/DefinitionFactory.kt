/*
 * Provides one two-argument function class whose integer kind, fixed at construction, selects what
 * invoke does. Kind 0 acts as composable content with nothing to emit: it reads a Composer and the
 * changed bits and only decides whether to skip its group. Every other kind casts its arguments
 * and returns one mapper, reducer, view model, delegate or configuration object. Constructor
 * arguments come from scope.a calls keyed by class, from defaultDispatcher(scope) or from
 * AndroidContextResolver.resolveContext(scope), evaluated left to right. No state is kept between
 * calls.
 */
package app.compose.lambda2

import account.CreateAccountRequestMapper
import app.account.mapper.AccountIdentifierMapper
import app.account.mapper.CustomerIdentifierMapper
import app.di.koin.AndroidContextResolver
import androidx.compose.runtime.Composer
import app.domain.misc.LocalizedBackendConfigurationGateway
import category.mapper.CategoryPairMapper
import app.config.holder2.LocalizedConfigRepositoryContainer
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.creator.holder.CreatorFollowHolder
import app.creator.holder.CreatorSearchHolder
import de.galronia.app.account.mapper.CheckAccountStatusMapper
import de.galronia.app.addresssuggestion.mapper.AddressSuggestionMapper
import de.galronia.app.addresssuggestion.mapper.ValidatedAddressesToValidatedAddressUiModelListMapper
import de.galronia.app.checkout.old.mapper.AddressToAddressUiModelMapper
import de.galronia.app.common.featurenotimplemented.FeatureNotAvailableViewModel
import de.galronia.app.data.login.ReAuthenticationInterceptor
import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.creatorprofile.TrackCreatorProfileEventUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.login.reducer.LoginUiStateAndLoginStateToLoginUiStateReducer
import de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate
import de.galronia.app.registration.RegistrationWaitingForEmailViewModel
import de.galronia.app.registration.mapper.RegistrationWaitingForEmailUiModelMapper
import de.galronia.app.resetpassword.mapper.OperationStatusAndPasswordToResetPasswordUiStateMapper
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileViewModel
import de.galronia.app.zenvivel.creatorprofile.mapper.CreatorInformationToCreatorProfileCompleteUiStateMapper
import de.galronia.app.wishlist.click.WishListClickItemTrackingDelegate
import app.consent3.DeviceInfo
import app.format.defaultDispatcher
import errorreporting.ErrorReporter
import app.callbacks.FilterScreenErrorMapper
import image.ImageMapper
import json.JsonFactory
import logging.ResponseToLogEntryMapper
import app.login.error.LoginErrorMapper
import app.network2.LimelightApiConfig
import app.network2.OrderSourceInterceptor
import app.pager.CompositeLambda
import app.mapper.post.PostLikesMapper
import app.data.preferences.SettingsStore
import productmapper.AppLabelMapper
import productmapper.AvailabilityMapper
import productmapper.MediaCarouselMapper
import productmapper.SizeLabelMapper
import app.tracking.mapper5.CategoriesPromoMapper
import app.product.reducer.RecentProductsReducer
import app.resetpassword.mapper.ResetPasswordErrorMapper
import app.mappers.StringToSalutationMapper
import searchsuggestions.SearchSuggestionsViewModel
import app.product.mapper.RegisterForRenreZoMapper
import app.tracking.streaming3.ShowStreamTypeMapper
import mapper.StreamNavigationMapper
import common.ElapsedTimer
import tracking.mapper3.EventLocationMapper
import app.ui.mapper.CreatorProfileErrorMapper
import app.ui.mapper.ShowStatusMapper
import app.util.DefinitionParamFactory
import app.video.ProductVideoMapper

/**
 * kind is the only state and never changes, so one instance takes the same branch on every invoke;
 * EmptyComposableContent uses kind 0.
 */
class DefinitionFactory(
    val kind: Int
) : (Any?, Any?) -> Any? {
    /**
     * Argument types depend on the branch: a Composer and an Int for kind 0, scope and
     * parametersHolder for the rest, so a caller must pass the pair matching the kind or a cast
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 -> {
                // Empty composable content: only skips its group when nothing has to run
                val composer: Composer = p1 as Composer
                val changed: Int = p2 as Int
                // Infix and binds tighter than !=, so (changed and 3) != 2 is passed as the
                // changed flag and the lowest bit as the second argument: changed = 2 gives false
                // and 0, letting the composer skip, while changed = 1 gives true and 1, asking it
                // to run.
                if (!composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                    // Skipping moves the composer past this group without executing it; when
                    // shouldExecute returns true the branch falls through and emits nothing
                    // either.
                    composer.skipToGroupEnd()
                }
                // Unit is the result in both paths.
                Unit
            }
            1 -> {
                // From here on each branch casts p1 and p2 before building anything, so a wrong
                // argument type throws with no object created.
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // Both mappers come from scope.a calls keyed by class with two null arguments; the
                // dispatcher comes last, matching the constructor order.
                AddressSuggestionMapper(scope.a<ValidatedAddressesToValidatedAddressUiModelListMapper>(ValidatedAddressesToValidatedAddressUiModelListMapper::class, null, null), scope.a<AddressToAddressUiModelMapper>(AddressToAddressUiModelMapper::class, null, null), defaultDispatcher(scope))
            }
            2 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // Kinds 2, 3 and 4 share one shape: the context is resolved first, then the
                // dispatcher, and both are passed in that order.
                MediaCarouselMapper(AndroidContextResolver.resolveContext(scope), defaultDispatcher(scope))
            }
            3 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                ShowStatusMapper(AndroidContextResolver.resolveContext(scope), defaultDispatcher(scope))
            }
            4 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                AvailabilityMapper(AndroidContextResolver.resolveContext(scope), defaultDispatcher(scope))
            }
            5 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // Kinds 5, 6, 8, 9, 22 to 28 and the else branch take only
                // defaultDispatcher(scope).
                ImageMapper(defaultDispatcher(scope))
            }
            6 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                StringToSalutationMapper(defaultDispatcher(scope))
            }
            7 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // Here the dispatcher is obtained before the context, the reverse of kinds 2 to 4,
                // though the constructor still receives the context first.
                val dispatcher = defaultDispatcher(scope)
                RecentProductsReducer(AndroidContextResolver.resolveContext(scope), dispatcher)
            }
            8 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                FilterScreenErrorMapper(defaultDispatcher(scope))
            }
            9 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                SizeLabelMapper(defaultDispatcher(scope))
            }
            10 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // The AccountIdentifierMapper lookup runs first; if it throws, defaultDispatcher
                // is never called.
                CheckAccountStatusMapper(scope.a<AccountIdentifierMapper>(AccountIdentifierMapper::class, null, null), defaultDispatcher(scope))
            }
            11 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // Same shape as kind 10, with ResetPasswordErrorMapper as the looked-up
                // dependency.
                OperationStatusAndPasswordToResetPasswordUiStateMapper(scope.a<ResetPasswordErrorMapper>(ResetPasswordErrorMapper::class, null, null), defaultDispatcher(scope))
            }
            12 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // Arguments evaluate left to right: context, CustomerIdentifierMapper,
                // LoginErrorMapper, dispatcher, so a failing earlier lookup stops the later ones.
                LoginUiStateAndLoginStateToLoginUiStateReducer(AndroidContextResolver.resolveContext(scope), scope.a<CustomerIdentifierMapper>(CustomerIdentifierMapper::class, null, null), scope.a<LoginErrorMapper>(LoginErrorMapper::class, null, null), defaultDispatcher(scope))
            }
            13 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // Kinds 13 and 14 build objects with no constructor arguments and read nothing
                // from scope.
                ElapsedTimer()
            }
            14 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                SearchSuggestionsNavDirectionsFlowProviderDelegate()
            }
            15 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // The lookup key is the nested WishListItems class, not TrackListClickUseCase
                // itself.
                WishListClickItemTrackingDelegate(scope.a<TrackListClickUseCase.WishListItems>(TrackListClickUseCase.WishListItems::class, null, null))
            }
            16 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                FeatureNotAvailableViewModel(scope.a<LocalizedBackendConfigurationGateway>(LocalizedBackendConfigurationGateway::class, null, null))
            }
            17 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // The delegate is resolved but not handed to the view model
                scope.a<SearchSuggestionsNavDirectionsFlowProviderDelegate>(SearchSuggestionsNavDirectionsFlowProviderDelegate::class, null, null)
                // The view model is built only after the lookup above returns; if that lookup
                // throws, none is created.
                SearchSuggestionsViewModel()
            }
            18 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // Email is passed by its value property, and the Boolean is requested through the
                // KClass of the boxed java.lang.Boolean; the four arguments follow constructor
                // order.
                RegistrationWaitingForEmailViewModel(scope.a<Email>(Email::class, null, null).value, scope.a<Boolean>(Boolean::class.javaObjectType.kotlin, null, null), scope.a<LocalizedConfigRepositoryHandle>(LocalizedConfigRepositoryHandle::class, null, null), scope.a<RegistrationWaitingForEmailUiModelMapper>(RegistrationWaitingForEmailUiModelMapper::class, null, null))
            }
            19 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // Kind 19 is the only branch that reads parametersHolder: the first String comes
                // from parametersHolder.a at index 0 with the class
                // DefinitionParamFactory.paramClass returns for String, and the eight other
                // arguments come from scope.a by class.
                CreatorProfileViewModel(parametersHolder.a<String>(0, DefinitionParamFactory.paramClass(scope, "\$this\$viewModel", parametersHolder, "<destruct>", String::class.java)), scope.a<CreatorInformationToCreatorProfileCompleteUiStateMapper>(CreatorInformationToCreatorProfileCompleteUiStateMapper::class, null, null), scope.a<AppLabelMapper>(AppLabelMapper::class, null, null), scope.a<CreatorProfileErrorMapper>(CreatorProfileErrorMapper::class, null, null), scope.a<TrackCreatorProfileEventUseCase>(TrackCreatorProfileEventUseCase::class, null, null), scope.a<CreatorSearchHolder>(CreatorSearchHolder::class, null, null), scope.a<StreamNavigationMapper>(StreamNavigationMapper::class, null, null), scope.a<TrackScreenUseCase>(TrackScreenUseCase::class, null, null), scope.a<CreatorFollowHolder>(CreatorFollowHolder::class, null, null))
            }
            20 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // JsonFactory.create receives a new CompositeLambda of kind 8; nothing is taken
                // from scope.
                JsonFactory.create(CompositeLambda(8))
            }
            21 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // All eight arguments come from scope.a by class; only the
                // ReAuthenticationInterceptor lookup passes Ms.b_2.b("limelight") as its second
                // argument where the others pass null.
                LimelightApiConfig(scope.a<Zr.a_2>(Zr.a_2::class, null, null), scope.a<ErrorReporter>(ErrorReporter::class, null, null), scope.a<SettingsStore>(SettingsStore::class, null, null), scope.a<DeviceInfo>(DeviceInfo::class, null, null), scope.a<ResponseToLogEntryMapper>(ResponseToLogEntryMapper::class, null, null), scope.a<LocalizedConfigRepositoryContainer>(LocalizedConfigRepositoryContainer::class, null, null), scope.a<ReAuthenticationInterceptor>(ReAuthenticationInterceptor::class, Ms.b_2.b("limelight"), null), scope.a<OrderSourceInterceptor>(OrderSourceInterceptor::class, null, null))
            }
            22 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                CategoriesPromoMapper(defaultDispatcher(scope))
            }
            23 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                EventLocationMapper(defaultDispatcher(scope))
            }
            24 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                ProductVideoMapper(defaultDispatcher(scope))
            }
            25 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                RegisterForRenreZoMapper(defaultDispatcher(scope))
            }
            26 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                CategoryPairMapper(defaultDispatcher(scope))
            }
            27 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                CreateAccountRequestMapper(defaultDispatcher(scope))
            }
            28 -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                ShowStreamTypeMapper(defaultDispatcher(scope))
            }
            else -> {
                val scope: Ps.a_2 = p1 as Ps.a_2
                val parametersHolder: Ls.a_2 = p2 as Ls.a_2
                // Every kind not matched above, including negatives and anything above 28, lands
                // here and yields a PostLikesMapper.
                PostLikesMapper(defaultDispatcher(scope))
            }
        }
}
