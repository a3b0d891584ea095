/*
 * Holds a customer's name, contact and birth-date fields as one immutable value with structural
 * equality and copy support.
 */
package de.galronia.app.model

/**
 * Every field may be null; unset birth fields default to 1 January 1970 instead of null.
 */
data class Customer(
    val customerId: String? = null,
    val salutation: String? = null,
    val firstname: String? = null,
    val lastname: String? = null,
    val nickname: String? = null,
    val email: String? = null,
    val birthDay: Int? = 1,
    val birthMonth: Int? = 1,
    val birthYear: Int? = 1970,
    val title: String? = null,
    val mobilePhoneFirst: String? = null,
    val mobilePhoneLast: String? = null
)
