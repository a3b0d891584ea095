package resetpassword

import session.SessionRepository

/**
 * Asks the shop to mail a link for a new password. Used by the forgotten-password
 * screen (ResetPasswordRequest.kt), which sends the request through [repository].
 */
class ResetPasswordUseCase(val repository: SessionRepository)
