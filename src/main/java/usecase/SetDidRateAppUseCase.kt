/*
 * Holds the application repository whose setDidRateApp records that the app was rated.
 */
package usecase

class SetDidRateAppUseCase(val applicationRepository: ApplicationRepository)
