/*
 * Holds the fields of an account-creation request for Gson to serialize, each under the snake_case
 * JSON key its annotation names, while the generated equals still compares all five fields.
 */
package de.galronia.app.data.account.model

import com.google.gson.annotations.SerializedName

data class CreateAccountRequestBody(
        @SerializedName("newsletter_consent")
        val newsletterConsent: Boolean,

        @SerializedName("email")
        val email: String,

        @SerializedName("salutation")
        val salutation: String,

        @SerializedName("first_name")
        val firstName: String,

        @SerializedName("last_name")
        val lastName: String
) {
    // Hash and string form list the consent flag last, after the text fields.
    override fun hashCode(): Int {
        // Folds each field in with a multiplier of 31, and because every field that equals
        // compares takes part, equal bodies always hash alike.
        var result = email.hashCode()
        result = result * 31 + salutation.hashCode()
        result = result * 31 + firstName.hashCode()
        result = result * 31 + lastName.hashCode()
        return result * 31 + newsletterConsent.hashCode()
    }

    override fun toString(): String =
            "CreateAccountRequestBody(email=$email, salutation=$salutation, firstName=$firstName, lastName=$lastName, newsletterConsent=$newsletterConsent)"
}
