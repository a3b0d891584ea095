package apprating

/** Whether the confirmation asks for an app rating; the screen reads its repository. Used by CheckoutConfirmationFragment. */
class ShouldShowAppRatingBasedOnOrderCountUseCase(val appRatingRepository: AppRatingRepository)
