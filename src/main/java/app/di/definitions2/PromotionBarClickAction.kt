/*
 * Implements one function object whose behaviour is fixed by the integer passed at construction,
 * with no state shared between calls beyond caseIndex. Every call casts its single argument to the
 * type its case expects, so a wrong argument type throws ClassCastException before the case does
 * any work. Three branches (case 1, case 10 and every unmatched index) fill an InstanceRegistry
 * with service definitions, always pairing Kind.Factory with FactoryDefinition and Kind.Singleton
 * with LazyCache. Cases 3 and 11 prepare a SQLite statement, step through its rows into a list and
 * close the statement in a finally block. The remaining cases map the argument to a small result
 * such as a negated Int, a parent NavGraph, an ItemSpan or a TrackedIndexRange.
 */
package app.di.definitions2

import androidx.compose.animation.EnterExitTransitionKt
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.animation.TransitionScope
import app.common.definitions.ElapsedTimerDefinition
import app.config.definitions.ImageMapperDefinition
import app.config.definitions.SharedDefinitions
import app.config.definitions.UrlProviderDefinition
import app.country.CountryCodeProvider
import app.greeting.GreetingFactory
import app.greeting.definitions.GreetingFactoryDefinition
import network.HttpClientProvider
import app.network.definitions.HttpClientProviderDefinition
import app.parameters.ParameterHolders
import app.parameters.ParameterValue
import app.player.definitions.FixedDelaySchedulerDefinition
import app.player.definitions.PlayerManagerDefinition
import app.player.definitions.SharingUrlManagerDefinition
import app.player.tracking.definitions.EventsTrackingManagerDefinition
import app.player.tracking.definitions.VisibleItemsTrackingDefinition
import remote.RemoteLoader
import app.search.definitions.StringFilterMapperDefinition
import app.search.items.ItemMapperDefinition
import app.search.mapper4.SearchErrorMapper
import app.search.mapping.definitions.AppliedParamsMapperDefinition
import app.search.mapping.definitions.ContextFiltersMapperDefinition
import app.search.mapping.definitions.FiltersMapperDefinition
import app.search.mapping.definitions.RemoteLoaderDefinition
import app.search.mapping.definitions.SearchSuggestionMapperDefinition
import app.search.redirect.RedirectMapperDefinition
import mapper2.ContextFiltersMapper
import mapper2.FiltersMapper
import mapper2.SearchSuggestionMapper
import mapper2.SuggestionAppliedParamsMapper
import mapper2.SuggestionItemImageMapper
import mapper2.SuggestionItemMapper
import mapper2.SuggestionRedirectMapper
import mapper2.SuggestionStringFilterMapper
import app.zenvivel.scheduler.FixedDelayScheduler
import app.zenvivel.scheduler.TimeoutScheduler
import app.stream.definitions.NavigationInfoFinderDefinition
import app.stream.definitions.SeasonalContentDefinition
import app.stream.definitions.VoucherEventHandlerDefinition
import app.stream.search.StreamSearchRepository
import app.stream.search.definitions.StreamSearchRepositoryDefinition
import common.ElapsedTimer
import app.timer.TimeoutSchedulerDefinition
import app.tracking.definitions.ItemsProcessorDefinition
import app.tracking.product.ProductVisibleItemsProcessor
import app.ui.TrackedIndexRange
import app.ui.grid.ItemSpan
import app.ui.grid.ItemSpanScope
import app.ui.grid.SpanHelpers
import app.url.UrlProvider
import com.google.android.material.snackbar.Snackbar
import com.ixbefen.corelib.player.manager.PlayerManager
import de.galronia.app.data.recents.model.RecentProductEntity
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import de.galronia.app.zenvivel.player.manager.StreamingShowProductsManager
import de.galronia.app.zenvivel.player.manager.StreamingShowSharingUrlManager
import de.galronia.app.zenvivel.player.manager.StreamingShowStatisticsEventTrackingManager
import de.galronia.app.zenvivel.player.tracking.StreamingShowVisibleProductItemsTrackingDelegate
import de.galronia.app.zenvivel.player.tracking.click.StreamingShowProductClickItemTrackingDelegate
import de.galronia.app.zenvivel.player.util.IsSeasonalContentInStreamsEnabledFlowProviderDelegate
import de.galronia.app.zenvivel.player.util.PlayerRecordingNavigationInfoFinderDelegate
import de.galronia.app.zenvivel.voucher.delegate.VoucherEventHandlerDelegate
import di.InstanceRegistry
import di.definition.ServiceDefinition
import di.instance.FactoryDefinition
import di.instance.LazyCache
import di.scope.DefaultScope
import org.koin.core.definition.Kind

