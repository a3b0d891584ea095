/*
 * Builds one of thirty kinds of object on request, chosen by the integer fixed at construction. An
 * instance acts as a function from a Scope and a ParametersHolder to a new object. invoke switches
 * on arity, collects each constructor argument from the Scope by its class or from a dispatcher or
 * context helper, and then calls the matching constructor with those arguments in the written
 * order. Only one branch reads the ParametersHolder; the rest build only from the Scope. Apart
 * from the fixed arity, nothing is kept between calls, so every call yields a newly constructed
 * object.
 */
package app.di4

import address.AddressRepository
import app.address.mapper.AddressResponseMapper
import androidcontext.resolveContext
import app.auth.AuthHeaders
import app.data.catalog.BasePriceToMetricPriceMapper
import catalog.MetricUnitMapper
import category.CategoryHolder
import consent.ConsentManager
import consentdata.ConsentRepository
import app.mapper.consent.ConsentUserPropertiesMapper
import dravorio.DynamicContentRepositoryHolder
import app.dynamiccontent.repository.DynamicContentRepository
import app.di.coroutines.ScopeModule
import app.tallevik.TalleVik
import app.data.date.DateParsingMapper.FallbackDateParser
import app.data.date.DateToStringMapper
import app.deeplink.DeepLinkValueMapper
import dispatchers.defaultDispatcher
import dispatchers.ioDispatcher
import app.dynamiccontent.mapper2.TitleMapper
import formats.PreviousOrderItemVariantTypeMapper
import parameter.ParametersHolder
import app.payment.PaymentRepository
import checkout.payment.DefaultPaymentMethods
import app.checkout.payment2.PaymentMethodMapper
import app.data.preferences.SettingsStore
import app.product.mapper.BrandMapper
import app.product.mapper.SalesDriverNameMapper
import app.product.mapper.SalesDriverResponseValidator
import app.product.tracking.ProductPropertyMapper
import reflection.Reflection
import app.remote2.RemoteApi
import remoteconfig.RemoteConfigRepository
import scope.Scope
import app.search.mapper3.CategoryPathMapper
import session.SessionRepository
import app.show.ShowMapper
import survey2.ShowRatingMapper
import sku.mapper.SkuMapper
import app.tracking.streaming3.DateTimePatternProvider
import app.search.data.SuggestionRepository
import sync.SyncWorker
import app.tracing.ScreenTraceMapper
import tracking.listener.TrackingCallbacks
import app.tracking.product2.ProductTrackingStore
import app.domain.tvshowlist.UserRepository
import app.user.mapper.DeliveryAddressesToUserAddressesMapper
import voucher.mapper.VoucherMapper
import app.wishlist.repository.WishListRepository
import app.wishlist.usecase.GetIsNotificationDialogShownForWishlistUseCase
import de.galronia.app.data.common.datasource.FirebaseDataSource
import de.galronia.app.data.dynamiccontent.mapper.DynamicVideoToElementMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper.DuplicateAccountMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper.InstallmentsNotAllowedMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper.InvalidAddressMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper.InvalidBillingAddressMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper.InvalidEmailMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper.InvalidIbanMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper.InvalidPostNumberMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper.InvalidStreetNumberOrderMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper.PasswordNotCompliantMapper
import de.galronia.app.data.error.mapper.FailureErrorMapper.PhoneNumberMissingBulkyMapper
import de.galronia.app.data.error.mapper.HttpBadRequestExceptionToErrorMapper
import de.galronia.app.data.error.mapper.OrderFailureErrorMapper.InvalidPaymentMethodMapper
import de.galronia.app.data.error.mapper.OrderFailureErrorMapper.InvalidStreetNumberMapper
import de.galronia.app.data.monitor.MonitorRepositoryImpl
import de.galronia.app.data.order.history.mapper.OrderHistoryItemVariantResponseToOrderItemVariantMapper
import de.galronia.app.data.product.mapper.BaseUrlAndProductResponseAndStockResponseToProductMapper
import de.galronia.app.data.product.mapper.EnergyInformationUrlMapper
import de.galronia.app.data.product.mapper.MediaUriAndBaseUrlToImageUrlMapper
import de.galronia.app.data.product.mapper.ProductResponseToExtraResourcesMapper
import de.galronia.app.data.product.mapper.StatusStringToStatusMapper
import de.galronia.app.data.product.mapper.VariantMapper
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamShowsAndPostsMapper
import de.galronia.app.data.tracking.impression.mapper.ImpressionItemsMapper
import de.galronia.app.data.tracking.impression.mapper.IndexedProductToProductPropertyItemMapper
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.data.user.mapper.UserDetailResponseToUserDetailsMapper
import de.galronia.app.domain.checkout.usecase.CreateVerifyOrderCheckoutParameterUseCase
import de.galronia.app.domain.interests.UpdateInterestUseCase.BrandInterestStrategy
import de.galronia.app.domain.payment.SetDefaultPaymentUseCase
import de.galronia.app.domain.post.usecase.GetPostProductAndLikesInfoPageUseCase
import de.galronia.app.domain.tracking.account.usecase.TrackSuccessfullyCreatedAccountUseCase
import de.galronia.app.domain.tracking.marketing.InitializeMarketingTrackingUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackRenreZoUseCase
import de.galronia.app.domain.tracking.screen.PerformDeferredTrackingOperationsUseCase
import de.galronia.app.domain.user.usecase.MarketConsentUseCase.SendMarketConsentUseCase

