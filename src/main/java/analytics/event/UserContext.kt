/*
 * Holds a config and three ids typed as Any?. The four-argument constructor stores the strings as
 * given, while the no-argument one fills the ids from DecayConfig.emptyValue() and config from
 * Defaults.instance.
 */
package analytics.event

import config.DecayConfig
import defaults.Defaults

class UserContext {
    val config: Any?
    val deviceId: Any?
    val sessionId: Any?
    val userId: Any?

    constructor(config: String?, deviceId: String?, sessionId: String?, userId: String?) {
        this.config = config
        this.deviceId = deviceId
        this.sessionId = sessionId
        this.userId = userId
    }

    constructor() {
        deviceId = DecayConfig.emptyValue()
        sessionId = DecayConfig.emptyValue()
        userId = DecayConfig.emptyValue()
        config = Defaults.instance
    }
}
