/*
 * Implements one (Any?) -> Any? function type whose behaviour is fixed for each instance by the
 * integer selector, so each instance acts as one of several unrelated callbacks. Selectors 0, 5
 * and 6 fill dependency registries with bean definitions. Selector 1 resolves a serializer for a
 * reflected member, 3 configures HTTP logging, 7 reads top category interests from SQLite and 11
 * logs an error. The remaining selectors convert or pass through simple values. No state is shared
 * between branches or between calls, and callers must pass the argument type the chosen branch
 * casts to, because every branch except 9 casts p1 and a mismatch throws at runtime.
 */
package app.di2

import app.animation.FloatAnimationResult
import app.callbacks.FlowSourceDefinitionFactory
import app.callbacks.JsonApiDefinitionFactory
import app.callbacks.ModuleLambdaDispatcher
import app.callbacks.ServiceDefinition
import app.data.database.ReAuthenticationInterceptorQualifiers
import app.di.config.ConfigDefinitionFactory
import app.di.definitions.KoinDefinitionDispatcher
import app.di.definitions.LazyRowScopeAdapter
import app.di.definitions.LocalizedApiDefinitionFactory
import app.di.definitions.PostApiDefinitionFactory
import app.di.definitions.ReAuthenticationDefinitionFactory
import app.di.definitions2.AppsFlyerDefinitionFactory
import app.di.definitions2.KoinDefinitionDispatcher2
import app.di.definitions2.PaymentDefinitionFactory
import app.di.mobile.MobileApiDefinitionFactory
import app.di.socket.SocketDefinitionFactory
import app.di4.DefinitionDispatcher
import app.di4.DefinitionDispatcher2
import app.di4.DefinitionFactory
import app.di4.DefinitionFactory2
import app.di4.DefinitionFactory3
import app.di4.DefinitionFactory4
import app.di4.DefinitionFactory5
import app.di4.DefinitionFactory6
import app.di4.DefinitionFactory7
import app.di4.DefinitionFunction
import app.di4.DefinitionLambda
import app.di4.DependencyDefinition
import app.di4.FactoryDispatcher
import app.di4.KoinFactoryDispatcher
import app.di4.ModuleDefinition
import app.di4.ModuleDefinition2
import app.di4.ModuleDefinition3
import app.di4.ModuleDefinitionFactory
import app.di4.ModuleDefinitions
import app.di4.ModuleFactoryDispatcher
import app.di4.ServiceDefinitionFactory
import app.di4.ServiceDefinitions
import app.di4.ServiceFactory
import app.errors.ErrorReporter
import app.featureflag.BooleanFlowSource
import app.http.logger.LogSink
import app.http.logging.LoggingConfig
import app.inject.definition.BeanDefinition
import app.inject.dsl.ModuleScope
import app.inject.instance.FactoryDefinition
import app.inject.instance.LazyCache
import app.inject.instance.ScopedFactory
import app.inject.qualifier.QualifierFactory
import app.inject.scope.DefaultScope
import app.json.Json2
import app.logging.Logger2
import app.login.LoginUseCase
import app.network2.JsonApiConfig
import app.network2.LimelightApiConfig
import app.network2.LocalizedApiConfiguration
import app.network2.LocalizedBackendApiConfig
import app.network2.MobileApiConfiguration
import app.network2.OrderSourceInterceptor
import app.post.api.PostApi
import app.recommendations.RecommendationsService
import app.reflect.property.ReflectMember
import app.serialization.SerializerGenerator
import app.serialization.SerializerLookup
import app.serialization.builtins.NullableSerializerHelper
import app.serialization.support.SerializerSupport
import app.socket.SocketConnection
import app.socket2.SocketTimeouts
import app.sqlite.SQLiteConnection
import app.tracking13.IntentTracker
import app.tracking13.ScreenTracker
import app.tracking13.TrackingSource2
import app.value.IntWrapper
import cache.Cache
import checkout.payment.PaymentOptionsStore
import com.usercentrics.sdk.errors.UsercentricsError
import di.InstanceRegistry
import inactivity.InactivityDataSource
import io.ktor.client.plugins.logging.LogLevel
import kotlinx.serialization.KSerializer
import org.koin.core.definition.Kind
import de.galronia.app.data.dynamiccontent.ContentfulDataSource
import de.galronia.app.data.login.ReAuthenticationInterceptor
import de.galronia.app.data.tracking.appsflyer.DataSourceAppsFlyer
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.domain.tracking.ecommerce.purchase.TrackCheckoutBuyUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackInternalPromotionClickEventUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackVisibleBannersForPromotionUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackCategoriesForPromotionUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackCategoryPromoListClickUseCase
import de.galronia.app.domain.tracking.ecommerce.internalpromotion.TrackPromotionBarClickUseCase
import de.galronia.app.domain.tracking.screen.PerformDeferredTrackingOperationsUseCase
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingPlayerEventUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackPlayerScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackCartOpenUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackRemovedProductsFromBasketUseCase
import de.galronia.app.domain.tracking.ecommerce.basket.TrackProductAddToCartUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackBeginCheckoutUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackCheckoutShippingInfoUseCase
import de.galronia.app.domain.tracking.checkout.usecase.TrackCheckoutPaymentInfoUseCase
import de.galronia.app.domain.tracking.basket.usecase.TrackBasketItemQuantityChangeUseCase
import de.galronia.app.domain.tracking.checkout.TrackVoucherRedeemUseCase
import de.galronia.app.domain.tracking.search.usecase.TrackFilterApplyUseCase
import de.galronia.app.domain.tracking.login.usecase.TrackLoginUseCase
import de.galronia.app.domain.tracking.login.usecase.TrackForgotPasswordUseCase
import de.galronia.app.domain.tracking.account.usecase.TrackLogoutUseCase
import de.galronia.app.domain.tracking.userproperties.SetInitialUserPropertiesUseCase
import de.galronia.app.domain.tracking.updates.TrackAcceptUpdateUseCase
import de.galronia.app.domain.tracking.updates.TrackRejectUpdateUseCase
import de.galronia.app.domain.zenvivel.player.survey.usecase.TrackSurveyEventUseCase
import de.galronia.app.domain.tracking.marketing.InitializeMarketingTrackingUseCase
import de.galronia.app.domain.recommendation.usecase.TrackBasketEventForRecommendationsUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackProductPageViewUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackProductAddToWishlistUseCase
import de.galronia.app.domain.tracking.product.usecase.TrackContinueShoppingUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentImpressionTrackingUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentButtonClickTrackingUseCase
import de.galronia.app.domain.tracking.consent.BannerConsentSubmissionTrackingUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackAddToBasketRecommendationsProductsUseCase
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.click.usecase.ClearListInfoUseCase
import de.galronia.app.domain.tracking.click.usecase.ReplaceCachedPageOriginProductSkuUseCase
import de.galronia.app.domain.tracking.view.usecase.TrackListViewUseCase
import de.galronia.app.domain.tracking.video.usecase.TrackVideoEventUseCase
import de.galronia.app.domain.tracking.interaction.TrackInteractionEventUseCase
import de.galronia.app.domain.interests.UpdateInterestUseCase
import product.repository.holder.ProductRepositoryWrapper
import product.repository.holder.ProductRepositoryHolder

