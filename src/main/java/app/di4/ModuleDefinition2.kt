/*
 * Works as one index-selected factory: each ModuleDefinition2 keeps a fixed index, and invoke
 * switches on it. Indices 0 to 28 read the first argument as a Koin Scope, ignore the second, and
 * build one object from it. Every other index reads the two arguments as a Composer and an Int of
 * changed flags and runs the placeholder icon body. Callers must therefore pass arguments that
 * match the index the instance was built with, because every branch casts without checking.
 */
package app.di4

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.address.mapper.VerificationStatusMapper
import app.show.RecordedShowMapper
import app.product.mapper.MediaUriToUrlMapper
import app.di5.defaultDispatcher
import app.checkout.mapping.InvoiceAddressMapper
import app.network2.LimelightApiConfig
import app.tallevik.TalleVik
import tallevik.TalleVikProvider
import app.recommendation.SessionIdProvider
import app.category.holder.CategoryHolderA
import streaming.StreamingShowHolder
import app.cohort.CohortProvider
import dravorio.ContentRepositoryHolderE
import session.SessionRepository
import app.domain.tvshowlist.UserRepository
import app.basket.service.BasketService
import app.address.LocalizedConfigRepositoryHolder
import tracking.listener.TrackingCallbacks
import de.galronia.app.R
import de.galronia.app.domain.login.usecase.RefreshSessionUseCase
import de.galronia.app.domain.basket.usecase.RemoveMultipleItemsFromBasketUseCase
import de.galronia.app.domain.basket.usecase.GetBasketWithCalculatedTotalsUseCase
import de.galronia.app.domain.product.usecase.RegisterForRenreZoUseCase
import de.galronia.app.domain.tracking.audiencetracker.TrackAudiencePurchaseUseCase
import de.galronia.app.domain.tracking.creatorsuggestions.CreatorTrackingUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackInternalPromotionClickEventUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackPromotionBarClickUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.TrackSurveyEventUseCase
import de.galronia.app.domain.zenvivel.player.survey.model.DefaultShowSurveyConfigurationProvider
import de.galronia.app.data.account.AccountRepositoryImpl
import de.galronia.app.data.download.DownloadRepositoryImpl
import de.galronia.app.data.checkout.mapper.OrderItemResponseAndBaseUrlToBasketItemMapper
import de.galronia.app.data.dynamiccontent.mapper.EntryModelVideoToDynamicDataModelVideoMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.tracking.impression.mapper.VisibleProductsTrackingParametersAndPagePropertyTypeToProductPropertyMapper
import de.galronia.app.data.tracking.view.mapper.productvariant.ProductVariantListViewTrackingParametersToTrackingEventMapper
import org.koin.core.scope.Scope

// Placeholder image icon with its content description.
private val placeholderIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.placeholder), stringResource(R.string.image_placeholder))
}

