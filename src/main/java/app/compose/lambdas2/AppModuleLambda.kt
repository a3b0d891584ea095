/*
 * Packs fourteen unrelated one-argument functions into one Function1 class and picks which to run
 * from the branch number fixed at construction. Each case casts its argument to the type it
 * expects and then reads a field, tests a value, packs two floats into one Long, clears a table,
 * or makes a series of registry calls. Case 8 is by far the largest: it registers a long list of
 * classes, each paired with a Koin Kind. Cases that act only through side effects return Unit, so
 * callers get a result of a different type depending on the branch. The class holds no state other
 * than branch.
 */
package app.compose.lambdas2

import android.content.SharedPreferences
import androidx.compose.material3.SheetValue
import app.analytics4.LoggerProvider
import app.auth.AuthHeadersKt
import app.cart.CartBinding
import checkout.payment.DefaultPaymentMethods
import app.consent11.ConsentManager
import app.consent3.DeviceInfo
import app.tallevik.TalleVik
import app.creatorprofile.compose.ComposableSingletonsC
import app.data.date.IsoDateFormatProvider
import app.data.date.LegacyDateFormatProvider
import app.data.dynamic.ListViewTrackingSink
import app.data.preferences.SettingsStore
import formats.IsoDatePattern
import app.di.coroutines.CoroutineScopeProvider
import app.di.coroutines.ScopeModule
import app.di4.DataStoreHolder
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
import app.di4.EmptyModule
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
import app.di5.ScopeProvider
import app.mapper2.DateFormatConfig
import app.mapping.DateTimeFormatProvider
import app.operation.DualStateSource
import app.product.mapper.RemoteDateFormatProvider
import app.recommendation.SessionIdProvider
import app.tracking.streaming3.DateTimePatternProvider
import app.tracking5.InteractionTracker as TrackingInteractionTracker
import app.util.DateHashCombiner
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import com.ixbefen.chat.corelib.ui.box.composable.greeting.model.GreetingOption
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.data.login.validation.RevalidationCounter
import de.galronia.app.data.recommendation.RecommendationDataSourceInformationProvider
import de.galronia.app.data.tracking.account.RegistrationEventsTrackingDelegate
import de.galronia.app.data.tracking.basket.BasketEventsTrackingDelegate
import de.galronia.app.data.tracking.checkout.CheckoutEventsTrackingDelegate
import de.galronia.app.data.tracking.click.ListClickTrackingDelegate
import de.galronia.app.data.tracking.common.TrackingEventLogger
import de.galronia.app.data.tracking.consent.ConsentEventsTrackingDelegate
import de.galronia.app.data.tracking.creatorsuggestions.CreatorTrackingDelegate
import de.galronia.app.data.tracking.impression.ImpressionTrackingDelegate
import de.galronia.app.data.tracking.internalpromotion.InternalPromotionCacheManager
import de.galronia.app.data.tracking.livetv.LiveTvEventsTrackingDelegate
import de.galronia.app.data.tracking.login.LoginEventsTrackingDelegate
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.data.tracking.personalization.PersonalizationEventNameValidator
import de.galronia.app.data.tracking.post.PostTrackingDelegate
import de.galronia.app.data.tracking.product.ProductEventsTrackingDelegate
import de.galronia.app.data.tracking.product.ProductItemEventsTrackingDelegate
import de.galronia.app.data.tracking.promotion.PromotionEventsTrackingDelegate
import de.galronia.app.data.tracking.recommendation.RecommendationTrackingDelegate
import de.galronia.app.data.tracking.search.SearchEventsTrackingDelegate
import de.galronia.app.data.tracking.streaming.CreatorProfileEventsTrackingDelegate
import de.galronia.app.data.tracking.streaming.StreamingEventsTrackingDelegate
import de.galronia.app.data.tracking.updates.AppUpdateEventsTrackingDelegate
import de.galronia.app.data.tracking.userproperties.UserPropertiesTrackingDelegate
import de.galronia.app.data.tracking.video.VideoEventsEventTrackingDelegate
import kotlin.coroutines.CoroutineContext
import org.koin.core.definition.Kind

