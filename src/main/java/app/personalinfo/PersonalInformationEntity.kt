/*
 * Customer personal details; the name fields and salutation are required, while birth date, email
 * and phone may be null.
 */
package app.personalinfo

import java.util.Date

data class PersonalInformationEntity(
    val customerNumber: String,
    val firstName: String,
    val lastName: String,
    val salutation: String,
    val dateOfBirth: Date?,
    val email: String?,
    val phoneNumber: String?,
)
