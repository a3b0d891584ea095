// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.models.settings.UsercentricsConsentAction
// (usercentrics, not served by Maven Central): how a consent was given.
package com.usercentrics.sdk.models.settings

enum class UsercentricsConsentAction {
    ACCEPT_ALL_SERVICES,
    DENY_ALL_SERVICES,
    ESSENTIAL_CHANGE,
    INITIAL_PAGE_LOAD,
    NON_EU_REGION,
    SESSION_RESTORED,
    TCF_STRING_CHANGE,
    UPDATE_SERVICES;
}
