/*
 * Dispatches one-argument calls by a fixed integer id to one of many unrelated behaviours: filling
 * a Compose lazy list, registering the app's dependency-injection definitions into a module,
 * running two small SQLite statements, adjusting navigation, analytics and graphics settings,
 * building a styled text view, and turning lists or four-value vectors into geometry objects. Each
 * instance runs one branch only, chosen by the id it was built with. Every branch first casts the
 * untyped argument to the one type it expects, so a mismatched argument ends in a
 * ClassCastException before any work is done. Branches that only cause side effects return Unit;
 * the others return the object they build. The branches share no mutable state.
 */
package app.compose.lambdas

import analytics.AnalyticsTracker
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.ui.layout.v_2
import animation.AnimationSpecs
import animation.Vector4
import app.analytics.amplitude.AutocaptureSettings
import bindings.BindingActions
import bindings.BindingBlocks
import bindings.BindingCallbacks
import bindings.BindingFunctions
import bindings.BindingLambdas
import builders.BuilderLambdas
import category.CategoryEntity
import client.Client
import com.google.android.material.textview.MaterialTextView
import config.ConfigStore
import coroutines.CoroutineFactory
import coroutines.Dispatcher
import country.CountryConfiguration
import creators.CreatorLambdas
import datasource.DataSource
import dbutil.StatementUtil
import de.galronia.app.di.QualifierName
import de.galronia.app.dynamiccontent.resolver.ActionResolver
import de.galronia.app.dynamiccontent.resolver.ComponentResolver
import de.galronia.app.dynamiccontent.resolver.ImageResolver
import de.galronia.app.dynamiccontent.resolver.LinkResolver
import de.galronia.app.dynamiccontent.resolver.StyleResolver
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.navigation.NavigationDelegate
import de.galronia.app.navigation.SearchSuggestionsNavDirectionsFlowProviderDelegate
import de.galronia.app.product.addtobasketrecommendation.click.AddToBasketRecommendationClickTracker
import de.galronia.app.product.addtobasketrecommendation.impression.AddToBasketRecommendationImpressionTracker
import de.galronia.app.productlist.click.ProductListClickTrackerDelegate
import de.galronia.app.productlist.impression.ProductListVisibleProductsTrackerDelegate
import de.galronia.app.productlist.util.VisibleItemsFlowProvider
import de.galronia.app.shake.ShakeEventListener
import de.galronia.app.zenvivel.creatorprofile.tracking.CreatorProfileTracking
import de.galronia.app.zenvivel.feed.tracking.JalnoRelDelegate
import de.galronia.app.zenvivel.feed.tracking.click.FeedClickTrackingDelegate
import de.galronia.app.zenvivel.player.di.PlayerScopes
import de.galronia.app.tvshow.impression.TvShowVisibleItemsTrackingDelegate
import de.galronia.app.util.MonitorTree
import de.galronia.app.util.markdown.MarkdownParser
import de.galronia.app.wishlist.click.WishlistClickTracker
import de.galronia.app.wishlist.impression.WishlistImpressionTracker
import definition.BeanDef
import dimension.Sp
import events.EventTracker
import factories.FactoryCallbacks
import factories.FactoryFunctions
import factories.FactoryLambdas
import feed.FeedComponent
import feed.FeedProvider
import gateway.Gateway
import generators.GeneratorLambdas
import app.geometry.ScreenBounds
import app.util.ColorConverter
import graphics.LayerScope
import grid.ItemSpan
import grid.ItemSpanScope
import handler.Handler
import instance.NewInstanceFactory
import instance.SingletonFactory
import interactor.Interactor
import koinmodule.DiModule
import lazylist.LazyListLambdas
import lazylist.ListScope
import logging.Logger
import maindi.MainComponent
import maindi.MainModules
import makers.MakerLambdas
import mapping.Converter
import mapping.Mapper
import mapping.Transformer
import navigator.Navigator
import navoptions.NavOptionsSpec
import numbers.Rounding
import org.koin.core.definition.Kind
import point.FloatPoint
import prefs.Preferences
import presentation.Presenter
import producers.ProducerActions
import producers.ProducerBlocks
import producers.ProducerCallbacks
import producers.ProducerFunctions
import producers.ProducerLambdas
import providers.ProviderCallbacks
import providers.ProviderLambdas
import qualifier.Qualifiers
import reflect.ClassRefs
import registry.RootScope
import repository.Repository
import scopedsl.ScopeBuilder
import semanticsdsl.SemanticsReceiver
import service.Service
import session.SessionStore
import shared.SharedService
import spans.SpanHelpers
import sqlitedb.DbConnection
import state.StateFactory
import state.StateHolder
import storage.Storage
import suppliers.SupplierActions
import suppliers.SupplierBlocks
import suppliers.SupplierCallbacks
import suppliers.SupplierFunctions
import suppliers.SupplierLambdas
import app.theme.AppColors
import tracking.TrackingService
import tracking.TrackingStore
import transition.TransitionScope
import app.url2.UiController
import units.TextUnits
import usecase.UseCase
import video.VideoController

