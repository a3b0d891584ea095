/*
 * Implements one function object whose invoke runs one of several unrelated bodies, chosen by the
 * caseIndex fixed at construction. Each branch first casts the argument to the type that branch
 * expects, so passing the wrong type throws ClassCastException before any work is done. The
 * branches read the first Basket id or the first Session row from a statement, register
 * definitions in a module, unwrap a Context, negate an Int, and append pieces to a date-time
 * format builder. The only state is caseIndex, so calls are independent and may come in any order.
 * The result is typed Any?, so callers must cast it themselves.
 */
package app.basket

import address.AddressRepository
import android.content.Context
import android.content.ContextWrapper
import app.api.suspend.SuspendingApi
import app.account.AccountService
import app.basket.service.BasketService
import app.cache.CohortRepository
import tallevik.TalleVik
import app.coroutines.SuspendableAction
import app.creator.CreatorProfileRepository
import app.customer.CustomerRepository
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
import app.domain.consent.ConsentManager
import app.domain.recents.BankingDataSource
import app.domain.search.SearchHistoryRepository
import app.domain.zenvivel.SocialLiveShowRepository
import app.domain.tvshowlist.UserRepository
import app.domain.update.InAppUpdatesRepository
import app.download.DownloadAssetRepository
import app.dynamiccontent.repository.DynamicContentRepository
import app.inactivity.InactivityRepository
import app.monitor.MonitorRepository
import app.pager.CompositeLambda
import app.payment.PaymentRepository
import app.remote2.RemoteApi
import app.search.data.SuggestionRepository
import app.zenvivel.statistics.StreamStatisticsDataSource
import app.zenvivel.stream.StreamShowsReducer
import app.zenvivel.stream.StreamingShowsReducer
import app.storage2.EntryRepository
import app.toggle.Checkable2
import app.tracking.product2.ProductTrackingStore
import app.voucher.VoucherRepository
import app.wishlist.repository.WishListRepository
import checkout.state.CheckoutStateHolder
import com.usercentrics.sdk.errors.UsercentricsError
import de.galronia.app.data.session.model.SessionEntity
import kotlinx.datetime.format.LocalDateFormatKt
import live.chat.LiveMessageSender
import fenviria.survey.SurveyRepository
import org.koin.core.definition.Kind
import recommendation.RecommendationService
import session.SessionRepository
import sync.CategoryRepository
import sync.SyncWorker
import tracking.listener.TrackingCallbacks
import kotlin.reflect.KClass

