// Stand-in for Tealium's com.tealium.core.TealiumConfig (tealium kotlin-core, not served by Maven
// Central): the account, profile and environment an instance tracks for.
package com.tealium.core

import android.app.Application

class TealiumConfig(
    val application: Application,
    val accountName: String,
    val profileName: String,
    val environment: Environment,
)