/**
 * Implements Function1 so an instance can be handed wherever a one-argument lambda is expected;
 * the id is fixed at construction and never changes, so one instance always runs the same branch.
 * Ids 0 to 16 have their own branches, and every other value, including negatives, falls to the
 * else branch.
 */
class LambdaDispatcher(val id: Int) : Function1<Any?, Any?> {
  /**
   * Gets its result by matching id in the when below; each branch returns on its own, so no branch
   * falls through into the next.
   */
  override operator fun invoke(p1: Any?): Any? {
    when(id) {
      0 ->  {
        // Expects the receiver of a lazy-list content block; the static items call adds the row
        // content held in ComposableSingletons to that scope.
        val scope = p1 as ListScope
        ListScope.items(scope, 10, null, ComposableSingletons.rowItem, 6)
        // The list is changed through the scope, so the block itself yields Unit.
        return Unit
      }
      1 ->  {
        // Only checks the argument's type; nothing is read from it, and the branch succeeds for
        // any argument of that type.
        p1 as v_2.a_2
        return Unit
      }
      2 ->  {
        // Fills a dependency-injection module with every root-level definition plus two player
        // scopes, in one pass. Each definition follows the same steps: pick the block object that
        // builds the instance, wrap it in a BeanDef with the root qualifier, the target class, an
        // optional name qualifier, the kind and the shared empty type list, then register the
        // matching instance factory. A Singleton kind is always paired with SingletonFactory and a
        // Factory kind with NewInstanceFactory; keeping that pairing is what makes the declared
        // kind match how the instance is actually created and kept.
        val module = p1 as DiModule
        // The building blocks are instances of other id-dispatched lambda classes; the id passed
        // to each picks which builder branch runs when the definition is resolved. Changing an id
        // here makes the definition build something else.
        val mainComponentBlock = BindingLambdas(13)
        val rootQualifier = RootScope.qualifier
        val singleton = Kind.Singleton
        // One empty list is shared by every definition below, so none of them declares extra bound
        // types; each can be looked up only by its own class and, where one is set, its qualifier.
        val noSecondaryTypes = emptyList<Any>()
        val mainComponentDefinition = BeanDef(rootQualifier, ClassRefs.of(MainComponent::class.java), null, mainComponentBlock, singleton, noSecondaryTypes)
        // A Singleton definition gets a SingletonFactory, so the first resolution builds the
        // instance and later lookups reuse it.
        val mainComponentFactory = SingletonFactory(mainComponentDefinition, 0)
        module.register(mainComponentFactory)
        val coroutineFactoryBlock = ProviderLambdas(13)
        // Factory-kind definitions are wrapped in NewInstanceFactory, so every lookup runs the
        // block again and returns a fresh instance.
        val factory = Kind.Factory
        val coroutineFactoryDefinition = BeanDef(rootQualifier, ClassRefs.of(CoroutineFactory::class.java), null, coroutineFactoryBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(coroutineFactoryDefinition, 0))
        val initializationBlock = SupplierLambdas(12)
        val initializationDefinition = BeanDef(rootQualifier, ClassRefs.of(InitializationUseCases::class.java), null, initializationBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(initializationDefinition, 0))
        val sharedServiceBlock = BindingCallbacks(15)
        val sharedServiceDefinition = BeanDef(rootQualifier, ClassRefs.of(SharedService::class.java), null, sharedServiceBlock, singleton, noSecondaryTypes)
        module.register(SingletonFactory(sharedServiceDefinition, 0))
        val stateHolderBlock = SupplierCallbacks(13)
        val stateHolderDefinition = BeanDef(rootQualifier, ClassRefs.of(StateHolder::class.java), null, stateHolderBlock, singleton, noSecondaryTypes)
        module.register(SingletonFactory(stateHolderDefinition, 0))
        val trackingServiceBlock = BindingCallbacks(16)
        val trackingServiceDefinition = BeanDef(rootQualifier, ClassRefs.of(TrackingService::class.java), null, trackingServiceBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(trackingServiceDefinition, 0))
        val transformerBlock = BindingFunctions(16, 0.toByte())
        val transformerDefinition = BeanDef(rootQualifier, ClassRefs.of(Transformer::class.java), null, transformerBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(transformerDefinition, 0))
        val mapperBlock = ProducerLambdas(16, 0.toByte())
        val mapperDefinition = BeanDef(rootQualifier, ClassRefs.of(Mapper::class.java), null, mapperBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(mapperDefinition, 0))
        val converterBlock = FactoryLambdas(15)
        val converterDefinition = BeanDef(rootQualifier, ClassRefs.of(Converter::class.java), null, converterBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(converterDefinition, 0))
        val mainModules = MainModules.modules
        // A String definition is too generic to tell apart by type alone, so this named qualifier
        // is what lets callers request this exact value instead of any other String in the graph.
        val trackingIdQualifier = Qualifiers.named("trackingIdQualifier")
        val trackingIdBlock = FactoryCallbacks(14)
        val trackingIdDefinition = BeanDef(rootQualifier, ClassRefs.of(String::class.java), trackingIdQualifier, trackingIdBlock, singleton, noSecondaryTypes)
        module.register(SingletonFactory(trackingIdDefinition, 0))
        // VisibleItemsFlowProvider is registered twice, once here and once just below; the two
        // enum-based qualifiers are the only thing that tells the product-list provider apart from
        // the stream-show-list one, so both must be kept distinct.
        val productListQualifier = Qualifiers.namedEnum(QualifierName.VisibleItemsFlowProvider.PRODUCT_LIST)
        val productListBlock = SupplierFunctions(13)
        val productListDefinition = BeanDef(rootQualifier, ClassRefs.of(VisibleItemsFlowProvider::class.java), productListQualifier, productListBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(productListDefinition, 0))
        val streamShowListQualifier = Qualifiers.namedEnum(QualifierName.VisibleItemsFlowProvider.STREAM_SHOW_LIST)
        val streamShowListBlock = BindingBlocks(17)
        val streamShowListDefinition = BeanDef(rootQualifier, ClassRefs.of(VisibleItemsFlowProvider::class.java), streamShowListQualifier, streamShowListBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(streamShowListDefinition, 0))
        val useCaseBlock = ProducerCallbacks(14, 0.toByte())
        val useCaseDefinition = BeanDef(rootQualifier, ClassRefs.of(UseCase::class.java), null, useCaseBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(useCaseDefinition, 0))
        val shakeBlock = FactoryFunctions(14)
        val shakeDefinition = BeanDef(rootQualifier, ClassRefs.of(ShakeEventListener::class.java), null, shakeBlock, singleton, noSecondaryTypes)
        module.register(SingletonFactory(shakeDefinition, 0))
        val sessionStoreBlock = BindingActions(19, 0.toByte())
        val sessionStoreDefinition = BeanDef(rootQualifier, ClassRefs.of(SessionStore::class.java), null, sessionStoreBlock, singleton, noSecondaryTypes)
        module.register(SingletonFactory(sessionStoreDefinition, 0))
        // Dispatcher is also registered twice, named "main" and "io"; a lookup must give one of
        // these names to get the matching block's result.
        val mainQualifier = Qualifiers.named("main")
        val mainDispatcherBlock = CreatorLambdas(17, 0.toByte())
        val mainDispatcherDefinition = BeanDef(rootQualifier, ClassRefs.of(Dispatcher::class.java), mainQualifier, mainDispatcherBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(mainDispatcherDefinition, 0))
        val ioQualifier = Qualifiers.named("io")
        val ioDispatcherBlock = BuilderLambdas(16)
        val ioDispatcherDefinition = BeanDef(rootQualifier, ClassRefs.of(Dispatcher::class.java), ioQualifier, ioDispatcherBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(ioDispatcherDefinition, 0))
        val repositoryBlock = SupplierLambdas(14)
        val repositoryDefinition = BeanDef(rootQualifier, ClassRefs.of(Repository::class.java), null, repositoryBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(repositoryDefinition, 0))
        val dataSourceBlock = ProducerFunctions(13)
        val dataSourceDefinition = BeanDef(rootQualifier, ClassRefs.of(DataSource::class.java), null, dataSourceBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(dataSourceDefinition, 0))
        val serviceBlock = ProviderCallbacks(13)
        val serviceDefinition = BeanDef(rootQualifier, ClassRefs.of(Service::class.java), null, serviceBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(serviceDefinition, 0))
        val clientBlock = BindingCallbacks(14)
        val clientDefinition = BeanDef(rootQualifier, ClassRefs.of(Client::class.java), null, clientBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(clientDefinition, 0))
        val gatewayBlock = BindingFunctions(14, 0.toByte())
        val gatewayDefinition = BeanDef(rootQualifier, ClassRefs.of(Gateway::class.java), null, gatewayBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(gatewayDefinition, 0))
        val monitorTreeBlock = ProducerLambdas(14, 0.toByte())
        val monitorTreeDefinition = BeanDef(rootQualifier, ClassRefs.of(MonitorTree::class.java), null, monitorTreeBlock, singleton, noSecondaryTypes)
        module.register(SingletonFactory(monitorTreeDefinition, 0))
        val trackingStoreBlock = FactoryLambdas(13)
        val trackingStoreDefinition = BeanDef(rootQualifier, ClassRefs.of(TrackingStore::class.java), null, trackingStoreBlock, singleton, noSecondaryTypes)
        module.register(SingletonFactory(trackingStoreDefinition, 0))
        val analyticsTrackerBlock = FactoryCallbacks(13)
        val analyticsTrackerDefinition = BeanDef(rootQualifier, ClassRefs.of(AnalyticsTracker::class.java), null, analyticsTrackerBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(analyticsTrackerDefinition, 0))
        val tvShowTrackingBlock = FactoryFunctions(13)
        val tvShowTrackingDefinition = BeanDef(rootQualifier, ClassRefs.of(TvShowVisibleItemsTrackingDelegate::class.java), null, tvShowTrackingBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(tvShowTrackingDefinition, 0))
        val eventTrackerBlock = BindingBlocks(16)
        val eventTrackerDefinition = BeanDef(rootQualifier, ClassRefs.of(EventTracker::class.java), null, eventTrackerBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(eventTrackerDefinition, 0))
        val handlerBlock = BindingActions(17, 0.toByte())
        val handlerDefinition = BeanDef(rootQualifier, ClassRefs.of(Handler::class.java), null, handlerBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(handlerDefinition, 0))
        val interactorBlock = CreatorLambdas(15, 0.toByte())
        val interactorDefinition = BeanDef(rootQualifier, ClassRefs.of(Interactor::class.java), null, interactorBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(interactorDefinition, 0))
        val productListTrackerBlock = BuilderLambdas(14)
        val productListTrackerDefinition = BeanDef(rootQualifier, ClassRefs.of(ProductListVisibleProductsTrackerDelegate::class.java), null, productListTrackerBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(productListTrackerDefinition, 0))
        val productListClickBlock = SupplierCallbacks(12)
        val productListClickDefinition = BeanDef(rootQualifier, ClassRefs.of(ProductListClickTrackerDelegate::class.java), null, productListClickBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(productListClickDefinition, 0))
        val navigatorBlock = SupplierBlocks(13)
        val navigatorDefinition = BeanDef(rootQualifier, ClassRefs.of(Navigator::class.java), null, navigatorBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(navigatorDefinition, 0))
        val navigationDelegateBlock = ProducerBlocks(14, 0.toByte())
        val navigationDelegateDefinition = BeanDef(rootQualifier, ClassRefs.of(NavigationDelegate::class.java), null, navigationDelegateBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(navigationDelegateDefinition, 0))
        val searchSuggestionsBlock = MakerLambdas(14)
        val searchSuggestionsDefinition = BeanDef(rootQualifier, ClassRefs.of(SearchSuggestionsNavDirectionsFlowProviderDelegate::class.java), null, searchSuggestionsBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(searchSuggestionsDefinition, 0))
        val presenterBlock = GeneratorLambdas(16)
        val presenterDefinition = BeanDef(rootQualifier, ClassRefs.of(Presenter::class.java), null, presenterBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(presenterDefinition, 0))
        val storageBlock = ProducerCallbacks(13, 0.toByte())
        val storageDefinition = BeanDef(rootQualifier, ClassRefs.of(Storage::class.java), null, storageBlock, singleton, noSecondaryTypes)
        module.register(SingletonFactory(storageDefinition, 0))
        val configStoreBlock = ProducerActions(13)
        val configStoreDefinition = BeanDef(rootQualifier, ClassRefs.of(ConfigStore::class.java), null, configStoreBlock, singleton, noSecondaryTypes)
        module.register(SingletonFactory(configStoreDefinition, 0))
        val feedFactoryBlock = ProducerFunctions(14)
        val feedFactoryDefinition = BeanDef(rootQualifier, ClassRefs.of(FeedComponent.Factory::class.java), null, feedFactoryBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(feedFactoryDefinition, 0))
        val feedProviderBlock = ProviderCallbacks(14)
        val feedProviderDefinition = BeanDef(rootQualifier, ClassRefs.of(FeedProvider::class.java), null, feedProviderBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(feedProviderDefinition, 0))
        val jalnoRelBlock = ProviderLambdas(14)
        val jalnoRelDefinition = BeanDef(rootQualifier, ClassRefs.of(JalnoRelDelegate::class.java), null, jalnoRelBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(jalnoRelDefinition, 0))
        val feedClickBlock = BindingFunctions(15, 0.toByte())
        val feedClickDefinition = BeanDef(rootQualifier, ClassRefs.of(FeedClickTrackingDelegate::class.java), null, feedClickBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(feedClickDefinition, 0))
        val creatorImpressionsBlock = ProducerLambdas(15, 0.toByte())
        val creatorImpressionsDefinition = BeanDef(rootQualifier, ClassRefs.of(CreatorProfileTracking.Impressions::class.java), null, creatorImpressionsBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(creatorImpressionsDefinition, 0))
        val creatorClicksBlock = FactoryLambdas(14)
        val creatorClicksDefinition = BeanDef(rootQualifier, ClassRefs.of(CreatorProfileTracking.Clicks::class.java), null, creatorClicksBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(creatorClicksDefinition, 0))
        // Scoped definitions for the live player scope are added by running a scope-building block
        // on a ScopeBuilder tied to this module and the scope qualifier, rather than by
        // registering definitions one by one.
        val liveScopeQualifier = PlayerScopes.liveScope()
        val liveScopeSet = SupplierActions(0)
        liveScopeSet.invoke(ScopeBuilder(liveScopeQualifier, module))
        // The module's scope collection is read once and reused for both player scopes. Each
        // qualifier is added only after its builder block has run against the module.
        val scopes = module.scopes
        scopes.add(liveScopeQualifier)
        // The recorded player scope is set up in the same order as the live one: build its
        // definitions first, then record its qualifier in the module's scopes.
        val recordedScopeQualifier = PlayerScopes.recordedScope()
        val recordedScopeSet = LazyListLambdas(1)
        recordedScopeSet.invoke(ScopeBuilder(recordedScopeQualifier, module))
        scopes.add(recordedScopeQualifier)
        val stateFactoryBlock = BindingLambdas(14)
        val stateFactoryDefinition = BeanDef(rootQualifier, ClassRefs.of(StateFactory::class.java), null, stateFactoryBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(stateFactoryDefinition, 0))
        val preferencesBlock = BindingActions(18, 0.toByte())
        val preferencesDefinition = BeanDef(rootQualifier, ClassRefs.of(Preferences::class.java), null, preferencesBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(preferencesDefinition, 0))
        val uiControllerBlock = CreatorLambdas(16, 0.toByte())
        val uiControllerDefinition = BeanDef(rootQualifier, ClassRefs.of(UiController::class.java), null, uiControllerBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(uiControllerDefinition, 0))
        val recommendationImpressionBlock = BuilderLambdas(15)
        val recommendationImpressionDefinition = BeanDef(rootQualifier, ClassRefs.of(AddToBasketRecommendationImpressionTracker::class.java), null, recommendationImpressionBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(recommendationImpressionDefinition, 0))
        val recommendationClickBlock = SupplierLambdas(13)
        val recommendationClickDefinition = BeanDef(rootQualifier, ClassRefs.of(AddToBasketRecommendationClickTracker::class.java), null, recommendationClickBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(recommendationClickDefinition, 0))
        val videoControllerBlock = SupplierBlocks(14)
        val videoControllerDefinition = BeanDef(rootQualifier, ClassRefs.of(VideoController::class.java), null, videoControllerBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(videoControllerDefinition, 0))
        val wishlistImpressionBlock = ProducerBlocks(15, 0.toByte())
        val wishlistImpressionDefinition = BeanDef(rootQualifier, ClassRefs.of(WishlistImpressionTracker::class.java), null, wishlistImpressionBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(wishlistImpressionDefinition, 0))
        val wishlistClickBlock = MakerLambdas(15)
        val wishlistClickDefinition = BeanDef(rootQualifier, ClassRefs.of(WishlistClickTracker::class.java), null, wishlistClickBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(wishlistClickDefinition, 0))
        val markdownParserBlock = GeneratorLambdas(17)
        val markdownParserDefinition = BeanDef(rootQualifier, ClassRefs.of(MarkdownParser::class.java), null, markdownParserBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(markdownParserDefinition, 0))
        val componentResolverBlock = SupplierFunctions(14)
        val componentResolverDefinition = BeanDef(rootQualifier, ClassRefs.of(ComponentResolver::class.java), null, componentResolverBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(componentResolverDefinition, 0))
        val actionResolverBlock = ProducerActions(14)
        val actionResolverDefinition = BeanDef(rootQualifier, ClassRefs.of(ActionResolver::class.java), null, actionResolverBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(actionResolverDefinition, 0))
        val styleResolverBlock = ProducerFunctions(15)
        val styleResolverDefinition = BeanDef(rootQualifier, ClassRefs.of(StyleResolver::class.java), null, styleResolverBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(styleResolverDefinition, 0))
        val linkResolverBlock = ProviderCallbacks(15)
        val linkResolverDefinition = BeanDef(rootQualifier, ClassRefs.of(LinkResolver::class.java), null, linkResolverBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(linkResolverDefinition, 0))
        val imageResolverBlock = ProviderLambdas(15)
        val imageResolverDefinition = BeanDef(rootQualifier, ClassRefs.of(ImageResolver::class.java), null, imageResolverBlock, factory, noSecondaryTypes)
        module.register(NewInstanceFactory(imageResolverDefinition, 0))
        // Registration happens entirely as a side effect on the module passed in, so the branch
        // yields Unit.
        return Unit
      }
      3 ->  {
        // Copies the settings' currently selected option into its options collection. The option
        // is added as read, with no check for null or for an entry that is already present.
        val autocaptureSettings = p1 as AutocaptureSettings
        val option = autocaptureSettings.selectedOption
        autocaptureSettings.options.add(option)
        return Unit
      }
      4 ->  {
        // Reports the failure to the logger with the throwable and a fixed message, then returns
        // Unit. The error goes no further than this branch, so whoever invokes this handler sees a
        // normal return.
        val e = p1 as Throwable
        Logger.tree.error(e, "Error connecting socket and chat flows!")
        return Unit
      }
      5 ->  {
        val options = p1 as NavOptionsSpec
        // Only sets single-top launching on the navigation options being built; every other option
        // keeps whatever value it already had.
        options.launchSingleTop = true
        return Unit
      }
      6 ->  {
        // The transition scope is only type-checked; the returned transition is built from a tween
        // spec and does not depend on anything in the scope.
        p1 as TransitionScope
        return EnterExitTransitionKt.b(AnimationSpecs.tween(700, 0, null, 6), 2)
      }
      7 ->  {
        val connection = p1 as DbConnection
        // Loads the top-level categories. The placeholder is compared with IS rather than =, so
        // the bound null matches rows whose parent column is NULL, which = would never match in
        // SQL. Rows come back sorted by name in ascending order.
        val statement = connection.prepare("SELECT * FROM Category where parent IS ? ORDER BY name ASC")
        val list = try {
          // Parameter indexes in prepared statements start at 1, so this binds the single
          // placeholder in the query.
          statement.bindNull(1)
          // Column positions are looked up by name once, before the loop, and the call throws if a
          // column is missing; the finally block still closes the statement in that case.
          val idColumn = StatementUtil.getColumnIndexOrThrow(statement, "id")
          val nameColumn = StatementUtil.getColumnIndexOrThrow(statement, "name")
          val parentColumn = StatementUtil.getColumnIndexOrThrow(statement, "parent")
          val hasChildrenColumn = StatementUtil.getColumnIndexOrThrow(statement, "hasChildren")
          val categoryPathColumn = StatementUtil.getColumnIndexOrThrow(statement, "categoryPath")
          val categories = ArrayList<CategoryEntity>()
          // Each successful step moves to the next result row; when it returns false the rows are
          // used up and the loop ends. With no matching rows the loop never runs and an empty list
          // is returned.
          while (statement.step()) {
            val categoryId = statement.getLong(idColumn)
            val name = statement.getText(nameColumn)
            // The parent column is checked for NULL before it is read, so a missing parent becomes
            // null rather than a number. Given the query, every row here has a NULL parent.
            val parent: Long? = if (statement.isNull(parentColumn)) null else statement.getLong(parentColumn)
            // hasChildren is stored as an integer and treated as true for any nonzero value: 0
            // gives false, while 1 or 2 both give true.
            val hasChildren = statement.getLong(hasChildrenColumn).toInt() != 0
            val categoryPath = statement.getText(categoryPathColumn)
            // The constructor takes its fields in an order unlike the column order: id, parent,
            // name, category path, then hasChildren.
            categories.add(CategoryEntity(categoryId, parent, name, categoryPath, hasChildren))
          }
          categories
        } finally {
          statement.close()
        }
        return list
      }
      8 ->  {
        androidx.compose.ui.semantics.b_2.f(p1 as SemanticsReceiver, 0)
        return Unit
      }
      9 ->  {
        val connection = p1 as DbConnection
        // The statement has no WHERE clause, so running it removes every row from the Session
        // table.
        val statement = connection.prepare("DELETE FROM Session")
        try {
          // A single step is enough to execute a DELETE; its row result is not used.
          statement.step()
        } finally {
          statement.close()
        }
        // Yields Unit because the branch only changes the database.
        return Unit
      }
      10 ->  {
        // Returns a span that takes up the full width of the grid line for the item being laid
        // out. Ids 10, 11 and 14 run the same code and give the same result.
        val span = SpanHelpers.fullSpan(p1 as ItemSpanScope, "\$this\$item")
        return ItemSpan(span)
      }
      11 ->  {
        val span = SpanHelpers.fullSpan(p1 as ItemSpanScope, "\$this\$item")
        return ItemSpan(span)
      }
      12 ->  {
        // Expects a list of at least two floats, takes the first as one coordinate and the second
        // as the other, and ignores anything after them: [3.0, 4.0, 9.0] yields FloatPoint(3.0,
        // 4.0). A list with fewer than two entries throws IndexOutOfBoundsException.
        @Suppress("UNCHECKED_CAST")
        val list = p1 as List<Float>
        val first = list[0]
        val second = list[1]
        return FloatPoint(first, second)
      }
      13 ->  {
        // The country configuration is only type-checked; the same constant base path is returned
        // for every configuration.
        p1 as CountryConfiguration
        return "https://pic.shop.example/media/de/products/"
      }
      14 ->  {
        val span = SpanHelpers.fullSpan(p1 as ItemSpanScope, "\$this\$item")
        return ItemSpan(span)
      }
      15 ->  {
        val graphicsLayer = p1 as LayerScope
        graphicsLayer.setAlpha(0.99f)
        return Unit
      }
      16 ->  {
        // Builds a product-style text view from a Context: 18sp text, at most two lines, an
        // ellipsis at the end, a dark ink text colour and bold style. The new view is returned to
        // the caller without being attached to any parent.
        val context = p1 as Context
        val textView = MaterialTextView(context, null)
        textView.setTextSize(TextUnits.value(Sp.of(18)))
        textView.setMaxLines(2)
        // 2 = TypedValue.COMPLEX_UNIT_SP
        textView.setLineHeight(Rounding.roundToInt(TypedValue.applyDimension(2, 22.0f,
            textView.getContext().getResources().getDisplayMetrics())))
        // With the two-line limit set above, text that does not fit is cut off with an ellipsis at
        // the end of the second line.
        textView.setEllipsize(TextUtils.TruncateAt.END)
        // The theme colour is converted to a packed ARGB int, the form this TextView setter
        // expects.
        textView.setTextColor(ColorConverter.toArgb(AppColors.darkInk))
        // 1 = Typeface.BOLD
        textView.setTypeface(textView.getTypeface(), 1)
        return textView
      }
      else ->  {
        // Reached for every id that has no branch of its own, so the argument must be a Vector4 or
        // the cast fails. Its four components map in order to left, top, right and bottom, with no
        // check that left is at most right or that top is at most bottom.
        val vector = p1 as Vector4
        val left = vector.v1
        val top = vector.v2
        val right = vector.v3
        val bottom = vector.v4
        return ScreenBounds(left, top, right, bottom)
      }
    }
  }
}
