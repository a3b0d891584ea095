package de.galronia.app.domain.testing

import java.lang.reflect.Proxy

/**
 * A fake of a (large) repository interface for use case tests: records every call by member name
 * with its arguments (the coroutine continuation left out), answers Unit, or what [answers] gives
 * for a member, or throws what [failures] gives.
 */
class RecordingFake<T : Any>(
    type: Class<T>,
    private val answers: Map<String, Any?> = emptyMap(),
    private val failures: Map<String, Throwable> = emptyMap()
) {
    // Calls may come from several threads at once (view models track on Dispatchers.IO).
    val calls: MutableList<Pair<String, List<Any?>>> = java.util.concurrent.CopyOnWriteArrayList()

    @Suppress("UNCHECKED_CAST")
    val instance: T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        when (method.name) {
            "toString" -> return@newProxyInstance "RecordingFake(${type.simpleName})"
            "hashCode" -> return@newProxyInstance System.identityHashCode(proxy)
            "equals" -> return@newProxyInstance proxy === args?.get(0)
        }
        val plainArgs = (args ?: emptyArray()).filterNot { it is kotlin.coroutines.Continuation<*> }
        calls += method.name to plainArgs
        failures[method.name]?.let { failure ->
            // A checked exception thrown here would come out wrapped (UndeclaredThrowableException);
            // a suspend member gets it through its continuation instead.
            val continuation = args?.lastOrNull() as? kotlin.coroutines.Continuation<Any?>
                ?: throw failure
            continuation.resumeWith(Result.failure(failure))
            return@newProxyInstance kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        }
        if (answers.containsKey(method.name)) answers[method.name] else Unit
    } as T

    fun called(name: String) = calls.filter { it.first == name }
}
