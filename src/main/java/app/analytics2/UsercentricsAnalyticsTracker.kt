package app.analytics2

import app.services.ConsentSdk

import com.usercentrics.sdk.UsercentricsAnalyticsEventType

internal class UsercentricsAnalyticsTracker(
    val usercentricsSDK: ConsentSdk
): AnalyticsEventListener {

    /**
     * Forwards each event unchanged, with nothing filtered or buffered here.
     */
    override fun track(event: UsercentricsAnalyticsEventType) {
        usercentricsSDK.trackAnalyticsEvent(event)
    }
}