// Koin definitions (scope, parameters) and a composable icon body (composer, changed flags), selected by index.
class ModuleDefinition2(val index: Int) : Function2<Any?, Any?, Any?> {
    /**
     * Returns the object built for this index, or Unit from the composable branch. The return type
     * is Any? so that one class can serve both Koin definitions and the composable body.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only 0 to 28 match a factory branch. Any other value, including a negative one or 29 and
        // above, falls through to the composable else branch.
        when (index) {
            0 -> {
                // The unchecked cast throws ClassCastException when p1 is not a Scope. Each branch
                // that reads a scope has this same precondition.
                val scope = p1 as Scope
                // The mapper gets only the result of scope.defaultDispatcher() and no other
                // resolved dependency.
                return VerificationStatusMapper(scope.defaultDispatcher())
            }
            1 -> {
                val scope = p1 as Scope
                return RecordedShowMapper(scope.defaultDispatcher())
            }
            2 -> {
                val scope = p1 as Scope
                // Seven scope.get() calls each resolve by the type of the constructor parameter in
                // their position, and the dispatcher fills the eighth, last slot. Reordering
                // constructor parameters changes which type each call resolves. Koin throws if any
                // type has no definition.
                return OrderItemResponseAndBaseUrlToBasketItemMapper(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.defaultDispatcher())
            }
            3 -> {
                val scope = p1 as Scope
                // This is a nested class of FailureErrorMapper and is wired the same way as the
                // mapper in branch 4: one resolved dependency plus the dispatcher.
                return FailureErrorMapper.WrongPasswordMapper(scope.get(), scope.defaultDispatcher())
            }
            4 -> {
                val scope = p1 as Scope
                return FailureErrorMapper.LoginNotAllowedHelloUserMapper(scope.get(), scope.defaultDispatcher())
            }
            5 -> {
                val scope = p1 as Scope
                return EntryModelVideoToDynamicDataModelVideoMapper(scope.defaultDispatcher())
            }
            6 -> {
                val scope = p1 as Scope
                return MediaUriToUrlMapper(scope.defaultDispatcher())
            }
            7 -> {
                val scope = p1 as Scope
                return VisibleProductsTrackingParametersAndPagePropertyTypeToProductPropertyMapper(scope.get(), scope.get(), scope.defaultDispatcher())
            }
            8 -> {
                val scope = p1 as Scope
                return ProductVariantListViewTrackingParametersToTrackingEventMapper(scope.get(), scope.get(), scope.defaultDispatcher())
            }
            9 -> {
                // No cast happens here, so p1 may be any value, even null, and the mapper is built
                // with no dependencies.
                return InvoiceAddressMapper()
            }
            10 -> {
                val scope = p1 as Scope
                // This branch passes the serviceFactory property of the resolved
                // LimelightApiConfig, not the config itself. The remaining three arguments are
                // resolved by type.
                return AccountRepositoryImpl(scope.get<LimelightApiConfig>().serviceFactory, scope.get(), scope.get(), scope.get())
            }
            11 -> {
                val scope = p1 as Scope
                return DownloadRepositoryImpl(scope.get(), scope.get(), scope.get())
            }
            12 -> {
                val scope = p1 as Scope
                return TalleVikProvider(scope.get())
            }
            13 -> {
                val scope = p1 as Scope
                return SessionIdProvider(scope.get())
            }
            14 -> {
                val scope = p1 as Scope
                return TrackInternalPromotionClickEventUseCase(scope.get())
            }
            15 -> {
                val scope = p1 as Scope
                return TrackSurveyEventUseCase(scope.get())
            }
            16 -> {
                val scope = p1 as Scope
                return TrackPromotionBarClickUseCase(scope.get())
            }
            17 -> {
                val scope = p1 as Scope
                return CategoryHolderA(scope.get())
            }
            18 -> {
                val scope = p1 as Scope
                return StreamingShowHolder(scope.get())
            }
            19 -> {
                val scope = p1 as Scope
                return CreatorTrackingUseCase(scope.get())
            }
            20 -> {
                val scope = p1 as Scope
                return CohortProvider(scope.get())
            }
            21 -> {
                val scope = p1 as Scope
                return ContentRepositoryHolderE(scope.get())
            }
            22 -> {
                val scope = p1 as Scope
                return RefreshSessionUseCase(scope.get())
            }
            23 -> {
                val scope = p1 as Scope
                return RegisterForRenreZoUseCase(scope.get(), scope.get())
            }
            24 -> {
                val scope = p1 as Scope
                return RemoveMultipleItemsFromBasketUseCase(scope.get(), scope.get())
            }
            25 -> {
                val scope = p1 as Scope
                // The explicit type arguments fix each lookup to BasketService, TalleVik,
                // UserRepository and SessionRepository, in that order, rather than relying on
                // inference from the constructor.
                val useCase: GetBasketWithCalculatedTotalsUseCase = GetBasketWithCalculatedTotalsUseCase(scope.get<BasketService>(), scope.get<TalleVik>(), scope.get<UserRepository>(), scope.get<SessionRepository>())
                return useCase
            }
            26 -> {
                val scope = p1 as Scope
                // The holder is built from the TalleVik instance resolved from the scope.
                val holder: LocalizedConfigRepositoryHolder = LocalizedConfigRepositoryHolder(scope.get<TalleVik>())
                return holder
            }
            27 -> {
                val scope = p1 as Scope
                val useCase: TrackAudiencePurchaseUseCase = TrackAudiencePurchaseUseCase(scope.get<TrackingCallbacks>())
                return useCase
            }
            28 -> {
                // Like branch 9, this ignores both arguments and builds the provider with no
                // dependencies.
                val provider: DefaultShowSurveyConfigurationProvider = DefaultShowSurveyConfigurationProvider()
                return provider
            }
            else -> {
                // Both casts throw if the caller passed a Scope or a non-Int value here, so this
                // branch must be invoked by the composition runtime.
                val composer: Composer = p1 as Composer
                val changed: Int = p2 as Int
                // The first argument is false only when the two low bits of changed equal 2. For
                // example, changed = 2 gives 2 and 3 = 2, so the composer may skip. Changed = 1
                // gives 1 and 3 = 1, so the body runs. The second argument passes the lowest bit
                // of changed.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The cast lets the stored composable lambda be called directly with the
                    // composer and a changed value of 0.
                    @Suppress("UNCHECKED_CAST")
                    (placeholderIcon as (Composer, Int) -> Unit)(composer, 0)
                } else {
                    // When execution is skipped, the composer jumps past this group and keeps what
                    // was composed before.
                    composer.skipToGroupEnd()
                }
                // Unit is returned so that this branch still yields a value under the Function2
                // contract.
                return Unit
            }
        }
    }
}
