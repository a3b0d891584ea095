package usecase

/**
 * The app-rating flags the rating use cases read and write.
 */
interface ApplicationRepository {
    /** Returns whether the rating flow was launched before, and marks it as launched. */
    fun getAndUpdateIsAppRatingFlowAlreadyLaunched(): Boolean

    fun setDidRateApp()
}
