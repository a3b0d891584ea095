// Stand-in for the Usercentrics SDK's com.usercentrics.ccpa.CCPAData (usercentrics, not served by
// Maven Central): the CCPA opt-out state and its US Privacy string.
package com.usercentrics.ccpa

data class CCPAData(
    val version: Int,
    val noticeGiven: Boolean?,
    val optedOut: Boolean?,
    val lspact: Boolean?
) {
    /** The US Privacy string: version, then Y/N/- for notice, opt-out and LSPA coverage. */
    fun toUSPString(): String = "$version${flag(noticeGiven)}${flag(optedOut)}${flag(lspact)}"

    private fun flag(value: Boolean?) = when (value) { true -> "Y"; false -> "N"; null -> "-" }
}
