/*
 * Turns one integer, fixed at construction, into one of fourteen unrelated single-argument
 * actions, so a single class can stand in for many separate lambdas. Some branches build or return
 * values: a CountingPagerState restored from a saved list, a navigation graph, a lazy-list item
 * key, a chat message id and a fixed string. Others act on their argument and return Unit:
 * clearing a SQLite table, choosing an animated-content transition, configuring JSON options,
 * registering dependency definitions, driving kotlinx.datetime format builders and dismissing a
 * dialog. CountingPagerState.Saver uses the case 0 instance as its restore function.
 */
package app.pager

import android.app.Dialog
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.a_2
import animated.AnimatedContentScope
import app.config.holder2.LocalizedConfigRepositoryBox
import app.config.holder2.LocalizedConfigRepositoryCarrier
import app.config.holder2.LocalizedConfigRepositoryContainer
import app.config.holder2.LocalizedConfigRepositoryHandle
import app.config.holder2.LocalizedConfigRepositoryHolder
import app.config.holder2.LocalizedConfigRepositoryReference
import app.config.holder2.LocalizedConfigRepositoryVariant
import app.config.holder2.LocalizedConfigRepositoryWrapper
import app.di4.DefinitionDispatcher
import app.di4.DefinitionDispatcher2
import app.di4.DefinitionFactory4
import app.di4.DefinitionFactory5
import app.di4.DefinitionFactory6
import app.di4.DefinitionFactory7
import app.di4.DefinitionFunction
import app.di4.DefinitionLambda
import app.di4.FactoryDispatcher
import app.di4.KoinFactoryDispatcher
import app.di4.ModuleDefinition
import app.di4.ModuleDefinition2
import app.di4.ModuleDefinition3
import app.di4.ModuleDefinitionFactory
import app.di4.ModuleFactoryDispatcher
import app.di4.ServiceDefinitions
import app.di5.DataSourceFactories
import app.di5.KoinFactoryAction
import app.di5.KoinFactoryLambda
import app.di5.KoinFactoryMapper
import app.di5.MapperFactories
import app.di5.ModuleFactories
import app.di5.TrackingFactories
import app.domain.misc.AccountRepositoryProvider
import app.domain.sync.ApplicationRepositoryHolderA
import app.domain.sync.ApplicationRepositoryHolderE
import app.domain.sync.ApplicationRepositoryHolderH
import app.domain.update.InAppUpdatesCompleter
import app.domain.update.InAppUpdatesDismisser
import app.domain.update.InAppUpdatesInstaller
import app.domain.update.InAppUpdatesObserver
import app.domain.update.InAppUpdatesStarter
import app.feed.mapper.StreamShowIdsMapper
import app.monitor.MonitorRepositoryHolder
import app.nav.api.NavDestination
import app.product.streamshow.ProductStreamShowIdMapper
import app.product.usecase.ProductRepositoryRef
import app.wishlist.WishListItemMapper
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import tallevik.TalleVik
import de.galronia.app.domain.application.usecase.FetchCrossTrackingTokenIfNeededUseCase
import de.galronia.app.domain.monitor.SendLogUseCase
import de.galronia.app.domain.zenvivel.player.survey.model.ShowSurveyConfigurationProvider
import de.galronia.app.domain.tracking.firebaseperformance.HandleFirebasePerformanceMonitoringTraceUseCase
import de.galronia.app.main.MainActivity
import definition.BeanDefinition
import di.InstanceRegistry
import instance.FactoryDefinition
import instance.LazyCache
import io.ktor.client.plugins.DoubleReceivePluginKt
import json.JsonOptions
import kotlinx.datetime.format.e_2
import kotlinx.datetime.format.f_2
import lambdas.ListLambda
import lambdas.OffsetLambda
import layout.DateHashCombiner
import lazylist.LazyItemKey
import lazylist.LazyListScope
import offsets.OffsetFunction
import org.koin.core.definition.Kind
import player.PlayerState
import plugins.PluginBuilder
import scope.DefaultScope
import sqlite.SQLiteConnection

/**
 * caseId never changes after construction, so each instance always runs the same branch of invoke.
 * Any value outside 0..12, negative numbers included, falls through to the dialog branch.
 */
class CompositeLambda(@JvmField val caseId: Int) : (Any?) -> Any? {

