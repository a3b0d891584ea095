/*
 * Parses a raw string into an AccountIdentifier, trying an email first and falling back to a
 * customer number. If building or validating the Email throws, that error is dropped and
 * CustomerNumber(item) is tried; if that also throws, the error is logged and rethrown from
 * getOrThrow.
 */
package account.ui.mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.account.model.CustomerNumber
import de.galronia.app.domain.common.model.Email
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class EmailOrCustomerNumberMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<String, AccountIdentifier>(defaultDispatcher) {

    // A cancellation of the calling coroutine is rethrown instead of being treated as a mapping failure.
    override suspend fun mapItem(item: String): AccountIdentifier {
        // The Email is constructed before validate runs, so a throw from either step sends the
        // input on to the customer-number attempt.
        var result: Result<AccountIdentifier> = try {
            Result.success(AccountIdentifier.WithEmail(Email(item).also { Email.validate(item) }))
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        if (result.exceptionOrNull() != null) {
            if (result.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
            result = try {
                Result.success(
                    AccountIdentifier.WithCustomerNumber(
                        CustomerNumber(item),
                    ),
                )
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        }
        // Only a failure of both attempts reaches here, and the error is the one from
        // CustomerNumber.
        val error = result.exceptionOrNull()
        if (error != null) {
            if (error is CancellationException) coroutineContext.ensureActive()
            Logger2.e(
                error,
                "The String $item is not an ${AccountIdentifier::class.simpleName}",
            )
        }
        if (result.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
        // Returns the identifier on success; otherwise rethrows the customer-number error to the
        // caller.
        return result.getOrThrow()
    }
}
