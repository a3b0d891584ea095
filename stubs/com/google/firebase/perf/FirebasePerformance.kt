// Stand-in for Firebase Performance Monitoring's com.google.firebase.perf.FirebasePerformance
// (firebase-perf, not served by Maven Central): makes Traces that are kept in memory.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {
    @Volatile
    var isPerformanceCollectionEnabled: Boolean = true

    fun newTrace(traceName: String): Trace = Trace(traceName.trim())

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance

        @JvmStatic
        fun startTrace(traceName: String): Trace = instance.newTrace(traceName).also { it.start() }
    }
}
