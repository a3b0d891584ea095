/*
 * Holds a customer id and a user name, both nullable and defaulting to null.
 */
package de.galronia.app.zenvivel.common.model

data class CustomerIdAndUserName(
    val customerId: String? = null,
    val userName: String? = null
)
