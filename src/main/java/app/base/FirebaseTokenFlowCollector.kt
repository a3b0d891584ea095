/*
 * Forwards each value a flow emits to a string handler, casting it to String? first, so a non-null
 * value of another type throws ClassCastException. Equality and hash code both come from
 * getFunctionDelegate, so the two stay consistent.
 */
package app.base

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapter for the Firebase token flow.
 */
class FirebaseTokenFlowCollector(private val handler: Function1<String?, Unit>) : FlowCollector<Any?>, FunctionAdapter {
    override suspend fun emit(value: Any?) {
        handler(value as String?)
    }

    /**
     * A new delegate is built on each call and wraps the same handler, so equals compares two
     * fresh delegates rather than one cached object.
     */
    override fun getFunctionDelegate(): Function<*> = FunctionReferenceImpl(
        2,
        handler,
        Intrinsics.Kotlin::class.java,
        "suspendConversion0",
        "collectFirebaseTokenFlow\$suspendConversion0(Lkotlin/jvm/functions/Function1;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        0,
    )

    override fun equals(other: Any?): Boolean =
        other is FlowCollector<*> && other is FunctionAdapter && getFunctionDelegate().equals(other.getFunctionDelegate())

    override fun hashCode() = getFunctionDelegate().hashCode()
}
