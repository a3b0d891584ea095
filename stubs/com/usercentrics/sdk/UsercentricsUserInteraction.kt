// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.UsercentricsUserInteraction (usercentrics,
// not served by Maven Central).
package com.usercentrics.sdk

enum class UsercentricsUserInteraction { ACCEPT_ALL, DENY_ALL, GRANULAR, NO_INTERACTION }