    /**
     * Every branch starts by casting object1 to the type it expects. A wrong argument type
     * therefore throws ClassCastException before that branch does anything else. Branches that
     * only act on their argument return Unit so the (Any?) -> Any? signature still holds.
     */
    override fun invoke(object1: Any?): Any? = when (caseId) {
        // Restore half of CountingPagerState.Saver: the saved list holds the page at index 0 and
        // the offset fraction at index 1. For [2, 0.5f, …] the state starts on page 2 with
        // fraction 0.5. The elements must be boxed exactly as Int and Float, or the casts throw.
        // The whole list is also handed to ListLambda(3, …) as the page count provider.
        0 -> CountingPagerState(
            initialPage = (object1 as List<*>)[0] as Int,
            initialPageOffsetFraction = object1[1] as Float,
            pageCount = ListLambda(3, object1)
        )
        // Clears every row of the BasketItem table on the given connection. The DELETE has no
        // WHERE clause, so nothing is kept.
        1 -> {
            object1 as SQLiteConnection
            // The statement is prepared fresh on each call and is not kept. Every call pays the
            // prepare cost and owns its own statement.
            val stmt = object1.prepare("DELETE FROM BasketItem")
            try {
                // A single step is enough for a DELETE because it returns no rows to iterate.
                stmt.step()
            } finally {
                // Closing in finally releases the statement even when step throws. The exception
                // still reaches the caller after the close.
                stmt.close()
            }
            Unit
        }
        2 -> {
            // targetState must be a Boolean. It selects which of the two transition specs below is
            // handed to using.
            val scope = object1 as AnimatedContentScope
            // The second argument, a_2.c(2), is the same in both branches, so only the first
            // argument depends on targetState.
            scope.using(
                if (scope.targetState as Boolean) {
                    // The true branch differs from the false branch only in the object passed to
                    // the first EnterExitTransitionKt.g call, OffsetLambda(3) here. The j/c half
                    // is identical in both.
                    a_2.d(
                        EnterExitTransitionKt.g(OffsetLambda(3)).b(EnterExitTransitionKt.b(null, 3)),
                        EnterExitTransitionKt.j(null, OffsetLambda(16), 1).b(EnterExitTransitionKt.c(null, 3))
                    )
                } else {
                    // False branch: OffsetFunction(2) replaces OffsetLambda(3). Everything else is
                    // copied from the true branch, so a change to the shared half must be made in
                    // both places.
                    a_2.d(
                        EnterExitTransitionKt.g(OffsetFunction(2)).b(EnterExitTransitionKt.b(null, 3)),
                        EnterExitTransitionKt.j(null, OffsetLambda(16), 1).b(EnterExitTransitionKt.c(null, 3))
                    )
                },
                a_2.c(2)
            )
        }
        3 -> {
            // The builder is only type-checked and is not passed to the call below. The chain on
            // DoubleReceivePluginKt runs the same way whatever builder arrives.
            object1 as PluginBuilder
            DoubleReceivePluginKt.a().c()
            Unit
        }
        4 -> {
            // Apart from the type check, this branch has no effect and returns Unit.
            object1 as PlayerState
            Unit
        }
        5 -> {
            // Returns the parent graph only when this destination is that graph's start
            // destination. Otherwise, and when there is no parent, it returns null.
            val destination = object1 as NavDestination
            val graph = destination.parent
            // Ids are compared as values. With a graph start id of 7, a destination id of 7 yields
            // the graph and an id of 8 yields null.
            if (graph != null && graph.startInfo.id == destination.routeInfo.id) graph
            else null
        }
        // Wraps the result of DateHashCombiner.itemSpan, called on the list scope with a fixed
        // string argument, in a LazyItemKey.
        6 -> LazyItemKey(DateHashCombiner.itemSpan(object1 as LazyListScope, "\$this\$item"))
        7 -> {
            // The TalleVik argument is only type-checked. The result is the same string literal on
            // every call.
            object1 as TalleVik
            "https://functions.example/"
        }
        8 -> {
            (object1 as JsonOptions).apply {
                ignoreUnknownKeys = true
                isLenient = true
                coerceInputValues = true
                explicitNulls = false
            }
            Unit
        }
        9 -> {
            // Registers the factory definitions and the survey configuration singleton
            val definition = (object1 as InstanceRegistry)
            // Each entry follows the same pattern: default scope, no qualifier and no secondary
            // types, so it can be found only by its primary type. With Kind.Factory each lookup
            // runs the definition object again instead of reusing an earlier result. The trailing
            // 0 is identical on every entry.
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = ApplicationRepositoryHolderH::class,
                        qualifier = null,
                        definition = KoinFactoryAction(1),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = ApplicationRepositoryHolderA::class,
                        qualifier = null,
                        definition = KoinFactoryLambda(1),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = ApplicationRepositoryHolderE::class,
                        qualifier = null,
                        definition = KoinFactoryDispatcher(24),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = FetchCrossTrackingTokenIfNeededUseCase::class,
                        qualifier = null,
                        definition = DefinitionFactory6(25),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = ProductRepositoryRef::class,
                        qualifier = null,
                        definition = DefinitionDispatcher(27),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            // The LocalizedConfigRepository types registered from here on each get their own
            // definition object. Changing how one is built does not affect the others.
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = LocalizedConfigRepositoryContainer::class,
                        qualifier = null,
                        definition = DefinitionLambda(25, 0.toByte()),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = LocalizedConfigRepositoryReference::class,
                        qualifier = null,
                        definition = KoinFactoryMapper(0),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = LocalizedConfigRepositoryHolder::class,
                        qualifier = null,
                        definition = DefinitionFactory7(25),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = LocalizedConfigRepositoryBox::class,
                        qualifier = null,
                        definition = DefinitionDispatcher2(27),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            // The Primary, Secondary and Fallback nested types are registered separately.
            // Resolving one does not resolve the others, even though they share an outer type.
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = LocalizedConfigRepositoryVariant.Primary::class,
                        qualifier = null,
                        definition = DefinitionFunction(26),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = LocalizedConfigRepositoryVariant.Secondary::class,
                        qualifier = null,
                        definition = ModuleFactoryDispatcher(26),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = LocalizedConfigRepositoryVariant.Fallback::class,
                        qualifier = null,
                        definition = DefinitionFactory4(28),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = LocalizedConfigRepositoryHandle::class,
                        qualifier = null,
                        definition = ModuleDefinition(29),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = LocalizedConfigRepositoryCarrier::class,
                        qualifier = null,
                        definition = ModuleDefinitionFactory(28),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = LocalizedConfigRepositoryWrapper::class,
                        qualifier = null,
                        definition = TrackingFactories(2),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            // Nothing ties this entry to the ones before it except the shared registry.
            // Registration order here does not express a dependency order.
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = MonitorRepositoryHolder::class,
                        qualifier = null,
                        definition = KoinFactoryLambda(2),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = SendLogUseCase::class,
                        qualifier = null,
                        definition = FactoryDispatcher(26),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = HandleFirebasePerformanceMonitoringTraceUseCase::class,
                        qualifier = null,
                        definition = ServiceDefinitions(27),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = InAppUpdatesObserver::class,
                        qualifier = null,
                        definition = ModuleDefinitionFactory(27),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = InAppUpdatesStarter::class,
                        qualifier = null,
                        definition = TrackingFactories(1),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = InAppUpdatesInstaller::class,
                        qualifier = null,
                        definition = FactoryDispatcher(25),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = InAppUpdatesDismisser::class,
                        qualifier = null,
                        definition = ServiceDefinitions(26),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = InAppUpdatesCompleter::class,
                        qualifier = null,
                        definition = ModuleDefinition3(26, 0.toByte()),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = AccountRepositoryProvider::class,
                        qualifier = null,
                        definition = DataSourceFactories(3),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            // The only entry of the 28 that uses Kind.Singleton, and the only one wrapped in
            // LazyCache instead of FactoryDefinition. The kind and the wrapper must be changed
            // together if this type ever becomes a factory.
            definition.register(
                LazyCache(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = ShowSurveyConfigurationProvider::class,
                        qualifier = null,
                        definition = ModuleDefinition2(28),
                        kind = Kind.Singleton,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            // The three mapper types from here to the end go back to the factory pattern and are
            // created anew on each lookup.
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = StreamShowIdsMapper::class,
                        qualifier = null,
                        definition = ModuleFactories(5),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = ProductStreamShowIdMapper::class,
                        qualifier = null,
                        definition = MapperFactories(2),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            definition.register(
                FactoryDefinition(
                    BeanDefinition(
                        scopeQualifier = DefaultScope.qualifier,
                        primaryType = WishListItemMapper::class,
                        qualifier = null,
                        definition = DefinitionFactory5(28),
                        kind = Kind.Factory,
                        secondaryTypes = emptyList()
                    ),
                    0
                )
            )
            // Registration is a side effect on the registry, so the branch returns Unit.
            Unit
        }
        // Selects a chat message's id. A null or non-ChatMessageUiModel argument throws at the
        // cast.
        10 -> (object1 as ChatMessageUiModel).id
        11 -> {
            // Works on the builder in place. The two calls below run in this order on the same
            // instance, and the builder itself is not returned.
            val builder = object1 as e_2.c_2
            // The separator character is passed first, before the e_2.d_2.a_2.c step.
            f_2.b(builder, ':')
            e_2.d_2.a_2.c(builder)
            Unit
        }
        12 -> {
            (object1 as e_2.a_2).run {
                // The sequence alternates the three e_2.a_2.a_3 members a, b and c with f_2.b
                // calls taking '.'. Reordering any line changes the order of steps applied to the
                // builder.
                e_2.a_2.a_3.a(this)
                f_2.b(this, '.')
                e_2.a_2.a_3.b(this)
                f_2.b(this, '.')
                e_2.a_2.a_3.c(this)
            }
            Unit
        }
        else -> {
            // Unlike every other branch, the cast here allows null, so a null argument passes
            // without throwing.
            val dialog = object1 as Dialog?
            MainActivity.Companion
            // The safe call dismisses only an existing dialog; with null the branch just returns
            // Unit.
            dialog?.dismiss()
            Unit
        }
    }
}