/**
 * arity is used only as a branch selector in invoke and is not a count of arguments. Arity 8, for
 * example, builds an object from thirteen arguments, and arity 7 builds one from none. Values 0
 * through 28 each pick a fixed branch. Any other value, such as -1 or 29, falls to the else
 * branch. Because the class implements the two-argument function type, an instance can be passed
 * wherever such a function is expected.
 */
class DefinitionFactory(
    val arity: Int,
) : (Scope, ParametersHolder) -> Any? {
    /**
     * p1 supplies resolved dependencies, dispatchers and, in one branch, a context; p2 is read
     * only by branch 19. The declared return type is Any?, but every branch ends in a constructor
     * call, so the result is never null and the caller has to cast it to the type it expects.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Any? {
        // Each branch first stores its arguments in locals, in the order written, and only then
        // calls the constructor. If any resolution throws, the branch stops before an object is
        // made.
        return when (arity) {
            0 -> {
                // defaultDispatcher is called as an extension on the Scope. In every branch that
                // passes its result on, it is the last constructor argument.
                val param1 = p1.defaultDispatcher()
                DeepLinkValueMapper(param1)
            }

            1 -> {
                // Each get call pairs a type argument with a class literal of the same type and
                // two nulls. New dependencies in any branch follow this same line shape.
                val param1 = p1.get<AddressResponseMapper>(Reflection.classOf(AddressResponseMapper::class.java), null, null)
                val param2 = p1.get<FallbackDateParser>(Reflection.classOf(FallbackDateParser::class.java), null, null)
                val param3 = p1.get<DefaultPaymentMethods>(Reflection.classOf(DefaultPaymentMethods::class.java), null, null)
                val param4 = p1.defaultDispatcher()
                // Arguments are passed by position, so the order of this list, not the local
                // names, decides which constructor slot each dependency fills.
                UserDetailResponseToUserDetailsMapper(
                    param1,
                    param2,
                    param3,
                    param4,
                )
            }

            2 -> {
                // This branch builds a type nested in DateToStringMapper, and it is the only one
                // whose product is named through an outer type at the call site.
                val param1 = p1.get<DateTimePatternProvider>(Reflection.classOf(DateTimePatternProvider::class.java), null, null)
                val param2 = p1.defaultDispatcher()
                DateToStringMapper.ErrorTolerantDateFormatMapper(
                    param1,
                    param2,
                )
            }

            // The variant type mapper is resolved from the Scope, while the dispatcher comes from
            // the helper, the same split used by branches 5, 9 and 11.
            3 -> {
                val param1 = p1.get<PreviousOrderItemVariantTypeMapper>(Reflection.classOf(PreviousOrderItemVariantTypeMapper::class.java), null, null)
                val param2 = p1.defaultDispatcher()
                OrderHistoryItemVariantResponseToOrderItemVariantMapper(
                    param1,
                    param2,
                )
            }

            4 -> {
                // CategoryPathMapper needs nothing from the Scope's registrations, only the
                // default dispatcher.
                val param1 = p1.defaultDispatcher()
                CategoryPathMapper(param1)
            }

            5 -> {
                // ShowMapper is resolved as a separate dependency and handed to the streaming
                // response mapper together with the dispatcher.
                val param1 = p1.get<ShowMapper>(Reflection.classOf(ShowMapper::class.java), null, null)
                val param2 = p1.defaultDispatcher()
                StreamingShowResponseToStreamShowsAndPostsMapper(
                    param1,
                    param2,
                )
            }

            6 -> {
                // Like branches 0, 4, 10 and 13, this mapper's only argument is the default
                // dispatcher.
                val param1 = p1.defaultDispatcher()
                ShowRatingMapper(param1)
            }

            7 -> {
                // MetricUnitMapper is built without touching p1, so this branch needs nothing from
                // the Scope at all.
                MetricUnitMapper()
            }

            // This branch passes the largest argument list here: twelve error mappers from the
            // Scope plus the dispatcher, thirteen arguments in all. The mappers come from two
            // outer types, FailureErrorMapper and OrderFailureErrorMapper.
            // InvalidStreetNumberMapper in param5 and InvalidStreetNumberOrderMapper in param7 are
            // distinct types with similar names, so keep each in its own line and slot.
            8 -> {
                val param1 = p1.get<InstallmentsNotAllowedMapper>(Reflection.classOf(InstallmentsNotAllowedMapper::class.java), null, null)
                val param2 = p1.get<PasswordNotCompliantMapper>(Reflection.classOf(PasswordNotCompliantMapper::class.java), null, null)
                val param3 = p1.get<DuplicateAccountMapper>(Reflection.classOf(DuplicateAccountMapper::class.java), null, null)
                val param4 = p1.get<InvalidEmailMapper>(Reflection.classOf(InvalidEmailMapper::class.java), null, null)
                val param5 = p1.get<InvalidStreetNumberMapper>(Reflection.classOf(InvalidStreetNumberMapper::class.java), null, null)
                val param6 = p1.get<InvalidPaymentMethodMapper>(Reflection.classOf(InvalidPaymentMethodMapper::class.java), null, null)
                val param7 = p1.get<InvalidStreetNumberOrderMapper>(Reflection.classOf(InvalidStreetNumberOrderMapper::class.java), null, null)
                val param8 = p1.get<InvalidPostNumberMapper>(Reflection.classOf(InvalidPostNumberMapper::class.java), null, null)
                val param9 = p1.get<InvalidAddressMapper>(Reflection.classOf(InvalidAddressMapper::class.java), null, null)
                val param10 = p1.get<PhoneNumberMissingBulkyMapper>(Reflection.classOf(PhoneNumberMissingBulkyMapper::class.java), null, null)
                val param11 = p1.get<InvalidBillingAddressMapper>(Reflection.classOf(InvalidBillingAddressMapper::class.java), null, null)
                val param12 = p1.get<InvalidIbanMapper>(Reflection.classOf(InvalidIbanMapper::class.java), null, null)
                val param13 = p1.defaultDispatcher()
                // The thirteen values go in strictly as param1 to param13. Moving an entry in this
                // list moves that mapper into a different constructor slot.
                HttpBadRequestExceptionToErrorMapper(
                    param1,
                    param2,
                    param3,
                    param4,
                    param5,
                    param6,
                    param7,
                    param8,
                    param9,
                    param10,
                    param11,
                    param12,
                    param13,
                )
            }

            9 -> {
                // TitleMapper is the single Scope dependency of the video element mapper; the
                // dispatcher follows it.
                val param1 = p1.get<TitleMapper>(Reflection.classOf(TitleMapper::class.java), null, null)
                val param2 = p1.defaultDispatcher()
                DynamicVideoToElementMapper(
                    param1,
                    param2,
                )
            }

            10 -> {
                // The consent user properties mapper is built from the default dispatcher alone.
                val param1 = p1.defaultDispatcher()
                ConsentUserPropertiesMapper(param1)
            }

            11 -> {
                // The indexed product mapper is resolved here and passed to the impression mapper,
                // so building the impression mapper also resolves that dependency from the Scope.
                val param1 = p1.get<IndexedProductToProductPropertyItemMapper>(Reflection.classOf(IndexedProductToProductPropertyItemMapper::class.java), null, null)
                val param2 = p1.defaultDispatcher()
                ImpressionItemsMapper(
                    param1,
                    param2,
                )
            }

            12 -> {
                // The product mapper takes eleven mappers or validators from the Scope and then
                // the dispatcher, twelve arguments in total. SalesDriverNameMapper in param9 and
                // SalesDriverResponseValidator in param11 are separate dependencies that are both
                // needed.
                val param1 = p1.get<StatusStringToStatusMapper>(Reflection.classOf(StatusStringToStatusMapper::class.java), null, null)
                val param2 = p1.get<SkuMapper>(Reflection.classOf(SkuMapper::class.java), null, null)
                val param3 = p1.get<ProductResponseToExtraResourcesMapper>(Reflection.classOf(ProductResponseToExtraResourcesMapper::class.java), null, null)
                val param4 = p1.get<EnergyInformationUrlMapper>(Reflection.classOf(EnergyInformationUrlMapper::class.java), null, null)
                val param5 = p1.get<VariantMapper>(Reflection.classOf(VariantMapper::class.java), null, null)
                val param6 = p1.get<VoucherMapper>(Reflection.classOf(VoucherMapper::class.java), null, null)
                val param7 = p1.get<BasePriceToMetricPriceMapper>(Reflection.classOf(BasePriceToMetricPriceMapper::class.java), null, null)
                val param8 = p1.get<BrandMapper>(Reflection.classOf(BrandMapper::class.java), null, null)
                val param9 = p1.get<SalesDriverNameMapper>(Reflection.classOf(SalesDriverNameMapper::class.java), null, null)
                val param10 = p1.get<MediaUriAndBaseUrlToImageUrlMapper>(Reflection.classOf(MediaUriAndBaseUrlToImageUrlMapper::class.java), null, null)
                val param11 = p1.get<SalesDriverResponseValidator>(Reflection.classOf(SalesDriverResponseValidator::class.java), null, null)
                val param12 = p1.defaultDispatcher()
                // The argument order here must follow param1 to param12. For example, BrandMapper
                // fills the eighth slot and MediaUriAndBaseUrlToImageUrlMapper the tenth.
                BaseUrlAndProductResponseAndStockResponseToProductMapper(
                    param1,
                    param2,
                    param3,
                    param4,
                    param5,
                    param6,
                    param7,
                    param8,
                    param9,
                    param10,
                    param11,
                    param12,
                )
            }

            13 -> {
                // ProductPropertyMapper receives only the default dispatcher.
                val param1 = p1.defaultDispatcher()
                ProductPropertyMapper(param1)
            }

            14 -> {
                // This branch shares four dependency types with branch 15, but in different
                // positions. Here they are SettingsStore 1, ConsentManager 3,
                // PersonalizationDataSource 4 and FirebaseDataSource 5. In branch 15 they are
                // SettingsStore 2, FirebaseDataSource 3, ConsentManager 4 and
                // PersonalizationDataSource 5. Copying an argument list between the two branches
                // would therefore misplace them.
                val param1 = p1.get<SettingsStore>(Reflection.classOf(SettingsStore::class.java), null, null)
                val param2 = p1.get<RemoteConfigRepository>(Reflection.classOf(RemoteConfigRepository::class.java), null, null)
                val param3 = p1.get<ConsentManager>(Reflection.classOf(ConsentManager::class.java), null, null)
                val param4 = p1.get<PersonalizationDataSource>(Reflection.classOf(PersonalizationDataSource::class.java), null, null)
                val param5 = p1.get<FirebaseDataSource>(Reflection.classOf(FirebaseDataSource::class.java), null, null)
                ConsentRepository(
                    param1,
                    param2,
                    param3,
                    param4,
                    param5,
                )
            }

            15 -> {
                // This is the only branch that calls resolveContext, and its result is the first
                // constructor argument.
                val param1 = p1.resolveContext()
                val param2 = p1.get<SettingsStore>(Reflection.classOf(SettingsStore::class.java), null, null)
                val param3 = p1.get<FirebaseDataSource>(Reflection.classOf(FirebaseDataSource::class.java), null, null)
                val param4 = p1.get<ConsentManager>(Reflection.classOf(ConsentManager::class.java), null, null)
                val param5 = p1.get<PersonalizationDataSource>(Reflection.classOf(PersonalizationDataSource::class.java), null, null)
                val param6 = p1.get<ScreenTraceMapper>(Reflection.classOf(ScreenTraceMapper::class.java), null, null)
                // This is the only branch that uses ioDispatcher instead of defaultDispatcher. It
                // is passed as the seventh and last argument.
                val param7 = p1.ioDispatcher()
                MonitorRepositoryImpl(
                    param1,
                    param2,
                    param3,
                    param4,
                    param5,
                    param6,
                    param7,
                )
            }

            16 -> {
                // The dispatcher is resolved but not handed to the module.
                p1.defaultDispatcher()
                ScopeModule()
            }

            17 -> {
                // AuthHeaders is constructed with no arguments and reads nothing from p1.
                AuthHeaders()
            }

            18 -> {
                // BrandInterestStrategy gets a suggestion repository and TrackingCallbacks, and no
                // dispatcher.
                val param1 = p1.get<SuggestionRepository>(Reflection.classOf(SuggestionRepository::class.java), null, null)
                val param2 = p1.get<TrackingCallbacks>(Reflection.classOf(TrackingCallbacks::class.java), null, null)
                BrandInterestStrategy(
                    param1,
                    param2,
                )
            }

            19 -> {
                // First parameter passed in when the definition is resolved.
                val param1 = p2.elementAt<Any>(0, Reflection.classOf(Any::class.java))
                // The Scope-resolved TrackingCallbacks follows the caller-supplied value in the
                // argument order. Element 0 is requested as Any, so this code places no narrower
                // type on it before passing it on.
                val param2 = p1.get<TrackingCallbacks>(Reflection.classOf(TrackingCallbacks::class.java), null, null)
                InitializeMarketingTrackingUseCase(
                    param1,
                    param2,
                )
            }

            20 -> {
                // TrackingCallbacks is the sole dependency here, as in branches 21 and 27.
                val param1 = p1.get<TrackingCallbacks>(Reflection.classOf(TrackingCallbacks::class.java), null, null)
                PerformDeferredTrackingOperationsUseCase(param1)
            }

            21 -> {
                // This branch has the same single-dependency shape as branch 20, but for the
                // account creation tracking use case.
                val param1 = p1.get<TrackingCallbacks>(Reflection.classOf(TrackingCallbacks::class.java), null, null)
                TrackSuccessfullyCreatedAccountUseCase(param1)
            }

            22 -> {
                // CategoryHolder is built around a SyncWorker resolved from the Scope.
                val param1 = p1.get<SyncWorker>(Reflection.classOf(SyncWorker::class.java), null, null)
                CategoryHolder(param1)
            }

            23 -> {
                // TalleVik and SessionRepository are also used by arity 24, but in swapped
                // positions: here TalleVik comes before SessionRepository, while there
                // SessionRepository comes first.
                val param1 = p1.get<RemoteApi>(Reflection.classOf(RemoteApi::class.java), null, null)
                val param2 = p1.get<ProductTrackingStore>(Reflection.classOf(ProductTrackingStore::class.java), null, null)
                val param3 = p1.get<TalleVik>(Reflection.classOf(TalleVik::class.java), null, null)
                val param4 = p1.get<SessionRepository>(Reflection.classOf(SessionRepository::class.java), null, null)
                // The dispatcher is the fifth and last argument, after the four Scope
                // dependencies.
                val param5 = p1.defaultDispatcher()
                GetPostProductAndLikesInfoPageUseCase(
                    param1,
                    param2,
                    param3,
                    param4,
                    param5,
                )
            }

            24 -> {
                // This branch takes seven Scope dependencies and no dispatcher. Its order is user,
                // address and payment repositories, then session, then TalleVik, then the two
                // mappers.
                val param1 = p1.get<UserRepository>(Reflection.classOf(UserRepository::class.java), null, null)
                val param2 = p1.get<AddressRepository>(Reflection.classOf(AddressRepository::class.java), null, null)
                val param3 = p1.get<PaymentRepository>(Reflection.classOf(PaymentRepository::class.java), null, null)
                val param4 = p1.get<SessionRepository>(Reflection.classOf(SessionRepository::class.java), null, null)
                val param5 = p1.get<TalleVik>(Reflection.classOf(TalleVik::class.java), null, null)
                val param6 = p1.get<DeliveryAddressesToUserAddressesMapper>(Reflection.classOf(DeliveryAddressesToUserAddressesMapper::class.java), null, null)
                val param7 = p1.get<PaymentMethodMapper>(Reflection.classOf(PaymentMethodMapper::class.java), null, null)
                CreateVerifyOrderCheckoutParameterUseCase(
                    param1,
                    param2,
                    param3,
                    param4,
                    param5,
                    param6,
                    param7,
                )
            }

            25 -> {
                // The holder wraps a DynamicContentRepository taken from the Scope.
                val param1 = p1.get<DynamicContentRepository>(Reflection.classOf(DynamicContentRepository::class.java), null, null)
                DynamicContentRepositoryHolder(param1)
            }

            26 -> {
                // PaymentRepository is passed first and SessionRepository second, matching the
                // order of resolution.
                val param1 = p1.get<PaymentRepository>(Reflection.classOf(PaymentRepository::class.java), null, null)
                val param2 = p1.get<SessionRepository>(Reflection.classOf(SessionRepository::class.java), null, null)
                SetDefaultPaymentUseCase(
                    param1,
                    param2,
                )
            }

            27 -> {
                // TrackRenreZoUseCase takes only TrackingCallbacks.
                val param1 = p1.get<TrackingCallbacks>(Reflection.classOf(TrackingCallbacks::class.java), null, null)
                TrackRenreZoUseCase(param1)
            }

            28 -> {
                // This branch resolves SessionRepository into param1 but passes param2, the
                // UserRepository, first. The constructor therefore receives UserRepository
                // followed by SessionRepository. Renaming or reordering the two val lines changes
                // nothing, but reordering the argument list swaps what each slot receives.
                val param1 = p1.get<SessionRepository>(Reflection.classOf(SessionRepository::class.java), null, null)
                val param2 = p1.get<UserRepository>(Reflection.classOf(UserRepository::class.java), null, null)
                SendMarketConsentUseCase(
                    param2,
                    param1,
                )
            }

            else -> {
                // This branch is reached for every arity outside 0 through 28. Adding a branch for
                // 29 would take that value away from here.
                val param1 = p1.get<WishListRepository>(Reflection.classOf(WishListRepository::class.java), null, null)
                GetIsNotificationDialogShownForWishlistUseCase(param1)
            }
        }
    }
}
