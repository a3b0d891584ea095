/*
 * Sends log entries through a SendLogUseCase resolved from Koin. logError builds an error-priority
 * parameter tagged with the given class's simple name and passes it to send.
 */
package de.galronia.app.domain.util

import de.galronia.app.domain.monitor.SendLogUseCase
import app.monitor.MonitorRepositoryHolder
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlin.reflect.KClass

object LogUtils : KoinComponent {
    /**
     * Runs on first access to the object, so Koin must already be started by then.
     */
    init {
        val repositoryHolder: MonitorRepositoryHolder = get()
        val repository = repositoryHolder.monitorRepository
        repository.setScreenName(LogUtils::class.java.simpleName)
    }

    suspend fun logError(error: Throwable, message: String, zClass: KClass<*>) {
        // 6 is the error priority
        val param = SendLogUseCase.LogParameter(
            6,
            message,
            zClass.java.simpleName,
            error,
            null
        )

        send(param)
    }

    suspend fun send(param: SendLogUseCase.LogParameter) {
        // Resolved from Koin on every call rather than cached.
        val sendLogUseCase: SendLogUseCase = get()
        try {
            sendLogUseCase.execute(param)
        } catch (t: Throwable) {
            // Failures while sending a log entry are ignored
        }
    }
}
