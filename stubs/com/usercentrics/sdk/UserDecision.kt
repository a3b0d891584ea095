// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.UserDecision (usercentrics, not served by
// Maven Central): the user's choice for one service.
package com.usercentrics.sdk

data class UserDecision(val serviceId: String, val consent: Boolean)
