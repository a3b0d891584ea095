/*
 * Follows a show through the fragment's view model once an account status check succeeds.
 */
package de.galronia.app.zenvivel.feed

import app.account.status.CheckAccountStatusContract.CheckAccountStatusResult

class FollowResultHandler(
    private val fragment: StreamsFeedFragment
) : (CheckAccountStatusResult.Success<*>) -> Unit {

    override fun invoke(result: CheckAccountStatusResult.Success<*>) {
        // The result's information must be the show id string, or the cast throws.
        fragment.viewModel.followByShowId(result.information as String)
    }
}
