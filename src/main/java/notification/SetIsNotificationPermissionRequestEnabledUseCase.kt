package notification

import usecase.ApplicationRepository

/**
 * Holds the application repository where the notification permission request flag is kept.
 */
class SetIsNotificationPermissionRequestEnabledUseCase(private val applicationRepository: ApplicationRepository)