// Shared dispatcher for several single-argument lambdas, selected by caseIndex.
class PromotionBarClickAction(val caseIndex: Int) : (Any?) -> Any? {
    /**
     * The when runs on caseIndex, which never changes after construction, so one instance always
     * takes the same branch. The result is typed Any?, so the caller must cast it to that branch's
     * real type, for example List<RecentProductEntity> for case 3 or Int for case 4.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Case 0 only checks the argument's type: any other type throws
                // ClassCastException, and otherwise Unit is returned with no further effect.
                p1 as androidx.compose.ui.layout.v_2.a_2
                Unit
            }

            1 -> {

                // This cast comes before any register call, so a non-registry argument throws
                // before anything is registered, and the smart cast lets the lines below call
                // register directly.
                p1 as InstanceRegistry

                // Every registration in this branch uses the default scope qualifier, a null third
                // argument and an empty list; the Kind.Factory entries are wrapped in
                // FactoryDefinition with a second argument of 0.
                p1.register(ServiceDefinition(DefaultScope.qualifier, PlayerManager::class, null, PlayerManagerDefinition(16, 0), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })


                p1.register(ServiceDefinition(DefaultScope.qualifier, PlayerEventsTrackingManager::class, null, EventsTrackingManagerDefinition(13, 0), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })


                // ElapsedTimer is the only Singleton in this branch and, like every Singleton in
                // this class, it is wrapped in LazyCache rather than FactoryDefinition.
                p1.register(ServiceDefinition(DefaultScope.qualifier, ElapsedTimer::class, null, ElapsedTimerDefinition(13), Kind.Singleton, emptyList()).let { LazyCache(it, 0) })


                p1.register(ServiceDefinition(DefaultScope.qualifier, ProductVisibleItemsProcessor::class, null, ItemsProcessorDefinition(15), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })


                p1.register(ServiceDefinition(DefaultScope.qualifier, StreamingShowVisibleProductItemsTrackingDelegate::class, null, VisibleItemsTrackingDefinition(13, 0), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })


                p1.register(ServiceDefinition(DefaultScope.qualifier, StreamingShowProductClickItemTrackingDelegate::class, null, ProductClickTrackingDefinition(12), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })


                p1.register(ServiceDefinition(DefaultScope.qualifier, StreamingShowProductsManager::class, null, ProductsManagerDefinition(12), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })


                p1.register(ServiceDefinition(DefaultScope.qualifier, StreamingShowStatisticsEventTrackingManager::class, null, StatisticsTrackingDefinition(12), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })


                p1.register(ServiceDefinition(DefaultScope.qualifier, StreamingShowSharingUrlManager::class, null, SharingUrlManagerDefinition(15), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })


                // This has the same shape as the one-line registrations, only spread over several
                // lines.
                p1.register(
                    ServiceDefinition(
                        DefaultScope.qualifier,
                        FixedDelayScheduler::class,
                        null,
                        FixedDelaySchedulerDefinition(12),
                        Kind.Factory,
                        emptyList()
                    ).let {
                        FactoryDefinition(
                            it,
                            0
                        )
                    })


                p1.register(
                    ServiceDefinition(
                        DefaultScope.qualifier,
                        TimeoutScheduler::class,
                        null,
                        TimeoutSchedulerDefinition(14, 0),
                        Kind.Factory,
                        emptyList()
                    ).let {
                        FactoryDefinition(
                            it,
                            0
                        )
                    })


                p1.register(ServiceDefinition(DefaultScope.qualifier, GreetingFactory::class, null, GreetingFactoryDefinition(13), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })
               p1.register(ServiceDefinition(DefaultScope.qualifier, IsSeasonalContentInStreamsEnabledFlowProviderDelegate::class, null, SeasonalContentDefinition(11), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })


                p1.register(ServiceDefinition(DefaultScope.qualifier, PlayerRecordingNavigationInfoFinderDelegate::class, null, NavigationInfoFinderDefinition(11), Kind.Factory, emptyList())
                    .let { FactoryDefinition(it, 0) })


                p1.register(ServiceDefinition(DefaultScope.qualifier, VoucherEventHandlerDelegate::class, null, VoucherEventHandlerDefinition(12), Kind.Factory, emptyList())
                    .let { FactoryDefinition(it, 0) })
                // The branch's value is Unit; its purpose is the fifteen register calls above.
                Unit
            }

            2 -> {
                val value = p1 as ParameterValue
                // Case 2 hands the cast value to ParameterHolders.wrap and returns whatever that
                // call produces.
                ParameterHolders.wrap(value)
            }

            3 -> {
                val connection = p1 as SQLiteConnection
                // Rows arrive in descending timestamp order, so the entry with the largest
                // timestamp is first in the returned list; an empty table yields an empty list.
                val statement = connection.prepare("SELECT * FROM RecentProducts ORDER BY timestamp DESC")
                // The try/finally closes the prepared statement even when a column lookup or a row
                // read throws; the list is returned only after the loop has finished.
                try {
                    // Column positions are resolved by name once, before stepping, because SELECT
                    // * does not fix their order in code; a missing column throws rather than
                    // reading the wrong field.
                    val skuIndex = getColumnIndexOrThrow(statement, "sku")
                    val timestampIndex = getColumnIndexOrThrow(statement, "timestamp")
                    val list = ArrayList<RecentProductEntity>()
                    // step moves to the next row and returns false when none remain, which ends
                    // the loop.
                    while (statement.step()) {
                        val sku = statement.getLong(skuIndex)
                        val timestamp = statement.getLong(timestampIndex)
                        // Each row becomes one RecentProductEntity built from sku and timestamp,
                        // both read as Long.
                        list.add(RecentProductEntity(sku, timestamp))
                    }
                    list
                } finally {
                    statement.close()
                }
            }

            // Case 4 negates the Int, so 5 gives -5 and -3 gives 3; Int.MIN_VALUE has no positive
            // counterpart and wraps back to itself.
            4 -> {
                -(p1 as Int)
            }

            5 -> {
                // Case 5 does the same as case 0: a type check, then Unit.
                p1 as androidx.compose.ui.layout.v_2.a_2
                Unit
            }

            6 -> {
                // The argument must be a Snackbar; the result of the call below is discarded and
                // Unit is returned.
                val bar = p1 as Snackbar
                bar.b(3)
                Unit
            }

            7 -> {
                // The argument is only type-checked, and the returned value is built without using
                // it.
                p1 as TransitionScope
                EnterExitTransitionKt.c(x.f_2.d(700, 0, null, 6), 2)
            }

            8 -> {
                val destination = p1 as NavDestination
                // parent is null for a destination with no enclosing graph, which takes the null
                // branch below. For a destination with id 5, a parent whose start destination is 5
                // is returned, while a parent starting at 7 gives null.
                val parent: NavGraph? = destination.parent
                // The parent graph is returned only when this destination is its start destination.
                if (parent == null || parent.startDestinationId != destination.id) null else parent
            }

            9 -> {
                // The escaped string is the literal receiver name $this$item, and the backslash
                // stops Kotlin from reading it as a string template; the resulting span is wrapped
                // in ItemSpan.
                val span = SpanHelpers.spanOf(p1 as ItemSpanScope, "\$this\$item")
                ItemSpan(span)
            }

            10 -> {

                // As in case 1, the cast comes before any registration, so a wrong argument type
                // leaves the registry untouched.
                p1 as InstanceRegistry

                // Both registrations in case 10 are Factory entries wrapped in FactoryDefinition,
                // with the default scope qualifier and an empty list.
                p1.register(ServiceDefinition(DefaultScope.qualifier, UrlProvider::class, null, UrlProviderDefinition(17), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })
                p1.register(ServiceDefinition(DefaultScope.qualifier, CountryCodeProvider::class, null, SharedDefinitions(11), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })
                Unit
            }

            11 -> {
                val connection = p1 as SQLiteConnection
                // Returns at most three brand names, highest count first, with ties ordered by the
                // larger updatedAt; if the table has fewer rows, the list is shorter, down to
                // empty.
                val statement = connection.prepare("SELECT name from BrandInterest ORDER BY count DESC, updatedAt DESC LIMIT 3")
                try {
                    val list = ArrayList<String>()
                    while (statement.step()) {
                        // Index 0 is name, the only selected column, so no lookup by name is
                        // needed here.
                        list.add(statement.getText(0))
                    }
                    list
                } finally {
                    // As in case 3, closing in finally releases the statement even when step or
                    // getText throws.
                    statement.close()
                }
            }

            12 -> {
                val pair = p1 as Pair<*, *>
                // Both ends accept any Number and are converted with toInt, so Long and Double
                // values work too: Pair(2, 5.9) gives start 2 and end 5, because toInt truncates
                // toward zero.
                val start = (pair.first as Number).toInt()
                val end = (pair.second as Number).toInt()
                // IntRange includes both ends, so (2, 5) covers 2, 3, 4 and 5; when start is
                // greater than end, as in (5, 2), the range is empty.
                TrackedIndexRange(IntRange(start, end))
            }

            else -> {

                // The else branch catches every caseIndex outside 0 to 12, negative values
                // included, so any such instance registers the search-related definitions below.
                p1 as InstanceRegistry

                p1.register(ServiceDefinition(DefaultScope.qualifier, SuggestionStringFilterMapper::class, null, StringFilterMapperDefinition(1), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })
                p1.register(ServiceDefinition(DefaultScope.qualifier, ContextFiltersMapper::class, null, ContextFiltersMapperDefinition(11), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })
                p1.register(ServiceDefinition(DefaultScope.qualifier, FiltersMapper::class, null, FiltersMapperDefinition(7), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })
                p1.register(ServiceDefinition(DefaultScope.qualifier, SuggestionAppliedParamsMapper::class, null, AppliedParamsMapperDefinition(6), Kind.Factory, emptyList())
                    .let { FactoryDefinition(it, 0) })
                p1.register(ServiceDefinition(DefaultScope.qualifier, SuggestionRedirectMapper::class, null, RedirectMapperDefinition(2), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })
                p1.register(ServiceDefinition(DefaultScope.qualifier, SuggestionItemImageMapper::class, null, ImageMapperDefinition(29), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })
                p1.register(ServiceDefinition(DefaultScope.qualifier, SuggestionItemMapper::class, null, ItemMapperDefinition(0), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })
                p1.register(ServiceDefinition(DefaultScope.qualifier, SearchSuggestionMapper::class, null, SearchSuggestionMapperDefinition(4), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })
                p1.register(ServiceDefinition(DefaultScope.qualifier, SearchErrorMapper::class, null, SharedDefinitions(29), Kind.Factory, emptyList()).let { FactoryDefinition(it, 0) })
                // The last three registrations are Singletons wrapped in LazyCache; every earlier
                // one in this branch is a Factory entry wrapped in FactoryDefinition.
                p1.register(ServiceDefinition(DefaultScope.qualifier, HttpClientProvider::class, null, HttpClientProviderDefinition(1), Kind.Singleton, emptyList()).let { LazyCache(it, 0) })
                p1.register(ServiceDefinition(DefaultScope.qualifier, RemoteLoader::class, null, RemoteLoaderDefinition(7), Kind.Singleton, emptyList()).let { LazyCache(it, 0) })
                p1.register(ServiceDefinition(DefaultScope.qualifier, StreamSearchRepository::class, null, StreamSearchRepositoryDefinition(3), Kind.Singleton, emptyList()).let { LazyCache(it, 0) })
                Unit
            }
        }
    }

}
