package apprating

/** Counts a placed order. Used by CheckOutConfirmationViewModel. */
class IncreaseOrderCountUseCase(private val appRatingRepository: AppRatingRepository) {
    operator fun invoke() = appRatingRepository.increaseOrderCount()
}
