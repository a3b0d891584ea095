// Stand-in for Tealium's com.tealium.core.Environment (tealium kotlin-core, not served by Maven
// Central).
package com.tealium.core

enum class Environment(val environment: String) {
    DEV("dev"),
    QA("qa"),
    PROD("prod");
}