/**
 * branch is read on every invoke but never changed, so an instance always runs the same case;
 * values 0 to 13 select their own case and any other value falls to the final one.
 */
class AppModuleLambda(val branch: Int) : Function1<Any?, Any?> {

    /**
     * Every case starts with an unchecked cast, so an argument of the wrong type throws
     * ClassCastException instead of returning null. The fallback casts to
     * CoroutineContext.Element, which throws for anything else, and then safe-casts to
     * app.mapper3.B_2, giving null when the element is some other kind.
     */
    override fun invoke(value: Any?): Any? = when (branch) {
        0 -> (value as ProductItemUiModel).sku
        // The match ignores case, so "join", "Join" and "JOIN" all give true, while any other
        // event name gives false.
        1 -> (value as LiveChatMessageResponse).eventName.equals("JOIN", ignoreCase = true)
        2 -> {
            val wrapped = value as Y.I_2
            // When b() returns null, the case returns null without calling j1.g_2.
            val number = wrapped.b()
            // The mask keeps only the low 32 bits of f before toInt. For example, f = 4294967396
            // (0x1_0000_0064) masks to 100, and with number 30 the first argument is 70.
            if (number != null) j1.g_2((wrapped.f and 0xffffffffL).toInt() - number.toInt(), 0) else null
        }
        3 -> (value as io.ktor.client.plugins.contentnegotiation.a_2.a_3).a.toString()
        4 -> {
            // The statement text is fixed, so every call to this case targets the Cohort table.
            val query = (value as i4.b_2).l1("DELETE FROM Cohort")
            // close sits in finally, so the query is closed even when g1 throws; the exception
            // still propagates to the caller.
            try { query.g1() } finally { query.close() }
            Unit
        }
        5 -> {
            val builder = value as x.I_2.b_2
            builder.a = 1332
            // The first a call's result has its b field set before the second a call runs; the
            // fixed numbers are passed through unchanged and the case returns Unit.
            builder.a(0.0f, 0).b = Z.k0_2.b
            builder.a(290.0f, 666)
            Unit
        }
        6 -> {
            // both halves carry the bits of Float.NaN
            if (value == false) B0.e_2(9205357640488583168L) else {
                // The list needs at least two elements, or destructuring throws; any elements
                // after the second are ignored.
                val (left, right) = value as List<Any?>
                // The left float fills the high 32 bits and the right float the low 32. The mask
                // is needed because toLong sign-extends, so a negative bit pattern would otherwise
                // overwrite the high half. For example, 1.0f (0x3F800000) and -2.0f (0xC0000000)
                // give 0x3F800000C0000000. A null element throws at the !! operator.
                B0.e_2(((left as Float?)!!.toRawBits().toLong() shl 32) or ((right as Float?)!!.toRawBits().toLong() and 0xffffffffL))
            }
        }
        7 -> {
            // The cast is the only work done: a non-GreetingOption throws, and anything else
            // yields Unit.
            value as GreetingOption
            Unit
        }
        8 -> {
            val registry = value as Ks.a_2
            // The scope is read once and reused by every registration below except the last.
            val scope = Ns.c_2.e
            // Throughout this case, each Is.f_2 call is given Kind.Singleton and each Is.a_2 call
            // Kind.Factory. Keep that pairing when adding entries.
            registry.a(Is.f_2(Hs.a_2(scope, ScopeProvider::class, null, DependencyDefinition(16), Kind.Singleton, emptyList()), 0))
            registry.a(Is.a_2(Hs.a_2(scope, app.mapper3.F_2::class, null, ServiceDefinitionFactory(13), Kind.Factory, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, DualStateSource::class, null, ModuleDefinition3(10, 0.toByte()), Kind.Singleton, emptyList()), 0))
            // app.mapper3.B_2 is registered twice, once with "io" and once with "default"; only
            // the string passed as the third argument tells the two entries apart.
            registry.a(Is.a_2(Hs.a_2(scope, app.mapper3.B_2::class, Ms.b_2.b("io"), DefinitionFactory7(10), Kind.Factory, emptyList()), 0))
            registry.a(Is.a_2(Hs.a_2(scope, app.mapper3.B_2::class, Ms.b_2.b("default"), ModuleDefinitions(18), Kind.Factory, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, TrackingEventLogger::class, null, DefinitionDispatcher(12), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, InternalPromotionCacheManager::class, null, DefinitionLambda(10, 0.toByte()), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, ConsentEventsTrackingDelegate::class, null, ServiceDefinitionFactory(15), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, LoginEventsTrackingDelegate::class, null, DefinitionFactory7(11), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, RegistrationEventsTrackingDelegate::class, null, DefinitionDispatcher2(12), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, PromotionEventsTrackingDelegate::class, null, KoinFactoryDispatcher(8), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, ProductEventsTrackingDelegate::class, null, ModuleDefinitionFactory(12), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, StreamingEventsTrackingDelegate::class, null, DefinitionFactory5(13), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, VideoEventsEventTrackingDelegate::class, null, DefinitionFunction(11), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, CreatorProfileEventsTrackingDelegate::class, null, ModuleFactoryDispatcher(11), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, ProductItemEventsTrackingDelegate::class, null, DefinitionFactory4(13), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, RecommendationTrackingDelegate::class, null, ModuleDefinition(15), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, LiveTvEventsTrackingDelegate::class, null, ModuleDefinitionFactory(13), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, AppUpdateEventsTrackingDelegate::class, null, DefinitionDispatcher(10), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, UserPropertiesTrackingDelegate::class, null, DefinitionLambda(8, 0.toByte()), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, CheckoutEventsTrackingDelegate::class, null, DefinitionFactory7(9), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, BasketEventsTrackingDelegate::class, null, DefinitionDispatcher2(10), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, SearchEventsTrackingDelegate::class, null, DefinitionFunction(9), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, ImpressionTrackingDelegate::class, null, ModuleFactoryDispatcher(9), Kind.Singleton, emptyList()), 0))
            registry.a(Is.a_2(Hs.a_2(scope, ListViewTrackingSink::class, null, DefinitionFactory4(11), Kind.Factory, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, ListClickTrackingDelegate::class, null, ModuleDefinition(13), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, LoggerProvider::class, null, ModuleDefinitionFactory(11), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, CartBinding::class, null, DefinitionFactory2(15), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, TrackingInteractionTracker::class, null, FactoryDispatcher(9), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, SettingsStore::class, null, ServiceDefinitions(11), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, DeviceInfo::class, null, ModuleDefinitions(17), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, TalleVik::class, null, ModuleDefinition2(12), Kind.Singleton, emptyList()), 0))
            registry.a(Is.a_2(Hs.a_2(scope, CoroutineScopeProvider::class, null, ServiceFactory(19), Kind.Factory, emptyList()), 0))
            registry.a(Is.a_2(Hs.a_2(scope, ScopeModule::class, null, DefinitionFactory(16), Kind.Factory, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, LegacyDateFormatProvider::class, null, DefinitionFactory3(15), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, DateTimeFormatProvider::class, null, DefinitionFactory5(12), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, IsoDateFormatProvider::class, null, DefinitionFactory6(9), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, IsoDatePattern::class, null, DefinitionDispatcher(11), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, RemoteDateFormatProvider::class, null, DefinitionLambda(9, 0.toByte()), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, DateFormatConfig::class, null, ServiceDefinitionFactory(14), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, DateTimePatternProvider::class, null, DefinitionDispatcher2(11), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, EmptyModule::class, null, DefinitionFunction(10), Kind.Singleton, emptyList()), 0))
            // SharedPreferences is likewise registered twice, told apart by "app_preferences" and
            // "shop_preferences".
            registry.a(Is.a_2(Hs.a_2(scope, SharedPreferences::class, Ms.b_2.b("app_preferences"), ModuleFactoryDispatcher(10), Kind.Factory, emptyList()), 0))
            registry.a(Is.a_2(Hs.a_2(scope, SharedPreferences::class, Ms.b_2.b("shop_preferences"), DefinitionFactory4(12), Kind.Factory, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, ConsentManager::class, null, ModuleDefinition(14), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, PersonalizationDataSource::class, null, DependencyDefinition(17), Kind.Singleton, emptyList()), 0))
            registry.a(Is.a_2(Hs.a_2(scope, PersonalizationEventNameValidator::class, null, DefinitionFactory2(16), Kind.Factory, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, DefaultPaymentMethods::class, null, FactoryDispatcher(10), Kind.Singleton, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, DataStoreHolder::class, null, ServiceDefinitions(12), Kind.Singleton, emptyList()), 0))
            // This entry uses the same "app_preferences" string as the SharedPreferences entry
            // above, but for the type f2.g_2.
            registry.a(Is.a_2(Hs.a_2(scope, f2.g_2::class, Ms.b_2.b("app_preferences"), ModuleDefinition3(11, 0.toByte()), Kind.Factory, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, SessionIdProvider::class, null, ModuleDefinition2(13), Kind.Singleton, emptyList()), 0))
            registry.a(Is.a_2(Hs.a_2(scope, RecommendationDataSourceInformationProvider::class, null, ServiceFactory(20), Kind.Factory, emptyList()), 0))
            registry.a(Is.f_2(Hs.a_2(scope, AuthHeadersKt::class, null, DefinitionFactory(17), Kind.Singleton, emptyList()), 0))
            // From here on Is.f_2 is called with a single argument, without the trailing 0 passed
            // in the earlier calls.
            registry.a(Is.f_2(Hs.a_2(scope, RevalidationCounter::class, null, DefinitionFactory3(16), Kind.Singleton, emptyList())))
            registry.a(Is.f_2(Hs.a_2(scope, CreatorTrackingDelegate::class, null, KoinFactoryDispatcher(9), Kind.Singleton, emptyList())))
            // This entry takes its scope from Ns.c_2.a_2.a() instead of the shared scope value.
            registry.a(Is.f_2(Hs.a_2(Ns.c_2.a_2.a(), PostTrackingDelegate::class, null, DefinitionFactory6(10), Kind.Singleton, emptyList())))
            Unit
        }
        9 -> {
            // The argument is passed back into H.A_2.e along with the shared lambda from
            // ComposableSingletonsC; the case returns Unit, not that call's result.
            H.A_2.e(value as H.A_2, 8, null, ComposableSingletonsC.composableLambdaSecond, 6)
            Unit
        }
        10 -> {
            val lazyItemScope = value as I.r_2
            // The dollar signs are escaped, so the literal text "$this$item" is passed to combine,
            // and the result of I.c_2 becomes the return value.
            I.c_2(DateHashCombiner.combine(lazyItemScope, "\$this\$item"))
        }
        // This is true for Hidden and Expanded and false only for PartiallyExpanded.
        11 -> (value as SheetValue) != SheetValue.PartiallyExpanded
        // This repeats case 11 exactly, so branches 11 and 12 always give the same result for the
        // same sheet value.
        12 -> (value as SheetValue) != SheetValue.PartiallyExpanded
        13 -> {
            val vector = value as x.i_2
            // The packing matches case 6: a goes into the high 32 bits and b into the masked low
            // 32. There is no false or null path here, so a and b must be Float values.
            B0.e_2((vector.a.toRawBits().toLong() shl 32) or (vector.b.toRawBits().toLong() and 0xffffffffL))
        }
        else -> (value as CoroutineContext.Element) as? app.mapper3.B_2
    }
}
