/*
 * Turns a Usercentrics service consent into the domain ServiceConsent, taking its templateId as
 * the service ID and its status as the acceptance flag. Each step is wrapped in a Result. Any
 * failure is logged and then thrown to the caller. A CancellationException first triggers a check
 * that the coroutine is still active.
 */
package consent3

import com.ixbefen.domain.mapper.BaseMapper
import com.usercentrics.sdk.UsercentricsServiceConsent
import de.galronia.app.domain.consent.model.ServiceConsent
import app.mapper3.DefaultDispatcher
import kotlinx.coroutines.ensureActive
import logging.Logger
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

class ServiceConsentMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<UsercentricsServiceConsent, ServiceConsent>(defaultDispatcher) {

    override suspend fun mapItem(item: UsercentricsServiceConsent): ServiceConsent {
        // A caught CancellationException is only rethrown if the coroutine itself was cancelled
        val serviceIdResult: Result<ServiceConsent.ServiceId> = try {
            // A blank or whitespace-only templateId such as "  " fails here with
            // IllegalArgumentException, which is logged and rethrown at the end.
            require(item.templateId.isNotBlank()) { "User consent ID cannot be blank" }
            Result.success(ServiceConsent.ServiceId(item.templateId))
        } catch (e: Throwable) {
            // If the surrounding coroutine was cancelled, ensureActive throws its own cancellation
            // here; otherwise the exception is kept as an ordinary failure.
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        val result: Result<ServiceConsent> = if (serviceIdResult.isSuccess) {
            try {
                val serviceId = serviceIdResult.getOrThrow()
                Result.success(ServiceConsent(serviceId = serviceId, isAccepted = item.status))
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        } else {
            val error = serviceIdResult.exceptionOrNull()
            if (error is CancellationException) coroutineContext.ensureActive()
            // The IllegalStateException fallback only covers exceptionOrNull returning null for a
            // failed Result.
            if (error != null) Result.failure(error) else Result.failure(IllegalStateException("Current state is failure without exception!"))
        }
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger.error(error, "There was a problem mapping the ${UsercentricsServiceConsent::class.simpleName} to a ${ServiceConsent::class.simpleName}")
        }
        if (result.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
        // Success returns the mapped consent; a failure, including a CancellationException from a
        // still-active coroutine, is thrown to the caller.
        return result.getOrThrow()
    }
}
