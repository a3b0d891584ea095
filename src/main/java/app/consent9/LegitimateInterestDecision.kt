package app.consent9

/**
 * An interface to store consent decision and legitimate interest for any subject.
 */
interface LegitimateInterestDecision : ConsentDecision {
    /** The decision for legitimate interest of the subject identified by [id]. */
    val legitimateInterestConsent: Boolean?
}
