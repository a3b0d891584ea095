package app.consent.ui

// The family is only checked for null, not kept
class PredefinedUIFont(family: String, val fontSize: Int) {
    /**
     * The empty companion lets extension functions be called on the type name.
     */
    companion object
}
