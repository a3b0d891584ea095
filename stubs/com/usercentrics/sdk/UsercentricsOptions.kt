// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.UsercentricsOptions (usercentrics, not
// served by Maven Central): the settings id a consent manager is set up with.
package com.usercentrics.sdk

import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

data class UsercentricsOptions @JvmOverloads constructor(
    val settingsId: String = "",
    val defaultLanguage: String = "",
    val version: String = "latest",
    val timeoutMillis: Long = 10_000L,
    val loggerLevel: UsercentricsLoggerLevel = UsercentricsLoggerLevel.NONE,
    val ruleSetId: String = ""
)
