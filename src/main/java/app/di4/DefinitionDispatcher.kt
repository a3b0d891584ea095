/*
 * Builds dependency objects from a scope, logs a mapping failure, or runs a loading-animation
 * composable, depending on the integer fixed at construction. The single invoke takes two untyped
 * arguments, and each kind expects its own argument types. Kinds 0 to 27, except 11, cast the
 * first argument to Scope2, ignore the second, and construct one object from dependencies fetched
 * out of that scope by class. Kind 28 reads the arguments as a model description and a Throwable.
 * Every other kind reads them as a Composer and a change bitmask, so callers must pair each kind
 * with matching arguments or the casts fail.
 */
package app.di4

import androidx.compose.runtime.Composer
import app.di5.defaultDispatcher
import app.koin.Scope2
import app.mapper.post.VideoResolutionMapper
import app.tracking.livetv.TvPlayerTrackingMapper
import app.livemessage.LiveMessageRequestMapper
import formats.IsoDatePattern
import app.data.date.RemoteDateToStringMapper
import app.error.reporting.ErrorReporter
import app.logging.Logger2
import app.age.DateToAgeMapper
import app.tracking.mapper5.ProductPropertiesMapper
import app.tracking.product2.ProductTrackingStore
import app.tallevik.TalleVik
import app.network2.LimelightApiConfig
import app.domain.zenvivel.SocialLiveShowRepository
import app.domain.tvshowlist.TvShowRepository
import app.zenvivel.statistics.StreamStatisticsDataSource
import app.basket.BasketRepository
import app.backendconfig.LocalizedBackendConfigurationRepository
import app.dynamiccontent.repository.DynamicContentRepository
import app.repositories.PaymentRepositoryHolder
import app.payment.PaymentRepository
import app.domain.tvshowlist.UserRepository
import session.SessionRepository
import app.wishlist.repository.WishListRepository
import address.AddressRepository
import app.address.AddressRepositoryHolder
import app.product.usecase.ProductRepositoryRef
import app.survey.data.SurveyedShowDao
import survey2.ShowRatingMapper
import tracking.listener.TrackingCallbacks
import app.recommendation.RecommendationRepository
import recommendation.RecommendationService
import app.dravorio.ContentRepositoryHolder
import remoteconfig.RemoteConfigRepository
import de.galronia.app.data.zenvivel.player.mapper.PlayerDataMapper
import de.galronia.app.data.zenvivel.player.survey.RatingRepositoryImpl
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.error.mapper.HttpConflictExceptionToErrorMapper
import de.galronia.app.data.basket.mapper.BasketItemMapper
import de.galronia.app.data.dynamiccontent.mapper.DynamicDataModelAndDeviceTypeToDynamicElementMapper
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.impression.mapper.ImpressionParametersMapper
import de.galronia.app.data.tracking.impression.mapper.VisibleWishListItemsTrackingParametersToTrackingEventMapper
import de.galronia.app.data.tracking.click.mapper.product.ListClickTrackingParametersToProductPropertyMapper
import de.galronia.app.data.tracking.click.mapper.product.ListClickTrackingParametersToTrackingEventMapper
import de.galronia.app.data.tracking.post.mapper.PostListTrackingInfoAndScreenNameToPostPropertyMapMapper
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.data.tracking.updates.AppUpdateEventsTrackingDelegate
import de.galronia.app.data.tracking.updates.ForceUpdateEventMapper
import de.galronia.app.data.tracking.userproperties.mapper.UserPropertiesTrackingInformationToUserPropertyMapper
import de.galronia.app.domain.basket.usecase.RemoveItemFromBasketUseCase
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.recommendation.usecase.ClearPersistedRecommendationsUseCase
import de.galronia.app.domain.recommendation.usecase.GetRecommendationsUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.ConnectToStreamingShowSocketUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentSubmissionTrackingUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackRemovedProductsFromBasketUseCase
import de.galronia.app.domain.tracking.login.usecase.TrackLoginUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackProductVoucherEventUseCase
import de.galronia.app.domain.tracking.wishlist.TrackUndoRemoveFromWishlistUseCase
import de.galronia.app.domain.tvshow.usecase.GetTvShowListByDayUseCase
import de.galronia.app.domain.user.usecase.DeleteUserAccountUseCase
import com.ixbefen.chat.corelib.ui.box.composable.message.LoadingAnimation

/**
 * Definitions and callbacks sharing one [Function2]; [kind] selects which one runs.
 */
