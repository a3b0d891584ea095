/*
 * Bridges Retrofit's callback-based Call to Kotlin coroutines. await and awaitNullable enqueue the
 * call and suspend until its callback fires, then resume with the body or throw. Cancelling the
 * coroutine cancels the call. suspendAndThrow rethrows an exception only after a suspension that
 * is dispatched on Dispatchers.Default.
 */
@file:JvmName("KotlinExtensions")

package retrofit2

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

public suspend inline fun <T> Call<T>.await(): T =
    suspendCancellableCoroutine {
        // If the coroutine is cancelled while the request is in flight, this also cancels the
        // underlying HTTP call.
        it.invokeOnCancellation { cancel() }
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                it.resumeWithException(t)
            }
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // A non-successful response resumes with an HttpException that carries the
                // response. Only successful responses reach the body check.
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body == null) {
                        // The Invocation tag supplies the service interface and method names for
                        // the error message. The !! requires the request to carry that tag.
                        val invocation = call.request().tag(Invocation::class.java)!!
                        val service = invocation.service()
                        val method = invocation.method()
                        val e = KotlinNullPointerException("Response from ${service.name}.${method.name} was null but response body type was declared as non-null")
                        it.resumeWithException(e)
                    } else {
                        it.resume(body)
                    }
                } else {
                    it.resumeWithException(HttpException(response))
                }
            }
        })
    }

public suspend inline fun <T : Any> Call<T>.awaitNullable(): T? =
    suspendCancellableCoroutine {
        it.invokeOnCancellation { cancel() }
        enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                it.resumeWithException(t)
            }
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    // Unlike await, a successful response with no body resumes with null instead
                    // of throwing.
                    it.resume(response.body())
                } else {
                    it.resumeWithException(HttpException(response))
                }
            }
        })
    }

/**
 * Suspends, then rethrows the given [throwable] after it has been dispatched through [Dispatchers.Default].
 */
public suspend fun suspendAndThrow(throwable: Throwable): Nothing {
    // Returning COROUTINE_SUSPENDED makes the caller suspend every time. The exception arrives
    // later, when the Default dispatcher runs the block and resumes the intercepted continuation
    // with it.
    suspendCoroutineUninterceptedOrReturn<Nothing> { continuation ->
        Dispatchers.Default.dispatch(continuation.context) {
            continuation.intercepted().resumeWithException(throwable)
        }
        COROUTINE_SUSPENDED
    }
}
