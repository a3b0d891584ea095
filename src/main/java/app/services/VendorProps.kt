/*
 * Pairs a TCF vendor with two checked flags, one of them for legitimate interest.
 */
package app.services

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

data class VendorProps(
    val checked: Boolean,
    val legitimateInterestChecked: Boolean,
    val vendor: TCFVendor
)