class DefinitionDispatcher(
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The instance holds no state beyond kind, so one dispatcher can be invoked many times. The
     * construction kinds build a new object on every call. The result is typed Any?, so callers
     * cast it back to the type that the kind produces. Kinds 28 and above return Unit.
     */
    override operator fun invoke(
        p: Any?,
        p1: Any?,
    ): Any? = when (kind) {
        // Constructor arguments are positional. Here the dispatcher comes before the
        // TvPlayerTrackingMapper, while kinds 2, 3, 5 and 8 pass the dispatcher last, so
        // reordering dependencies must follow each constructor's own order.
        0 -> {
            // The cast throws when p is null or not a Scope2, and the same holds in every branch
            // below that casts p.
            val scope = p as Scope2
            PlayerDataMapper(
                scope.defaultDispatcher(),
                scope.get(TvPlayerTrackingMapper::class, null, null),
            )
        }

        // Only the scope's default dispatcher is needed, and p1 goes unused, as in every
        // scope-based branch.
        1 -> {
            val scope = p as Scope2
            VideoResolutionMapper(scope.defaultDispatcher())
        }

        2 -> {
            val scope = p as Scope2
            // The nested TokenInvalidMapper takes the ErrorReporter first and the dispatcher
            // second.
            FailureErrorMapper.TokenInvalidMapper(
                scope.get(ErrorReporter::class, null, null),
                scope.defaultDispatcher(),
            )
        }

        3 -> {
            val scope = p as Scope2
            // The ThrowableToErrorMapper is requested from the same scope, so that type has to be
            // obtainable there whenever this kind runs.
            HttpConflictExceptionToErrorMapper(
                scope.get(FailureErrorMapper.ThrowableToErrorMapper::class, null, null),
                scope.defaultDispatcher(),
            )
        }

        4 -> {
            val scope = p as Scope2
            LiveMessageRequestMapper(scope.defaultDispatcher())
        }

        5 -> {
            val scope = p as Scope2
            BasketItemMapper(
                scope.get(RemoteDateToStringMapper::class, null, null),
                scope.defaultDispatcher(),
            )
        }

        6 -> {
            val scope = p as Scope2
            // ProductPropertiesMapper is requested by class here and again in kind 7. Both
            // constructors therefore receive whatever the scope supplies for that class.
            VisibleWishListItemsTrackingParametersToTrackingEventMapper(
                scope.get(ImpressionParametersMapper::class, null, null),
                scope.get(ProductPropertiesMapper::class, null, null),
                scope.defaultDispatcher(),
            )
        }

        7 -> {
            val scope = p as Scope2
            // Five dependencies are passed with the dispatcher leading, followed by the
            // product-property, shared product-properties, post-property and tracking-store
            // lookups, in that order.
            ListClickTrackingParametersToTrackingEventMapper(
                scope.defaultDispatcher(),
                scope.get(ListClickTrackingParametersToProductPropertyMapper::class, null, null),
                scope.get(ProductPropertiesMapper::class, null, null),
                scope.get(PostListTrackingInfoAndScreenNameToPostPropertyMapMapper::class, null, null),
                scope.get(ProductTrackingStore::class, null, null),
            )
        }

        8 -> {
            val scope = p as Scope2
            UserPropertiesTrackingInformationToUserPropertyMapper(
                scope.get(DateToAgeMapper::class, null, null),
                scope.defaultDispatcher(),
            )
        }

        9 -> {
            val scope = p as Scope2
            // Only serviceProvider.value is passed, not the LimelightApiConfig itself. The
            // repository therefore receives the value as it stood when this branch ran.
            RatingRepositoryImpl(
                scope.get<LimelightApiConfig>(LimelightApiConfig::class, null, null).serviceProvider.value,
                scope.get(SurveyedShowDao::class, null, null),
                scope.get(ShowRatingMapper::class, null, null),
                scope.get(TalleVik::class, null, null),
                scope.get(StreamStatisticsDataSource::class, null, null),
            )
        }

        10 -> {
            val scope = p as Scope2
            // The TrackingEventLogger requested here is the type that kind 12 constructs,
            // alongside separate accept and reject force-update mappers.
            AppUpdateEventsTrackingDelegate(
                scope.get(ForceUpdateEventMapper.AcceptForceUpdateEventMapper::class, null, null),
                scope.get(ForceUpdateEventMapper.RejectForceUpdateEventMapper::class, null, null),
                scope.get(TrackingEventLogger::class, null, null),
            )
        }

        // This branch ignores both arguments and never touches a scope. It is the only kind below
        // 28 that does not cast p.
        11 -> IsoDatePattern()

        12 -> {
            val scope = p as Scope2
            // Takes the personalization and Amplitude data sources, in that order.
            TrackingEventLogger(
                scope.get(PersonalizationDataSource::class, null, null),
                scope.get(AmplitudeTrackingDataSource::class, null, null),
            )
        }

        13 -> {
            val scope = p as Scope2
            // Kinds 13, 14, 15 and 26 each take TrackingCallbacks as their sole dependency, and
            // kind 24 pairs it with WishListRepository.
            BannerConsentSubmissionTrackingUseCase(scope.get(TrackingCallbacks::class, null, null))
        }

        14 -> {
            val scope = p as Scope2
            TrackRemovedProductsFromBasketUseCase(scope.get(TrackingCallbacks::class, null, null))
        }

        15 -> {
            val scope = p as Scope2
            TrackLoginUseCase(scope.get(TrackingCallbacks::class, null, null))
        }

        16 -> {
            val scope = p as Scope2
            // Four lookups are made. RecommendationRepository is shared with kind 22, and
            // RemoteConfigRepository and LocalizedBackendConfigurationRepository are shared with
            // kinds 27 and 19.
            GetRecommendationsUseCase(
                scope.get(RecommendationService::class, null, null),
                scope.get(RecommendationRepository::class, null, null),
                scope.get(RemoteConfigRepository::class, null, null),
                scope.get(LocalizedBackendConfigurationRepository::class, null, null),
            )
        }

        17 -> {
            val scope = p as Scope2
            ConnectToStreamingShowSocketUseCase(scope.get(SocialLiveShowRepository::class, null, null))
        }

        18 -> {
            val scope = p as Scope2
            GetTvShowListByDayUseCase(scope.get(TvShowRepository::class, null, null))
        }

        19 -> {
            val scope = p as Scope2
            // Combines the basket repository with the localized backend configuration, in that
            // order.
            RemoveItemFromBasketUseCase(
                scope.get(BasketRepository::class, null, null),
                scope.get(LocalizedBackendConfigurationRepository::class, null, null),
            )
        }

        20 -> {
            val scope = p as Scope2
            // Kinds 20, 21 and 25 each wrap exactly one repository fetched from the scope.
            ContentRepositoryHolder(scope.get(DynamicContentRepository::class, null, null))
        }

        21 -> {
            val scope = p as Scope2
            PaymentRepositoryHolder(scope.get(PaymentRepository::class, null, null))
        }

        22 -> {
            val scope = p as Scope2
            ClearPersistedRecommendationsUseCase(scope.get(RecommendationRepository::class, null, null))
        }

        23 -> {
            val scope = p as Scope2
            // Takes the user repository first and the session repository second.
            DeleteUserAccountUseCase(
                scope.get(UserRepository::class, null, null),
                scope.get(SessionRepository::class, null, null),
            )
        }

        24 -> {
            val scope = p as Scope2
            TrackUndoRemoveFromWishlistUseCase(
                scope.get(TrackingCallbacks::class, null, null),
                scope.get(WishListRepository::class, null, null),
            )
        }

        25 -> {
            val scope = p as Scope2
            AddressRepositoryHolder(scope.get(AddressRepository::class, null, null))
        }

        26 -> {
            val scope = p as Scope2
            TrackProductVoucherEventUseCase(scope.get(TrackingCallbacks::class, null, null))
        }

        27 -> {
            val scope = p as Scope2
            // Receives only RemoteConfigRepository, not a product repository.
            ProductRepositoryRef(scope.get(RemoteConfigRepository::class, null, null))
        }

        // This branch logs an error; it does not construct anything.
        28 -> {
            // The cast targets the nested ModelInformation type, and its string form goes into the
            // log message. For example, it reads "Could not map <model> to DynamicElement" when
            // simpleName resolves.
            val modelInformation = p as DynamicDataModelAndDeviceTypeToDynamicElementMapper.ModelInformation
            // p1 must be a non-null Throwable, otherwise the cast throws before anything is
            // logged.
            val throwable = p1 as Throwable
            Logger2.logError(
                throwable,
                "Could not map $modelInformation to ${DynamicElement::class.simpleName}",
            )
            // Unit is returned explicitly, so the branch yields the same value whatever logError
            // returns.
            Unit
        }

        else -> {
            // Every kind not matched above lands here, including negative values and anything
            // above 28.
            val composer = p as Composer
            // For changed = 2 the low two bits equal 2, so the first shouldExecute argument is
            // false and the second is 0, which lets the composer skip. Changed = 0 gives true and
            // 0, and changed = 1 gives true and 1, so the animation is composed.
            val changed = p1 as Int
            // Skips the content when nothing changed since the last composition
            if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                // Passes 0 as LoadingAnimation's own change bits, forwarding none of this caller's
                // flags.
                LoadingAnimation(null, composer, 0)
            } else {
                // Skipping to the group end keeps the previously composed output for this group
                // instead of recomposing it.
                composer.skipToGroupEnd()
            }
            // Returns Unit, as kind 28 does, so composable invocations produce no object.
            Unit
        }
    }
}
