package registration

/** The account-creation events a registration tracker reports (RegistrationEventsTrackingDelegate). */
interface CreateAccountSuspendCallback {
    suspend fun trackCreateAccountRequest()
    suspend fun trackCreateAccountSuccess()
    suspend fun trackCreateAccountHttpError(error: Throwable)
}
