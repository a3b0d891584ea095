package apprating

/** Counts a placed order. Written from its caller (CheckOutConfirmationViewModel). */
class IncreaseOrderCountUseCase(private val appRatingRepository: AppRatingRepository) {
    operator fun invoke() = appRatingRepository.increaseOrderCount()
}
