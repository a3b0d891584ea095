package app.di.koin

import android.content.Context
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.error.NoDefinitionFoundException
import org.koin.core.scope.Scope

/**
 * Resolves the Android [Context] registered in this scope.
 *
 * @return Instance of Android [Context] received from Koin at runtime.
 * @throws MissingAndroidContextException if no [Context] definition can be found.
 */
fun Scope.androidContext(): Context {
    // Only NoDefinitionFoundException becomes MissingAndroidContextException; any other failure
    // from get propagates unchanged.
    return try {
        get<Context>(Context::class, null, null)
    } catch (e: NoDefinitionFoundException) {
        // The original exception is not passed on as the cause.
        throw MissingAndroidContextException(
            "Can't resolve Context instance. Please use androidContext()" +
                    " function in your KoinApplication configuration."
        )
    }
}
