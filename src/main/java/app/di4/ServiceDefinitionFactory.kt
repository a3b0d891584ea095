/*
 * Turns an integer tag into one object built for Koin. invoke receives the resolving scope,
 * switches on the tag fixed at construction, fetches each constructor argument from that scope by
 * type, and returns the new object as Any. Tags 0 to 11 build mappers that also take the scope's
 * default dispatcher. Tag 12 assembles a voucher repository, tag 13 delegates to a provider, and
 * tag 14 has no dependencies. Tags 15 to 28 build trackers, use cases and holders, and every other
 * value falls to one default. The caller must cast the result to the type it expects for that tag.
 */
package app.di4

import address.AddressRepository
import app.login.di.LocalizedBackendConfigHolder
import category.mapper.CategoryRecordToCategoryMapper
import app.checkout.mapping.AddressRequestMapper
import app.checkout.mapping.InstallmentPlanMapper
import config.ConfigHolder
import app.config.holder2.LocalizedConfigRepositoryLink
import app.domain.consent.ConsentManager
import app.mapper.consent.ConsentPropertyMapper
import app.mapper.consent.ConsentUserPropertiesMapper
import app.di5.ScopeProvider
import coroutines.defaultDispatcher
import app.tallevik.TalleVik
import app.data.date.DateParsingMapper
import app.data.date.DateToStringMapper
import dateformat.DateOfBirthRemoteDateFormatProvider
import de.galronia.app.data.error.mapper.FailureErrorMapper
import de.galronia.app.data.tracking.click.mapper.product.ListClickTrackingParametersToListInfoMapper
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.consent.ConsentEventsTrackingDelegate
import de.galronia.app.data.tracking.datasource.AmplitudeTrackingDataSource
import de.galronia.app.data.tracking.impression.mapper.search.SearchImpressionMapper
import de.galronia.app.data.tracking.livetv.mapper.TvPropertiesToListNameMapper
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.data.tracking.post.mapper.PostTrackingEventShareAndScreenToSharePropertyMapMapper
import de.galronia.app.data.tracking.post.mapper.PostTrackingInfoToListNameMapper
import de.galronia.app.data.tracking.streaming.mapper.ShowDateMapper
import de.galronia.app.data.voucher.VoucherRepositoryImpl
import de.galronia.app.domain.address.usecase.AddDeliveryAddressUseCase
import de.galronia.app.domain.notifications.usecase.SetAreNotificationsEnabledUseCase
import de.galronia.app.domain.onair.GetOnAirProductsPerChannelUseCase
import de.galronia.app.domain.recommendation.usecase.TrackBasketEventForRecommendationsUseCase
import de.galronia.app.domain.zenvivel.feed.usecase.DisconnectFromStreamingShowSocketUseCase
import de.galronia.app.domain.tracking.account.usecase.TrackLogoutUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.shake.TrackShakeUseCase
import inappmessage.InAppMessageImpressionTracker
import app.domain.zenvivel.SocialLiveShowRepository
import notifications.NotificationsPreferenceRepository
import app.wishlist.usecase.NotificationPreferencesProvider
import onair.OnAirRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import payment.PaymentProviderMapper
import app.data.preferences.SettingsStore
import product.ProductRepository
import app.product.property.ProductPropertyMapper
import properties.PropertyMapper
import remote.VoucherRemoteDataStore
import remoteconfig.RemoteConfigRepository
import reporting.ErrorReporter
import session.SessionRepository
import settings.SettingsRepository
import sharing.ShareChannelMapper
import app.tracking.mapper.ShareDestinationMapper
import app.tracking.streaming3.ShowTagsMapper
import toggle.ToggleChecker
import tracking.listener.TrackingCallbacks
import voucher.mapper.VoucherMapper
import voucher.mapper.VoucherValidationParametersMapper
import voucher.mapper.VoucherValidationResponseMapper
import app.wishlist.repository.WishListRepository
import wishlist.WishListRepositoryHolder

// Builds the Koin definition selected by tag.
class ServiceDefinitionFactory(@JvmField val tag: Int) : Function2<Scope, ParametersHolder, Any> {

