/*
 * Loads the user's personal information, deletes the account and tracks the screen, publishing
 * outcomes into one StateFlow that the screen observes. Each call launches in viewModelScope, and
 * fetch and delete each overwrite the state when they finish, so whichever completes last decides
 * what is shown. Nothing loads on construction; the state stays idle until fetchUserDetails or
 * deleteUserAccount is called.
 */
package de.galronia.app.personaldata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.application.usecase.CleanUpTheAppUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.domain.user.usecase.DeleteUserAccountUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class PersonalDataViewModel(
    private val trackScreenUseCase: TrackScreenUseCase,
    private val userDetailsUseCase: GetUserDetailsUseCase,
    private val deleteUserAccountUseCase: DeleteUserAccountUseCase,
    private val cleanUpTheAppUseCase: CleanUpTheAppUseCase,
    private val userDetailsMapper: BaseMapper<UserDetails.PersonalInformation, PersonalDataState.Complete>,
) : ViewModel() {

    /**
     * Idle is the state until the first fetch or delete finishes.
     */
    private val mutableUiState = MutableStateFlow<PersonalDataState>(PersonalDataState.PersonalDataIdleState)
    val uiState: StateFlow<PersonalDataState> = mutableUiState.asStateFlow()

    fun trackScreen() {
        viewModelScope.launch {
            // A tracking failure is only logged and never changes the UI state.
            runCatching { trackScreenUseCase.execute(Screen.PersonalData) }
                .onFailure { Timber.e(it, "Could not track screen: ${Screen.PersonalData}.") }
        }
    }

    fun fetchUserDetails() {
        viewModelScope.launch {
            // The state is set once, after the whole chain finishes: a failure in either the use
            // case or the mapper becomes the load-failed error, and success becomes the mapped
            // Complete state.
            mutableUiState.value = runCatching {
                userDetailsUseCase.execute()
            }.mapCatching { details ->
                userDetailsMapper.map(details.personalInformation)
            }.onFailure { throwable ->
                Timber.e(throwable, "There was an error fetching the user details.")
            }.getOrElse { throwable ->
                throwable.toErrorState()
            }
        }
    }

    fun deleteUserAccount() {
        viewModelScope.launch {
            // The app is cleaned up only after the deletion request succeeds.
            // Deleted is published only when deletion and cleanup return normally; any failure yields
            // the deletion-failed error instead.
            mutableUiState.value = runCatching {
                deleteUserAccountUseCase.execute()
            }.mapCatching {
                // mapCatching turns an exception thrown by cleanup into a failure, so it reaches
                // getOrElse rather than escaping the coroutine.
                cleanUpTheAppUseCase.execute()
            }.map {
                // A plain map is enough here because returning the constant cannot throw.
                PersonalDataState.PersonalDataDeletedState
            }.getOrElse { throwable ->
                Timber.e(throwable, "There was an error when deleting user account.")
                PersonalDataState.PersonalDataErrorState.PersonalDataDeletionFailedState
            }
        }
    }

    /**
     * Every throwable, whatever its type, maps to the same load-failed error.
     */
    private suspend fun Throwable.toErrorState(): PersonalDataState =
        PersonalDataState.PersonalDataErrorState.PersonalDataLoadFailedState
}
