/*
 * Entry point that starts SDK initialization, queues readiness callbacks and hands out the
 * instance. initialize runs at once, or while one is running stores a single pending run;
 * whenReady answers at once from a stored result or joins the callback list; getInstance throws
 * unless an instance exists and the stored result is a success.
 */
package com.usercentrics.sdk

import android.content.Context
import com.usercentrics.sdk.errors.UsercentricsError
import app.services.ConsentSdk

object SdkFacade {
    fun initialize(context: Context, options: UsercentricsOptions) {
        val applicationContext = context.applicationContext
        // Only the latest call made during a running initialization is kept, because each one
        // overwrites pendingInitialization.
        if (!UsercentricsInternal.isInitializing) {
            UsercentricsInternal.initializeInternal(applicationContext, options)
            return
        }
        // Runs once the initialization in progress has finished
        UsercentricsInternal.pendingInitialization = {
            UsercentricsInternal.initializeInternal(applicationContext, options)
        }
    }

    fun whenReady(
        onSuccess: (UsercentricsReadyStatus) -> Unit,
        onFailure: (UsercentricsError) -> Unit,
    ) {
        val readyCallbacks = UsercentricsInternal.readyCallbacks
        // A failure is wrapped in UsercentricsError, with an empty message when the cause has
        // none.
        val callback: (Result<UsercentricsReadyStatus>) -> Unit = { result ->
            result.fold(onSuccess, { onFailure(UsercentricsError(it.message ?: "", it)) })
        }
        val result = readyCallbacks.result
        // Once a result is stored the callback runs synchronously on the caller's thread and is
        // not queued.
        if (result != null) {
            callback(result)
            return
        }
        readyCallbacks.callbacks.add(callback)
    }

    fun getInstance(): ConsentSdk {
        val instance = UsercentricsInternal.instance
        val readyResult = UsercentricsInternal.readyCallbacks.result
        // fromInternal checks for an initialization error, then a missing instance, then a missing
        // or unsuccessful result, so with an instance but no result yet this throws
        // NotReadyException.
        when (val result = SdkResult.fromInternal(instance, readyResult)) {
            is SdkResult.Failure -> throw result.cause
            is SdkResult.Success -> return result.value
        }
    }
}
