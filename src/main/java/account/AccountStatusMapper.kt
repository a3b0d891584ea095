/*
 * Turns the HTTP response of an account status request into an AccountStatus. Any successful
 * response means the account is registered with email and password. A 400 response is resolved by
 * parsing its JSON error body and mapping the error key. Every other status code throws
 * IllegalArgumentException, so callers must handle failures for those codes.
 */
package account

import app.util.collections.peekErrorBody
import com.ixbefen.domain.mapper.BaseMapper
import retrofit2.Response
import de.galronia.app.data.common.failure.model.KeyDetailFailureResponseBody
import de.galronia.app.domain.account.model.AccountStatus
import com.google.gson.Gson
import app.mapper3.DefaultDispatcher

class AccountStatusMapper(
    private val gson: Gson,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<Response<Unit>, AccountStatus>(defaultDispatcher) {
    override suspend fun mapItem(item: Response<Unit>): AccountStatus {
        return if (item.isSuccessful) {
            AccountStatus.RegisteredWithEmailAndPassword
        } else if (item.code() == 400) {
            val responseBodyErrorJson = item.peekErrorBody()
            // A 400 response with no error body or a blank one fails here with
            // IllegalArgumentException, before any JSON parsing is attempted.
            require(!responseBodyErrorJson.isNullOrBlank()) {
                "Null or empty error bodies are not supported"
            }
            val errorBody =
                gson.fromJson(responseBodyErrorJson, KeyDetailFailureResponseBody::class.java)
            // The parsed body is handed to the key lookup below, which either returns a status or
            // throws.
            mapErrorToStatus(errorBody)
        } else {
            throw IllegalArgumentException("Cannot convert Response to ${AccountStatus::class.simpleName}")
        }
    }

    companion object {
        /**
         * Compares the error key with three fixed keys by exact string equality. Any other key
         * throws, so a new server error key needs its own branch here.
         */
        private fun mapErrorToStatus(responseBodyError: KeyDetailFailureResponseBody): AccountStatus {
            return when {
                "/dpl/cs/errors/no_credentials" == responseBodyError.key -> AccountStatus.CustomerNeedsToVerifyAccess
                "/dpl/cs/errors/email_not_exist" == responseBodyError.key -> AccountStatus.CustomerNeedsToRegisterEmail
                "/dpl/cs/errors/customer_number_not_exist" == responseBodyError.key -> AccountStatus.AccountDoesNotExists
                else -> throw IllegalArgumentException("Unsupported get email registration status ${responseBodyError.key}")
            }
        }
    }
}
