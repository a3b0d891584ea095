package app.addtobasket

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Records the value as a custom key, without a crash event (used for the recommendations' image error). */
fun FirebaseCrashlytics.sendToCrashReportWithoutEvent(key: String, value: String) = setCustomKey(key, value)
