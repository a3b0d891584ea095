package de.galronia.app.domain.zenvivel.player.survey.model

/** Which survey interaction a tracking event reports. */
enum class ShowSurveyTrackingOrigin {
    VIEW,
    SUBMIT,
    CLOSE,
}
