package app.account

import de.galronia.app.domain.account.model.Account
import kotlinx.coroutines.flow.Flow

interface AccountService {
    /**
     * A successful result may carry a null account, which callers must handle.
     */
    suspend fun fetchAccount(email: String): Flow<Result<Account?>>
    suspend fun storeAccount(account: Account): Flow<Result<Account>>
}
