/*
 * Timber tree that forwards only error-level logs to sendLogUseCase, along with the first stack
 * frame outside the logging classes. Construction sets screen names on the monitor repository and
 * creates a private scope. log builds a LogParameter and launches the send on that scope, so the
 * caller never waits for delivery.
 */
package de.galronia.app.util

import android.util.Log
import de.galronia.app.domain.monitor.SendLogUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.monitor.MonitorRepositoryHolder
import timber.log.Timber

internal class MonitorTree(
    private val sendLogUseCase: SendLogUseCase,
    registerLoggerNameUseCase: MonitorRepositoryHolder,
    defaultDispatcher: CoroutineDispatcher
) : Timber.Tree() {

    private val scope: CoroutineScope

    init {
        // SupervisorJob keeps one failed send from cancelling later ones; limitedParallelism(1)
        // runs sends one at a time.
        scope = CoroutineScope(SupervisorJob() + defaultDispatcher.limitedParallelism(1))

        val simpleName: String = Timber::class.java.simpleName
        val monitorRepository = registerLoggerNameUseCase.monitorRepository
        monitorRepository.setScreenName(simpleName)

        val thisSimpleName = this::class.java.simpleName
        monitorRepository.setScreenName(thisSimpleName)
    }

    override fun isLoggable(priority: Int): Boolean {
        // Log.ERROR is 6, so only ERROR and ASSERT (7) reach log.
        return priority >= Log.ERROR
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        runCatching {
            // The new Throwable's trace begins inside this method; skipping logger classes leaves
            // the frame of the code that called Timber, or null if every frame is a logger class.
            val element = Throwable().stackTrace
                .firstOrNull {
                    it.className !in loggerClassNames
                }
            SendLogUseCase.LogParameter(priority, message, tag, t, element)
        }.mapCatching { parameter ->
            scope.launch {
                sendLogUseCase.execute(parameter)
            }
        }.onFailure { e ->
            // everything but a KotlinNullPointerException is passed on to the caller
            if (e !is KotlinNullPointerException) throw e
        }
    }

    companion object {
        /**
         * Exposed as a static field; list each class that forwards log calls here, or its frame
         * will be reported as the caller.
         */
        @JvmField
        val loggerClassNames = arrayListOf(
            // add all classes that prints logs
            Timber::class.java.name,
            Timber.DebugTree::class.java.name,
            Timber.Forest::class.java.name,
            Timber.Tree::class.java.name,
            MonitorTree::class.java.name
        )
    }
}
