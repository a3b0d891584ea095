package app.addtobasket

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Written from its caller (the recommendations' image error): records the value as a custom key, without a crash event. */
fun FirebaseCrashlytics.sendToCrashReportWithoutEvent(key: String, value: String) = setCustomKey(key, value)
