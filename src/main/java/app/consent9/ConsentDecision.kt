package app.consent9

/** An interface to store consent decision for any subject. */
interface ConsentDecision {
    /** Current selected consent decision for the given [id]. */
    val consent: Boolean?
    /** Identifier of subject. */
    val id: Int
}
