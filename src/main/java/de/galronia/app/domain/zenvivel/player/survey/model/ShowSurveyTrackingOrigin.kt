package de.galronia.app.domain.zenvivel.player.survey.model

/**
 * What happened to the show survey; the tracking mapper sends view, submit and close events in
 * this order.
 */
enum class ShowSurveyTrackingOrigin {
    VIEW,
    SUBMIT,
    CLOSE
}
