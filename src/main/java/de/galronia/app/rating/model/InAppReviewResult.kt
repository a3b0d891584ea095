/*
 * Two-state outcome of an in-app review request, either success or error, carrying no data.
 */
package de.galronia.app.rating.model

sealed class InAppReviewResult {
    data object Success : InAppReviewResult()
    data object Error : InAppReviewResult()
}
