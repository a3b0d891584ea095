package apprating

/** Whether the confirmation asks for an app rating; the screen reads its repository. Written from its caller (CheckoutConfirmationFragment). */
class ShouldShowAppRatingBasedOnOrderCountUseCase(val appRatingRepository: AppRatingRepository)
