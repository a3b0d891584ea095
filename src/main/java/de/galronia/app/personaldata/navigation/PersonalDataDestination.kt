package de.galronia.app.personaldata.navigation

/** The destinations of the personal data screen's own NavHost, by route. */
enum class PersonalDataDestination(val route: String) {
    PERSONAL_DATA("personal_data"),
    CHANGE_EMAIL("change_email"),
    CHANGE_PASSWORD("change_password"),
}
