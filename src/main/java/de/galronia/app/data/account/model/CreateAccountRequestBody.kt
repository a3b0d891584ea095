package de.galronia.app.data.account.model

import com.google.gson.annotations.SerializedName as b_2

data class CreateAccountRequestBody(
        @b_2("newsletter_consent")
        val newsletterConsent: Boolean,

        @b_2("email")
        val email: String,

        @b_2("salutation")
        val salutation: String,

        @b_2("first_name")
        val firstName: String,

        @b_2("last_name")
        val lastName: String
) {
    // Hash and string form list the consent flag last, after the text fields.
    override fun hashCode(): Int {
        // All five constructor fields feed the hash, so two bodies equal under the generated
        // equals always hash alike. Reordering the steps changes the value but keeps that rule.
        var result = email.hashCode()
        result = result * 31 + salutation.hashCode()
        result = result * 31 + firstName.hashCode()
        result = result * 31 + lastName.hashCode()
        return result * 31 + newsletterConsent.hashCode()
    }

    override fun toString(): String =
            "CreateAccountRequestBody(email=$email, salutation=$salutation, firstName=$firstName, lastName=$lastName, newsletterConsent=$newsletterConsent)"
}
