/*
 * Single callback that hands a Usercentrics analytics event on for tracking.
 */
package app.analytics2

import com.usercentrics.sdk.UsercentricsAnalyticsEventType

interface AnalyticsEventListener {

    fun track(event: UsercentricsAnalyticsEventType)
}
