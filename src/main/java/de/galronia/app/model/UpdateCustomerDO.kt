/*
 * Customer update data; only email is required, and the other fields default to null.
 */
package de.galronia.app.model

data class UpdateCustomerDO(
        val email: String,
        val mobilePhone: String? = null,
        val newPassword: String? = null,
        val oldPassword: String? = null
)
