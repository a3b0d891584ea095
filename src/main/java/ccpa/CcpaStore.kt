/*
 * Contract for reading and changing stored CCPA data: a nullable opt-out flag, an active flag, and
 * a way to clear them.
 */
package ccpa

import com.usercentrics.ccpa.CCPAData

interface CcpaStore {

    fun getCcpaData(): CCPAData
    fun setOptOut(optOut: Boolean?)
    fun setActive(active: Boolean)
    fun clear()
}
