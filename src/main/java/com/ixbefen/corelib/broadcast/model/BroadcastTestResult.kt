/*
 * Reports broadcast test state as ongoing progress, completion with recommended settings, or
 * failure with an optional cause. Every state carries the current progress.
 */
package com.ixbefen.corelib.broadcast.model

sealed class BroadcastTestResult {

    companion object

    data class Progress(
        val currentProgress: Float,
    ) : BroadcastTestResult()

    data class Finished(
        val currentProgress: Float,
        val broadcastRecommendedConfiguration: BroadcastRecommendedConfiguration,
    ) : BroadcastTestResult()

    data class Failure(
        val currentProgress: Float,
        val exception: Throwable?,
    ) : BroadcastTestResult()

}