    /**
     * Each s.get call passes a null qualifier and null parameters, so Koin resolves the
     * unqualified definition of that type. If none is registered, Koin throws and no object is
     * returned.
     */
    override fun invoke(s: Scope, params: ParametersHolder): Any {
        // Each factory instance keeps one tag, so it yields the same kind of object on every call;
        // tag 7, for example, always builds a PaymentProviderMapper. Any value outside 0 to 28,
        // such as 29 or -1, reaches the else branch and builds LocalizedBackendConfigHolder.
        return when (tag) {
            // The format provider requested here has the same type that tag 14 constructs.
            0 -> DateParsingMapper.DateOfBirth(
                s.get<DateOfBirthRemoteDateFormatProvider>(null, null),
                s.defaultDispatcher()
            )

            // Mappers in tags 0 to 11 all take s.defaultDispatcher() as their last argument; tags
            // 1, 2, 7, 8 and 11 need nothing else.
            1 -> CategoryRecordToCategoryMapper(
                s.defaultDispatcher()
            )

            2 -> InstallmentPlanMapper(
                s.defaultDispatcher()
            )

            // DateToStringMapper.Default is requested by its own nested class, not by
            // DateToStringMapper.
            3 -> ShowDateMapper(
                s.get<DateToStringMapper.Default>(null, null),
                s.get<ShowTagsMapper>(null, null),
                s.defaultDispatcher()
            )

            // This mapper takes the ScreenName variant of PropertyMapper and a
            // ShareDestinationMapper.
            4 -> PostTrackingEventShareAndScreenToSharePropertyMapMapper(
                s.get<PropertyMapper.ScreenName>(null, null),
                s.get<ShareDestinationMapper>(null, null),
                s.defaultDispatcher()
            )

            // Tags 5 and 6 resolve the same ErrorReporter and dispatcher; only the built subtype
            // differs, Network here and Api below.
            5 -> FailureErrorMapper.Network(
                s.get<ErrorReporter>(null, null),
                s.defaultDispatcher()
            )

            6 -> FailureErrorMapper.Api(
                s.get<ErrorReporter>(null, null),
                s.defaultDispatcher()
            )

            7 -> PaymentProviderMapper(
                s.defaultDispatcher()
            )

            8 -> AddressRequestMapper(
                s.defaultDispatcher()
            )

            // SearchImpressionMapper depends on ProductPropertyMapper for its property mapping.
            9 -> SearchImpressionMapper(
                s.get<ProductPropertyMapper>(null, null),
                s.defaultDispatcher()
            )

            // The two list-name mappers it takes are themselves resolved from the scope, so they
            // must have their own definitions.
            10 -> ListClickTrackingParametersToListInfoMapper(
                s.get<PostTrackingInfoToListNameMapper>(null, null),
                s.get<TvPropertiesToListNameMapper>(null, null),
                s.defaultDispatcher()
            )

            11 -> ShareChannelMapper(
                s.defaultDispatcher()
            )

            // Dependencies are fetched one at a time before construction, so a missing definition
            // fails at the first get that cannot be resolved.
            12 -> {
                val voucherRemoteDataStore: VoucherRemoteDataStore = s.get<VoucherRemoteDataStore>(null, null)
                // The base URL provider is read from the holder's value once, at resolution time.
                // The repository receives that value, not the holder.
                val baseUrlProvider = s.get<ConfigHolder>(null, null).baseUrlProvider.value
                val validationParametersMapper: VoucherValidationParametersMapper = s.get<VoucherValidationParametersMapper>(null, null)
                val validationResponseMapper: VoucherValidationResponseMapper = s.get<VoucherValidationResponseMapper>(null, null)
                val voucherMapper: VoucherMapper = s.get<VoucherMapper>(null, null)
                VoucherRepositoryImpl(
                    voucherRemoteDataStore,
                    baseUrlProvider,
                    validationParametersMapper,
                    validationResponseMapper,
                    voucherMapper
                )
            }

            // Nothing is constructed in this branch. The result is whatever ScopeProvider.provide
            // returns, and provide is called on every invoke.
            13 -> s.get<ScopeProvider>(null, null).provide()

            // This is the only branch with no lookups, so it cannot fail on a missing definition.
            14 -> DateOfBirthRemoteDateFormatProvider()

            // This is the widest branch, resolving seven tracking and consent dependencies, so any
            // one of them missing blocks it.
            15 -> ConsentEventsTrackingDelegate(
                s.get<AmplitudeTrackingDataSource>(null, null),
                s.get<PersonalizationDataSource>(null, null),
                s.get<TrackingEventLogger>(null, null),
                s.get<ConsentManager>(null, null),
                s.get<SettingsStore>(null, null),
                s.get<ConsentUserPropertiesMapper>(null, null),
                s.get<ConsentPropertyMapper>(null, null)
            )

            // Tags 16, 17, 19 and 25 each need only TrackingCallbacks.
            16 -> TrackBasketEventForRecommendationsUseCase(
                s.get<TrackingCallbacks>(null, null)
            )

            17 -> TrackVisibleItemsUseCase.ListItems(
                s.get<TrackingCallbacks>(null, null)
            )

            // Logout tracking additionally needs SessionRepository, unlike the other tracking use
            // cases.
            18 -> TrackLogoutUseCase(
                s.get<TrackingCallbacks>(null, null),
                s.get<SessionRepository>(null, null)
            )

            19 -> TrackShakeUseCase(
                s.get<TrackingCallbacks>(null, null)
            )

            // The disconnect use case works only through SocialLiveShowRepository.
            20 -> DisconnectFromStreamingShowSocketUseCase(
                s.get<SocialLiveShowRepository>(null, null)
            )

            21 -> SetAreNotificationsEnabledUseCase(
                s.get<NotificationsPreferenceRepository>(null, null)
            )

            // Adding a delivery address combines AddressRepository with a TalleVik instance.
            22 -> AddDeliveryAddressUseCase(
                s.get<AddressRepository>(null, null),
                s.get<TalleVik>(null, null)
            )

            // The holder wraps the WishListRepository resolved at this moment.
            23 -> WishListRepositoryHolder(
                s.get<WishListRepository>(null, null)
            )

            // Tag 24, tag 28 and the default branch all resolve RemoteConfigRepository.
            24 -> LocalizedConfigRepositoryLink(
                s.get<RemoteConfigRepository>(null, null)
            )

            25 -> InAppMessageImpressionTracker(
                s.get<TrackingCallbacks>(null, null)
            )

            // Tags 26 and 27 both build on SettingsRepository.
            26 -> NotificationPreferencesProvider(
                s.get<SettingsRepository>(null, null)
            )

            27 -> ToggleChecker(
                s.get<SettingsRepository>(null, null)
            )

            // This branch combines three repositories: on-air data, products and remote config.
            28 -> GetOnAirProductsPerChannelUseCase(
                s.get<OnAirRepository>(null, null),
                s.get<ProductRepository>(null, null),
                s.get<RemoteConfigRepository>(null, null)
            )

            else -> LocalizedBackendConfigHolder(
                s.get<RemoteConfigRepository>(null, null)
            )
        }
    }
}
