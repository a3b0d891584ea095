/*
 * Implements the analytics listener by forwarding each event, unchanged, to the track call of the
 * given UsercentricsSDK instance.
 */
package app.analytics2

import com.usercentrics.sdk.UsercentricsAnalyticsEventType
import com.usercentrics.sdk.UsercentricsSDK

internal class UsercentricsAnalyticsTracker(
    val usercentricsSDK: UsercentricsSDK
): AnalyticsEventListener {

    override fun track(event: UsercentricsAnalyticsEventType) {
        usercentricsSDK.track(event)
    }
}
