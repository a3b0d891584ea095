package personalinfo

import app.domain.tvshowlist.UserRepository

/**
 * The signed-in user's personal information as a flow; the callers read it through [userRepository].
 * Used by AccountViewModel, HomeFragmentViewModel, RegisterForRenreZoDialogViewModel.
 */
class GetPersonalInformationFlowUseCase(val userRepository: UserRepository)
