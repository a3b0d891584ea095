// Stand-in for Shipbook's io.shipbook.shipbooksdk.Models.User (shipbooksdk, not served by Maven
// Central): the user a log session is tagged with.
package io.shipbook.shipbooksdk.Models

data class User(
    val userId: String,
    val userName: String? = null,
    val fullName: String? = null,
    val email: String? = null,
    val phoneNumber: String? = null,
    val additionalInfo: Map<String, String>? = null
)
