package de.galronia.app.personaldata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.galronia.app.domain.application.usecase.CleanUpTheAppUseCase
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.user.usecase.DeleteUserAccountUseCase
import de.galronia.app.domain.user.usecase.GetUserDetailsUseCase
import de.galronia.app.tracking.screen.ScreenTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.personaldata.mapping.PersonalDataErrorMapper
import app.personaldata.mapping.PersonalInformationMapper

/**
 * Owns the personal-data screen state; loading starts as soon as an instance is created.
 */
class PersonalDataViewModel(
    private val getUserDetailsUseCase: GetUserDetailsUseCase,
    private val deleteUserAccountUseCase: DeleteUserAccountUseCase,
    private val cleanUpTheAppUseCase: CleanUpTheAppUseCase,
    private val userDetailsPersonalInformationToMyPersonalDetailsCompleteUiStateMapper: PersonalInformationMapper,
    private val throwableToPersonalDetailsErrorUiStateMapper: PersonalDataErrorMapper,
    override val trackScreenUseCase: TrackScreenUseCase
) : ViewModel(), ScreenTracker {
    /**
     * Tied to viewModelScope so screen tracking work is cancelled together with this ViewModel.
     */
    override val coroutineScope: CoroutineScope = viewModelScope

    private val mutableUiState: MutableStateFlow<PersonalDataState> =
        MutableStateFlow(PersonalDataState.PersonalDataIdleState)

    /**
     * Read-only view; only this class moves the state.
     */
    val uiState: StateFlow<PersonalDataState> = mutableUiState

    init {
        fetchUserDetails()
    }

    override val screen: Screen
        get() = Screen.PersonalData

    private fun fetchUserDetails() {
        viewModelScope.launch {
            // Loading is published before the user-details call, so observers leave idle before
            // any result arrives.
            mutableUiState.update {
                PersonalDataState.PersonalDataLoadingState
            }
            try {
                mutableUiState.update {
                    PersonalDataState.PersonalDataDataFetchedState(
                        userDetails = userDetailsPersonalInformationToMyPersonalDetailsCompleteUiStateMapper.map(
                            getUserDetailsUseCase()
                        )
                    )
                }
            } catch (e: Throwable) {
                // Any failure, including one from the mapping step, ends in an error state instead
                // of staying in loading.
                mutableUiState.update {
                    e.toErrorState()
                }
            }
        }
    }

    // Falls back to a fixed error state when the mapper itself fails.
    private suspend fun Throwable.toErrorState(): PersonalDataState.PersonalDataErrorState = try {
        throwableToPersonalDetailsErrorUiStateMapper.map(this)
    } catch (mapperThrowable: Throwable) {
        PersonalDataState.PersonalDataErrorState.PersonalDataDeletionFailedState
    }
}
