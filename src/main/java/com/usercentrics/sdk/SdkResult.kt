package com.usercentrics.sdk

import com.usercentrics.sdk.errors.NotInitializedException
import com.usercentrics.sdk.errors.NotReadyException
import app.services.ConsentSdk

/** Result of looking up the SDK -- either a usable instance or the error that prevents its use. */
sealed class SdkResult {
    /** SDK is ready -- contains the [ConsentSdk] instance. */
    class Success(val value: ConsentSdk) : SdkResult()

    /** SDK initialization failed, was not performed or has not finished. */
    class Failure(val cause: Throwable) : SdkResult()

    companion object {
        /**
         * Resolves the current SDK state from the SDK instance and the initialization result.
         *
         * Checks in order:
         * 1. Initialization completed with error -> [Failure] with that error
         * 2. No SDK instance available -> [Failure] with [NotInitializedException]
         * 3. Initialization not completed successfully -> [Failure] with [NotReadyException]
         * 4. All checks pass -> [Success]
         */
        fun fromInternal(instance: UsercentricsSDKImpl?, readyResult: Result<*>?): SdkResult {
            // A null readyResult means initialization has not finished; a successful result yields
            // no error.
            val resultError: Throwable? = readyResult?.exceptionOrNull()

            return when {
                // The initialization error is checked first, so a failed initialization reports
                // its own cause even when no instance exists.
                resultError != null -> Failure(resultError)
                instance == null -> Failure(NotInitializedException())
                // An instance without a finished successful result still counts as not ready.
                readyResult != null && readyResult.isSuccess -> Success(instance)
                else -> Failure(NotReadyException())
            }
        }
    }
}
