// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.UsercentricsAnalyticsEventType
// (usercentrics, not served by Maven Central).
package com.usercentrics.sdk

enum class UsercentricsAnalyticsEventType {
    CMP_SHOWN,
    ACCEPT_ALL_FIRST_LAYER,
    DENY_ALL_FIRST_LAYER,
    SAVE_FIRST_LAYER,
    ACCEPT_ALL_SECOND_LAYER,
    DENY_ALL_SECOND_LAYER,
    SAVE_SECOND_LAYER,
    IMPRINT_LINK,
    MORE_INFORMATION_LINK,
    PRIVACY_POLICY_LINK;
}
