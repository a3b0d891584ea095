/*
 * Turns account-related inputs into the complete account screen state, running as a BaseMapper on
 * the injected dispatcher. mapItem builds a version label from a string resource and copies the
 * two feature flags. Optional personal information goes to the injected ProfileMapper through
 * toPersonalInformationUiModel. Failures from that mapper are logged and rethrown, so a failed
 * profile mapping fails the whole state mapping.
 */
package de.galronia.app.account.mapper

import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.account.model.AccountUiState
import de.galronia.app.account.model.ProfileUiModel
import de.galronia.app.domain.user.model.UserDetails
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger
import app.account.mapper.ProfileMapper
import kotlin.coroutines.cancellation.CancellationException

/**
 * Maps the personal information and additional account information to the [AccountUiState.Complete] state.
 */
class AccountInformationToCompleteAccountUiStateMapper(
    private val context: Context,
    private val personalInformationToProfileUiModelMapper: ProfileMapper,
    defaultDispatcher: CoroutineDispatcher,
) : BaseMapper<AccountInformationToCompleteAccountUiStateMapper.AccountInformation, AccountUiState.Complete>(
    defaultDispatcher
) {

    /**
     * Input bundle for mapItem; a null personalInformation yields a complete state whose profile
     * model is null.
     */
    data class AccountInformation(
        val personalInformation: UserDetails.PersonalInformation?,
        val isPaymentMethodsEnabled : Boolean,
        val isOpenInvoicesEnabled: Boolean,
        val versionName: String = "3.37.0",
        val buildNumber: Int,
    )

    override suspend fun mapItem(item: AccountInformation): AccountUiState.Complete {
        val input = item
        val appVersionName = input.versionName
        /**
         * versionName and buildNumber are passed as format arguments in that order, so the
         * resource text decides how they appear in the label.
         */
        val appVersion = context.getString(R.string.account_app_version_title, appVersionName, input.buildNumber)

        return AccountUiState.Complete(
            profileUiModel = input.personalInformation?.let { toPersonalInformationUiModel(it) },
            versionLabel = appVersion,
            isPaymentMethodsEnabled = input.isPaymentMethodsEnabled,
            isOpenInvoicesEnabled =  input.isOpenInvoicesEnabled
        )
    }

    suspend fun toPersonalInformationUiModel(information: UserDetails.PersonalInformation): ProfileUiModel {
        return try {
            personalInformationToProfileUiModelMapper.map(information)
        } catch (t: Throwable) {
            // A cancelled coroutine rethrows its own cancellation here without logging
            if (t is CancellationException) {
                // ensureActive throws the coroutine's own cancellation if it has been cancelled,
                // skipping the log. A CancellationException raised while the coroutine is still
                // active falls through and is logged like any other error.
                currentCoroutineContext().ensureActive()
            }
            Logger.ErrorLogger.e(t, "Error mapping personal information to profile UI model")
            throw t
        }
    }
}
