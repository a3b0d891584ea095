// Stand-in for the Usercentrics SDK's com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
// (usercentrics, not served by Maven Central): the translated labels of a settings' language.
package com.usercentrics.sdk.v2.translation.data

data class LegalBasisLocalization(val data: Map<String, String>? = null)
