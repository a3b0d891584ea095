package de.galronia.app.domain.tracking.firebaseperformance

/** The steps of a Firebase performance trace. */
enum class FirebaseTraceState {
    INIT,
    START,
    STOP,
    SUCCESS,
    FAILURE,
    ERROR,
}
