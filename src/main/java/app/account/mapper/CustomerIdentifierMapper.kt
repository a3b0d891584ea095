/*
 * Turns navigation arguments back into a domain AccountIdentifier by parsing the identifier
 * string. A string for which parse returns null raises IllegalArgumentException naming both types
 * and the offending value.
 */
package app.account.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.model.CustomerIdentifierNavArgs
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.CoroutineDispatcher

class CustomerIdentifierMapper @Inject constructor(
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<CustomerIdentifierNavArgs, AccountIdentifier>(defaultDispatcher) {
    override suspend fun mapItem(item: CustomerIdentifierNavArgs): AccountIdentifier {
        // Any exception from parse is rethrown unchanged, except for a cancellation: when the
        // coroutine's job is already cancelled, ensureActive throws the coroutine's own
        // cancellation exception instead.
        val accountIdentifier = try {
            AccountIdentifier.parse(item.identifier)
        } catch (e: Throwable) {
            // Let a cancelled coroutine surface its own cancellation first
            if (e is CancellationException) coroutineContext.ensureActive()
            throw e
        }
        return accountIdentifier ?: throw IllegalArgumentException(
            "Couldn't get ${AccountIdentifier::class.simpleName} from passed ${CustomerIdentifierNavArgs::class.simpleName} ${item.identifier}"
        )
    }
}
