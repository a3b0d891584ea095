// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.models.common.UsercentricsLoggerLevel
// (usercentrics, not served by Maven Central).
package com.usercentrics.sdk.models.common

enum class UsercentricsLoggerLevel { NONE, ERROR, WARNING, DEBUG }
