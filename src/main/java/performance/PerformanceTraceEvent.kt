package performance

import de.galronia.app.domain.tracking.firebaseperformance.FirebaseTraceState
import de.galronia.app.domain.tracking.screen.Screen

/** A product view screen's Firebase performance trace step, with the error that ended it if any. */
typealias PerformanceTraceEvent = Triple<Screen.ProductView, FirebaseTraceState, Throwable?>