// Runs one of several lambda bodies, chosen by the case index given at construction.
class BootstrapDispatcher(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(it0: Any?): Any? {
        // caseIndex is a val, so an instance takes the same branch on every call; every index
        // outside 0 through 11, negative ones included, falls through to the else branch.
        when (caseIndex) {
            0 -> {
        val connection = it0 as i4.b_2
        // LIMIT 1 caps the result at one row, and with no ORDER BY the database decides which
        // stored basketId that is when several exist.
        val statement = connection.l1("SELECT basketId FROM Basket LIMIT 1")
        try {
            // The result is null when g1() returns false or when column 0 holds SQL NULL; because
            // && short-circuits, isNull(0) is only checked after g1() returns true.
            return if (statement.g1() && !statement.isNull(0)) {
                statement.P0(0)
            } else {
                null
            }
        } finally {
            // The finally block closes the statement on the normal return and also when l1's
            // result, g1 or P0 throws.
            statement.close()
        }
    }
            1 -> {
        val builder = it0 as cs.w_2.a_2
        // Only these three fields are assigned, and the builder is changed in place, which is why
        // the branch returns Unit rather than a value.
        builder.i = false
        builder.j = false
        builder.f = true
        return Unit
    }
            2 -> {
        val value = it0 as Int
        // For 5 this returns -5; Int.MIN_VALUE has no positive counterpart in Int, so negation
        // wraps and returns Int.MIN_VALUE unchanged.
        return -value
    }
            3 -> {
        val context = it0 as Context
        // Only one layer is removed: for a ContextWrapper whose base is itself a ContextWrapper,
        // the inner wrapper is returned, and any Context that is not a ContextWrapper gives null.
        return if (context is ContextWrapper) context.baseContext else null
    }
            4 -> {
        // The argument is only cast and never read; a new O3.B_2 is constructed on every call, so
        // two calls never return the same object.
        it0 as x2.a_2
        return O3.B_2()
    }
            5 -> {
        // Three casts are chained here, and a mismatch at any step throws ClassCastException
        // before the loop below starts.
        val destination = ((it0 as w.e_2<*>).a() as O3.x_2).e
        val composeDestination = destination as androidx.navigation.compose.b_2.a_2
        O3.G_2.x
        // The hierarchy is walked, but its entries are not used.
        for (parent in O3.G_2.a_2.b(composeDestination)) {
        }
        // Whatever the hierarchy contains, this branch always returns null.
        return null
    }
            6 -> {
        val connection = it0 as i4.b_2
        // SELECT * reads every column of at most one Session row; the four columns needed are
        // located by name below, so their position in the table does not matter.
        val statement = connection.l1("SELECT * FROM Session LIMIT 1")
        try {
            // The four column values are obtained before g1() is called, so this lookup happens
            // even when the table turns out to be empty.
            val customerId = e4.f_2.c(statement, "customerId")
            val accessToken = e4.f_2.c(statement, "accessToken")
            val refreshToken = e4.f_2.c(statement, "refreshToken")
            val crossDeviceTrackingToken = e4.f_2.c(statement, "crossDeviceTrackingToken")
            val entity: SessionEntity?
            if (statement.g1()) {
                entity = SessionEntity(
                    customerId = statement.P0(customerId),
                    accessToken = statement.P0(accessToken),
                    refreshToken = statement.P0(refreshToken),
                    crossDeviceTrackingToken = statement.P0(crossDeviceTrackingToken)
                )
            } else {
                entity = null
            }
            return entity
        } finally {
            statement.close()
        }
    }
            7 -> {
        val itemScope = it0 as I.r_2
        // The backslash stops Kotlin from reading $this as a string template, so the literal text
        // $this$item is passed on with the cast scope.
        val span = Ab.a_2.f(itemScope, "\$this\$item")
        return I.c_2(span)
    }
            8 -> {
        // The error is cast and then discarded, and Unit is returned; any argument that is not a
        // UsercentricsError throws ClassCastException instead.
        it0 as UsercentricsError
        return Unit
    }
            9 -> {
        // The list must hold at least two entries; a shorter list throws IndexOutOfBoundsException
        // at get(0) or get(1), and entries past index 1 are ignored.
        val list = it0 as List<*>
        p1.l_2.c
        val first = list.get(0)
        s1.p_2.b
        val restore = e1.C_2.q.b
        // A non-null entry is passed to restore and cast to s1.p_2; a null entry yields null,
        // which the !! then turns into a NullPointerException, so both entries must be present.
        val firstUnit = (if (first != null) {
            restore.invoke(first) as s1.p_2
        } else {
            null
        })!!
        val firstValue = firstUnit.a
        val second = list.get(1)
        val secondUnit = (if (second != null) {
            restore.invoke(second) as s1.p_2
        } else {
            null
        })!!
        // Only field a of each restored entry is kept, and the two values are passed to the p1.l_2
        // constructor in list order, first entry first.
        return p1.l_2(firstValue, secondUnit.a)
    }
            10 -> {
        it0 as TalleVik
        // The argument is only type-checked; every call returns the same constant string.
        return "https://public.vms.shop.example/api/v1/"
    }
            11 -> {
        // Registers the app's singletons and one factory in the module.
        val module = it0 as Ks.a_2
        // Every registration below passes this same scopeQualifier, null as its third argument and
        // the shared empty secondaryTypes list, and differs only in the class, the definition
        // lambda and the kind.
        val scopeQualifier = Ns.c_2.e
        val singleton = Kind.Singleton
        val secondaryTypes = emptyList<KClass<*>>()
        // Each registration follows the same three steps: build the definition with Hs.a_2, pass
        // it with 0 to Is.f_2, then add the result to the module with module.a. The numbered
        // lambdas are constructed separately each time, so DefinitionFactory(14) here and
        // DefinitionFactory(15) for MonitorRepository are distinct instances.
        val consentManagerDefinition = Hs.a_2(scopeQualifier, ConsentManager::class, null, DefinitionFactory(14), singleton, secondaryTypes)
        val consentManagerFactory = Is.f_2(consentManagerDefinition, 0)
        module.a(consentManagerFactory)
        val trackingCallbacksDefinition = Hs.a_2(scopeQualifier, TrackingCallbacks::class, null, DependencyDefinition(14), singleton, secondaryTypes)
        val trackingCallbacksFactory = Is.f_2(trackingCallbacksDefinition, 0)
        module.a(trackingCallbacksFactory)
        val sessionRepositoryDefinition = Hs.a_2(scopeQualifier, SessionRepository::class, null, DefinitionFactory6(8), singleton, secondaryTypes)
        val sessionRepositoryFactory = Is.f_2(sessionRepositoryDefinition, 0)
        module.a(sessionRepositoryFactory)
        val syncWorkerDefinition = Hs.a_2(scopeQualifier, SyncWorker::class, null, ModuleDefinition(12), singleton, secondaryTypes)
        val syncWorkerFactory = Is.f_2(syncWorkerDefinition, 0)
        module.a(syncWorkerFactory)
        val categoryRepositoryDefinition = Hs.a_2(scopeQualifier, CategoryRepository::class, null, ModuleDefinitionFactory(10), singleton, secondaryTypes)
        val categoryRepositoryFactory = Is.f_2(categoryRepositoryDefinition, 0)
        module.a(categoryRepositoryFactory)
        val inAppUpdatesDefinition = Hs.a_2(scopeQualifier, InAppUpdatesRepository::class, null, DependencyDefinition(15), singleton, secondaryTypes)
        val inAppUpdatesFactory = Is.f_2(inAppUpdatesDefinition, 0)
        module.a(inAppUpdatesFactory)
        val suggestionDefinition = Hs.a_2(scopeQualifier, SuggestionRepository::class, null, DefinitionFactory2(14), singleton, secondaryTypes)
        val suggestionFactory = Is.f_2(suggestionDefinition, 0)
        module.a(suggestionFactory)
        val downloadAssetDefinition = Hs.a_2(scopeQualifier, DownloadAssetRepository::class, null, FactoryDispatcher(8), singleton, secondaryTypes)
        val downloadAssetFactory = Is.f_2(downloadAssetDefinition, 0)
        module.a(downloadAssetFactory)
        val productTrackingDefinition = Hs.a_2(scopeQualifier, ProductTrackingStore::class, null, ServiceDefinitions(10), singleton, secondaryTypes)
        val productTrackingFactory = Is.f_2(productTrackingDefinition, 0)
        module.a(productTrackingFactory)
        val remoteApiDefinition = Hs.a_2(scopeQualifier, RemoteApi::class, null, ModuleDefinition3(9, 0), singleton, secondaryTypes)
        val remoteApiFactory = Is.f_2(remoteApiDefinition, 0)
        module.a(remoteApiFactory)
        val userRepositoryDefinition = Hs.a_2(scopeQualifier, UserRepository::class, null, ModuleFactoryDispatcher(8), singleton, secondaryTypes)
        val userRepositoryFactory = Is.f_2(userRepositoryDefinition, 0)
        module.a(userRepositoryFactory)
        val basketServiceDefinition = Hs.a_2(scopeQualifier, BasketService::class, null, ModuleDefinitions(16), singleton, secondaryTypes)
        val basketServiceFactory = Is.f_2(basketServiceDefinition, 0)
        module.a(basketServiceFactory)
        val entryRepositoryDefinition = Hs.a_2(scopeQualifier, EntryRepository::class, null, ModuleDefinition2(11), singleton, secondaryTypes)
        val entryRepositoryFactory = Is.f_2(entryRepositoryDefinition, 0)
        module.a(entryRepositoryFactory)
        // DynamicContentRepository is the only entry built with Kind.Factory, and its definition
        // goes through Is.a_2 rather than Is.f_2; this kind and that call have to be changed
        // together.
        val factoryKind = Kind.Factory
        val dynamicContentDefinition = Hs.a_2(scopeQualifier, DynamicContentRepository::class, null, ServiceFactory(18), factoryKind, secondaryTypes)
        val dynamicContentFactory = Is.a_2(dynamicContentDefinition, 0)
        module.a(dynamicContentFactory)
        // From here on the registrations return to Kind.Singleton and Is.f_2, the same as those
        // before the factory entry.
        val monitorDefinition = Hs.a_2(scopeQualifier, MonitorRepository::class, null, DefinitionFactory(15), singleton, secondaryTypes)
        val monitorFactory = Is.f_2(monitorDefinition, 0)
        module.a(monitorFactory)
        val checkoutStateDefinition = Hs.a_2(scopeQualifier, CheckoutStateHolder::class, null, DefinitionFactory3(14), singleton, secondaryTypes)
        val checkoutStateFactory = Is.f_2(checkoutStateDefinition, 0)
        module.a(checkoutStateFactory)
        val paymentDefinition = Hs.a_2(scopeQualifier, PaymentRepository::class, null, DefinitionFactory5(11), singleton, secondaryTypes)
        val paymentFactory = Is.f_2(paymentDefinition, 0)
        module.a(paymentFactory)
        val wishListDefinition = Hs.a_2(scopeQualifier, WishListRepository::class, null, KoinFactoryDispatcher(7), singleton, secondaryTypes)
        val wishListFactory = Is.f_2(wishListDefinition, 0)
        module.a(wishListFactory)
        val recommendationServiceDefinition = Hs.a_2(scopeQualifier, RecommendationService::class, null, ModuleDefinition(11), singleton, secondaryTypes)
        val recommendationServiceFactory = Is.f_2(recommendationServiceDefinition, 0)
        module.a(recommendationServiceFactory)
        val liveMessageDefinition = Hs.a_2(scopeQualifier, LiveMessageSender::class, null, ModuleDefinitionFactory(9), singleton, secondaryTypes)
        val liveMessageFactory = Is.f_2(liveMessageDefinition, 0)
        module.a(liveMessageFactory)
        val streamStatisticsDefinition = Hs.a_2(scopeQualifier, StreamStatisticsDataSource::class, null, DefinitionFactory2(13), singleton, secondaryTypes)
        val streamStatisticsFactory = Is.f_2(streamStatisticsDefinition, 0)
        module.a(streamStatisticsFactory)
        val accountServiceDefinition = Hs.a_2(scopeQualifier, AccountService::class, null, FactoryDispatcher(7), singleton, secondaryTypes)
        val accountServiceFactory = Is.f_2(accountServiceDefinition, 0)
        module.a(accountServiceFactory)
        val suspendingApiDefinition = Hs.a_2(scopeQualifier, SuspendingApi::class, null, ServiceDefinitions(9), singleton, secondaryTypes)
        val suspendingApiFactory = Is.f_2(suspendingApiDefinition, 0)
        module.a(suspendingApiFactory)
        val addressRepositoryDefinition = Hs.a_2(scopeQualifier, AddressRepository::class, null, ModuleDefinition3(8, 0), singleton, secondaryTypes)
        val addressRepositoryFactory = Is.f_2(addressRepositoryDefinition, 0)
        module.a(addressRepositoryFactory)
        val searchHistoryDefinition = Hs.a_2(scopeQualifier, SearchHistoryRepository::class, null, ModuleDefinitions(15), singleton, secondaryTypes)
        val searchHistoryFactory = Is.f_2(searchHistoryDefinition, 0)
        module.a(searchHistoryFactory)
        val customerRepositoryDefinition = Hs.a_2(scopeQualifier, CustomerRepository::class, null, ModuleDefinition2(10), singleton, secondaryTypes)
        val customerRepositoryFactory = Is.f_2(customerRepositoryDefinition, 0)
        module.a(customerRepositoryFactory)
        val streamShowsDefinition = Hs.a_2(scopeQualifier, StreamShowsReducer::class, null, ServiceFactory(17), singleton, secondaryTypes)
        val streamShowsFactory = Is.f_2(streamShowsDefinition, 0)
        module.a(streamShowsFactory)
        val streamingShowsDefinition = Hs.a_2(scopeQualifier, StreamingShowsReducer::class, null, DefinitionFactory3(13), singleton, secondaryTypes)
        val streamingShowsFactory = Is.f_2(streamingShowsDefinition, 0)
        module.a(streamingShowsFactory)
        val socialLiveShowDefinition = Hs.a_2(scopeQualifier, SocialLiveShowRepository::class, null, DefinitionFactory5(10), singleton, secondaryTypes)
        val socialLiveShowFactory = Is.f_2(socialLiveShowDefinition, 0)
        module.a(socialLiveShowFactory)
        val creatorProfileDefinition = Hs.a_2(scopeQualifier, CreatorProfileRepository::class, null, KoinFactoryDispatcher(6), singleton, secondaryTypes)
        val creatorProfileFactory = Is.f_2(creatorProfileDefinition, 0)
        module.a(creatorProfileFactory)
        val surveyDefinition = Hs.a_2(scopeQualifier, SurveyRepository::class, null, DefinitionDispatcher(9), singleton, secondaryTypes)
        val surveyFactory = Is.f_2(surveyDefinition, 0)
        module.a(surveyFactory)
        val inactivityDefinition = Hs.a_2(scopeQualifier, InactivityRepository::class, null, DefinitionLambda(7, 0), singleton, secondaryTypes)
        val inactivityFactory = Is.f_2(inactivityDefinition, 0)
        module.a(inactivityFactory)
        val voucherDefinition = Hs.a_2(scopeQualifier, VoucherRepository::class, null, ServiceDefinitionFactory(12), singleton, secondaryTypes)
        val voucherFactory = Is.f_2(voucherDefinition, 0)
        module.a(voucherFactory)
        val checkableDefinition = Hs.a_2(scopeQualifier, Checkable2::class, null, DefinitionFactory7(8), singleton, secondaryTypes)
        val checkableFactory = Is.f_2(checkableDefinition, 0)
        module.a(checkableFactory)
        val bankingDefinition = Hs.a_2(scopeQualifier, BankingDataSource::class, null, DefinitionDispatcher2(9), singleton, secondaryTypes)
        val bankingFactory = Is.f_2(bankingDefinition, 0)
        module.a(bankingFactory)
        val suspendableActionDefinition = Hs.a_2(scopeQualifier, SuspendableAction::class, null, DefinitionFunction(8), singleton, secondaryTypes)
        val suspendableActionFactory = Is.f_2(suspendableActionDefinition, 0)
        module.a(suspendableActionFactory)
        val cohortDefinition = Hs.a_2(scopeQualifier, CohortRepository::class, null, DefinitionFactory4(10), singleton, secondaryTypes)
        val cohortFactory = Is.f_2(cohortDefinition, 0)
        module.a(cohortFactory)
        return Unit
    }
            else -> {
        // This branch appends to the builder in the order of the calls, so the resulting format
        // reads: the LocalDateFormatKt.a() piece, a space, the d_2.a_2.a piece, a colon, the
        // d_2.a_2.b piece, and finally the f_2.c piece.
        val builder = it0 as kotlinx.datetime.format.e_2.c_2
        Kr.f_2.b_2.a
        builder.z(LocalDateFormatKt.a())
        kotlinx.datetime.format.f_2.b(builder, ' ')
        kotlinx.datetime.format.e_2.d_2.a_2.a(builder)
        kotlinx.datetime.format.f_2.b(builder, ':')
        kotlinx.datetime.format.e_2.d_2.a_2.b(builder)
        // The last piece is given an empty string and CompositeLambda(11), and it comes after the
        // colon piece only because this call is made last.
        kotlinx.datetime.format.f_2.c(builder, "", CompositeLambda(11))
        return Unit
    }
        }
    }
}