/** Several single-argument lambdas (module definitions, mappers, callbacks) chosen by [selector]. */
class DispatchFunction(@JvmField val selector: Int) : (Any?) -> Any? {
	/**
	 * Casts p1 to the type the selected branch expects and returns that branch's result. Branches
	 * that only register or configure return Unit, and branch 4 returns null, so a caller that
	 * needs a value must use selector 1, 7, 8, 9, 10 or one that falls to the else branch.
	 */
	override fun invoke(p1: Any?): Any? {
		// selector is a val set in the constructor, so one instance always takes the same branch.
		// The branches are written out of numeric order, which does not change matching, and any
		// selector without a branch falls through to else.
		when (selector) {
			// Registers a scoped definition inside the module scope it is given, rather than in
			// the default scope used by selectors 5 and 6.
			0 -> {
				// A caller passing anything other than a ModuleScope makes this cast throw before
				// anything is registered.
				val p10 = p1 as ModuleScope
				// ShowFlowProvider is bound with Kind.Scoped, wrapped in ScopedFactory, and added
				// to the argument's own registry under the argument's own qualifier. Because the
				// qualifier comes from p10 rather than DefaultScope, the same instance registers
				// into whichever scope invokes it.
				p10.registry.register(ScopedFactory(BeanDefinition(p10.qualifier, ShowFlowProvider::class, null, ModuleLambdaDispatcher(18), Kind.Scoped, emptyList())))
				return Unit
			}
			// Identity branch: it returns the argument unchanged, null included, and is the only
			// branch without a cast.
			9 -> {
				return p1
			}
			1 -> {
				// The member to be serialized arrives as a ReflectMember, and the cast throws for
				// any other type.
				val p12 = p1 as ReflectMember
				// An existing serializer is looked up first. SerializerSupport is consulted only
				// when that lookup yields null.
				val serializer: KSerializer<*>? = SerializerLookup.lookup(p12)
					?: if (SerializerSupport.isSerializable(p12)) {

						// A SerializerGenerator is built for the member only when
						// SerializerSupport reports it as serializable. Otherwise the whole
						// expression is null.
						SerializerGenerator(p12)

					} else null
				// A found or generated serializer is passed through
				// NullableSerializerHelper.nullable. When neither step produced one, the branch
				// returns null instead of throwing, so callers must handle a missing serializer.
				return serializer?.let { NullableSerializerHelper.nullable(it) }
			}
			8 -> {
				// Predicate on a single character: '-' gives true, and any other character, such
				// as '+' or 'a', gives false. A null or non-Char argument makes the cast throw.
				return (p1 as Char) == '-'
			}
			2 -> {
				// The argument must be a Long, and the cast throws for null or any other type. The
				// branch then yields Unit.
				p1 as Long
				return Unit
			}
			4 -> {
				// The argument must be a List of any element type. The branch yields null, so
				// callers get no value from it.
				p1 as List<*>
				return null
			}
			6 -> {
				// Fills an InstanceRegistry with factory definitions, one register call per type,
				// performed in the order listed.
				val p16 = p1 as InstanceRegistry
				// Every entry in this branch has the same shape: default scope qualifier, no named
				// qualifier, Kind.Factory, an empty list, and 0 as the FactoryDefinition's second
				// argument. Entries differ only in the bound type and the object passed fourth, so
				// a new type follows the same pattern with its own object in that position.
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackCheckoutBuyUseCase::class, null, DefinitionLambda(11, 0), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackInternalPromotionClickEventUseCase::class, null, ModuleDefinition2(14), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackVisibleBannersForPromotionUseCase::class, null, DefinitionFunction(12), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackCategoriesForPromotionUseCase::class, null, ServiceFactory(22), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackCategoryPromoListClickUseCase::class, null, ModuleFactoryDispatcher(13), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackPromotionBarClickUseCase::class, null, ModuleDefinition2(16), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackScreenUseCase::class, null, ServiceFactory(23), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, PerformDeferredTrackingOperationsUseCase::class, null, DefinitionFactory(20), Kind.Factory, emptyList()), 0))
				// LoginUseCase is bound here among the tracking use cases, with the same factory
				// shape as its neighbours.
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, LoginUseCase::class, null, DefinitionFactory3(19), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackCartOpenUseCase::class, null, DefinitionFactory5(16), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackBeginCheckoutUseCase::class, null, FactoryDispatcher(12), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackRemovedProductsFromBasketUseCase::class, null, DefinitionDispatcher(14), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackBasketItemQuantityChangeUseCase::class, null, DefinitionFactory2(19), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackVoucherRedeemUseCase::class, null, KoinFactoryDispatcher(12), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackFilterApplyUseCase::class, null, DefinitionFactory6(13), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackLoginUseCase::class, null, DefinitionDispatcher(15), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackForgotPasswordUseCase::class, null, DefinitionLambda(13, 0), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackLogoutUseCase::class, null, ServiceDefinitionFactory(18), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, SetInitialUserPropertiesUseCase::class, null, ModuleDefinition3(12, 0), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackAcceptUpdateUseCase::class, null, ModuleDefinitions(19), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackRejectUpdateUseCase::class, null, ServiceFactory(21), Kind.Factory, emptyList()), 0))
				// The three UpdateInterestUseCase strategies are nested types, and each is bound
				// under its own nested class rather than under UpdateInterestUseCase itself.
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, UpdateInterestUseCase.BrandInterestStrategy::class, null, DefinitionFactory(18), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, UpdateInterestUseCase.CategoryInterestStrategy::class, null, DefinitionFactory3(17), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, UpdateInterestUseCase.SalesDriverInterestStrategy::class, null, DefinitionFactory5(14), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, BannerConsentImpressionTrackingUseCase::class, null, KoinFactoryDispatcher(10), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, BannerConsentButtonClickTrackingUseCase::class, null, DefinitionFactory6(11), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, BannerConsentSubmissionTrackingUseCase::class, null, DefinitionDispatcher(13), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackBasketEventForRecommendationsUseCase::class, null, ServiceDefinitionFactory(16), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackProductPageViewUseCase::class, null, DefinitionFactory7(12), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackProductAddToWishlistUseCase::class, null, DefinitionDispatcher2(13), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackProductAddToCartUseCase::class, null, ModuleFactoryDispatcher(12), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackContinueShoppingUseCase::class, null, DefinitionFactory4(14), Kind.Factory, emptyList()), 0))
				// ProductRepositoryWrapper and ProductRepositoryHolder are two separate bindings,
				// each with its own definition object, both registered as factories like the
				// entries around them.
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, ProductRepositoryWrapper::class, null, ModuleDefinition(16), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, ProductRepositoryHolder::class, null, ModuleDefinitionFactory(14), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackCheckoutShippingInfoUseCase::class, null, DependencyDefinition(18), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackCheckoutPaymentInfoUseCase::class, null, DefinitionFactory2(18), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackStreamingPlayerEventUseCase::class, null, ServiceDefinitions(13), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackPlayerScreenUseCase::class, null, ModuleDefinition3(13, 0), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackStreamingEventUseCase::class, null, ModuleDefinitions(20), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackSurveyEventUseCase::class, null, ModuleDefinition2(15), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, InitializeMarketingTrackingUseCase::class, null, DefinitionFactory(19), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, ScreenTracker::class, null, DefinitionFactory3(18), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackingSource2::class, null, DefinitionFactory5(15), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, IntentTracker::class, null, KoinFactoryDispatcher(11), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackAddToBasketRecommendationsProductsUseCase::class, null, DefinitionFactory6(12), Kind.Factory, emptyList()), 0))
				// TrackVisibleItemsUseCase contributes four nested variants here, and
				// TrackListClickUseCase contributes four more below. Each variant is bound under
				// its nested class.
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackVisibleItemsUseCase.ProductsUseCase::class, null, DefinitionLambda(12, 0), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackVisibleItemsUseCase.WishListItemsUseCase::class, null, ServiceDefinitionFactory(17), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackVisibleItemsUseCase.SearchResultsProductUseCase::class, null, DefinitionFactory7(13), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackVisibleItemsUseCase.ProductsWithPostInformationUseCase::class, null, DefinitionDispatcher2(14), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackListClickUseCase.Products::class, null, DefinitionFunction(13), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackListClickUseCase.WishListItems::class, null, DefinitionFactory4(15), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackListClickUseCase.BasketItems::class, null, ModuleDefinition(17), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackListClickUseCase.SearchResultsProduct::class, null, ModuleDefinitionFactory(15), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, ClearListInfoUseCase::class, null, DependencyDefinition(19), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, ReplaceCachedPageOriginProductSkuUseCase::class, null, FactoryDispatcher(13), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackListViewUseCase::class, null, ServiceDefinitions(14), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackVideoEventUseCase::class, null, ModuleDefinition3(14, 0), Kind.Factory, emptyList()), 0))
				p16.register(FactoryDefinition(BeanDefinition(DefaultScope.qualifier, TrackInteractionEventUseCase::class, null, ModuleDefinitions(21), Kind.Factory, emptyList()), 0))
				// Unit is returned only after every registration above has run. An exception from
				// any register call stops the ones after it.
				return Unit
			}
			5 -> {
				// Fills the registry with singleton definitions. The argument shape matches
				// selector 6, except that each definition is wrapped in LazyCache and marked
				// Kind.Singleton.
				val p17 = p1 as InstanceRegistry
				// As in selector 6, each entry uses the default scope qualifier, an empty list,
				// and 0 as the wrapper's second argument.
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, LimelightApiConfig::class, null, ConfigDefinitionFactory(21), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, MobileApiConfiguration::class, null, MobileApiDefinitionFactory(26), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, ContentfulDataSource::class, null, EntryModelVideoToDynamicDataModelVideoMapper(19), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, LocalizedBackendApiConfig::class, null, CheckoutParameterToCheckoutRequestBodyMapper(21), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, LocalizedApiConfiguration::class, null, LocalizedApiDefinitionFactory(22, 0), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, Json2::class, null, ConfigDefinitionFactory(20), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, ErrorReporter::class, null, LazyRowScopeAdapter(21, 0), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, ReAuthenticationInterceptorQualifiers::class, null, AddressSuggestionComponentsKt(22), Kind.Singleton, emptyList()), 0))
				// This is the only entry in this file with a named qualifier.
				// ReAuthenticationInterceptor is bound under the name "limelight", so it is told
				// apart from other bindings of that type by this name, while every other
				// definition here has a null qualifier.
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, ReAuthenticationInterceptor::class, QualifierFactory.named("limelight"), ReAuthenticationDefinitionFactory(21), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, OrderSourceInterceptor::class, null, KoinDefinitionDispatcher(22), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, JsonApiConfig::class, null, JsonApiDefinitionFactory(24), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, RecommendationsService::class, null, ServiceDefinition(29, 0), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, PostApi::class, null, PostApiDefinitionFactory(28, 0), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, PaymentOptionsStore::class, null, PaymentDefinitionFactory(22), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, Cache::class, null, KoinDefinitionDispatcher2(24), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, DataSourceAppsFlyer::class, null, AppsFlyerDefinitionFactory(23), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, InactivityDataSource::class, null, ModuleLambdaDispatcher(29), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, BooleanFlowSource::class, null, FlowSourceDefinitionFactory(24), Kind.Singleton, emptyList()), 0))
				// SocketTimeouts is bound as its own singleton, separately from the two socket
				// connection bindings that follow.
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, SocketTimeouts::class, null, ServiceFactory(0), Kind.Singleton, emptyList()), 0))
				// Two distinct SocketConnection classes are registered: the fully qualified
				// app.socket2 one here, and the imported app.socket one on the next line. The full
				// name is what keeps them apart, because the import covers only one of them.
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, app.socket2.SocketConnection::class, null, SocketDefinitionFactory(27, 0), Kind.Singleton, emptyList()), 0))
				p17.register(LazyCache(BeanDefinition(DefaultScope.qualifier, SocketConnection::class, null, DebugInformationDialogViewModel(23), Kind.Singleton, emptyList()), 0))
				// As in selector 6, Unit is returned only after all singleton registrations have
				// run.
				return Unit
			}
			11 -> {
				// The argument must be a UsercentricsError, and the cast throws otherwise.
				val p18 = p1 as UsercentricsError
				// The error is logged with a fixed message. The class name in the text comes from
				// the static UsercentricsError KClass, so the message reads the same for every
				// error instance, and the instance itself is passed separately to Logger2.e.
				Logger2.e(p18, "Couldn't setInitialUserProperties as there was an " + UsercentricsError::class.simpleName)
				return Unit
			}
			3 -> {
				// Configures a logging config in place. Nothing is returned but Unit, so the
				// effect lies entirely in the two assignments below.
				val p19 = p1 as LoggingConfig
				// A new LogSink instance becomes the output each time this branch runs, replacing
				// whatever sink was set before.
				p19.logSink = LogSink()
				// LogLevel.ALL is the most verbose Ktor logging level, covering request and
				// response info, headers and bodies.
				p19.level = LogLevel.ALL
				return Unit
			}
			7 -> {
				// Reads the highest-ranked category interest names straight from the given SQLite
				// connection.
				val connection = p1 as SQLiteConnection
				// Rows are ranked by count, highest first, with ties broken by the most recent
				// updatedAt. For counts 7, 5, 5 and 2, where the second 5 is newer, the result is
				// the 7 row, then the newer 5, then the older 5. LIMIT 3 caps the list, fewer rows
				// give a shorter list, and an empty table gives an empty list.
				val statement = connection.prepare("SELECT name from CategoryInterest ORDER BY count DESC, updatedAt DESC LIMIT 3")
				// prepare sits outside the try because there is nothing to close if it fails. Once
				// a statement exists, the finally block closes it on both the normal return and
				// any exception from stepping or reading.
				try {
					val list = ArrayList<String>()
					// Each step call advances one row, and the loop ends when step returns false
					// after the last row.
					while (statement.step()) {
						// Column 0 is name, the only column selected, so each row contributes
						// exactly one string.
						list.add(statement.getText(0))
					}
					// Returning from inside the try still runs the finally block before the list
					// reaches the caller.
					return list
				} finally {
					statement.close()
				}
			}
			10 -> {
				// Converts an Int to Float for the animation result: 3 becomes 3.0f. Ints larger
				// in magnitude than 2^24 may round in this conversion, and a non-Int argument
				// makes the cast throw.
				return FloatAnimationResult((p1 as Int).toFloat())
			}
			else -> {
				// Fallback for every selector without a branch, such as 12 or -1. The argument
				// must be an Int, which is wrapped in IntWrapper, and any other type makes the
				// cast throw.
				return IntWrapper(p1 as Int)
			}
		}
	}
}
