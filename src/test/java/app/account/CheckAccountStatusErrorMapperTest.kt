/*
 * Checks that the account-status error mapper turns Error.Connection into a Connection state and
 * any other throwable into Unknown. Both states keep the account identifier and the boolean passed
 * in first.
 */
package app.account

import app.account.mapper.CheckAccountStatusErrorMapper
import app.account.mapper.CheckAccountStatusErrorMapper.IsFromAccountAndAccountIdentifierAndThrowable
import de.galronia.app.account.model.CheckAccountStatusUiState
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.error.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckAccountStatusErrorMapperTest {

    @Test
    fun connectionErrorsCanBeRetriedEverythingElseIsUnknown() = runBlocking {
        // With Dispatchers.Unconfined, the mapping runs inside the runBlocking thread.
        val mapper = CheckAccountStatusErrorMapper(Dispatchers.Unconfined)
        val id = AccountIdentifier.WithEmail(Email("anna@example.org"))

        // The true flag given here comes back as the second value of the Connection state.
        val offline = mapper.map(IsFromAccountAndAccountIdentifierAndThrowable(true, id, Error.Connection))
        assertEquals(CheckAccountStatusUiState.Error.Connection(id, true), offline)
        // A connection error is marked retryable.
        assertEquals(true, offline.isRetryable)

        // Any throwable other than Error.Connection maps to Unknown, with the false flag kept.
        val other = mapper.map(IsFromAccountAndAccountIdentifierAndThrowable(false, id, IllegalStateException("boom")))
        assertEquals(CheckAccountStatusUiState.Error.Unknown(id, false), other)
    }
}
