// Stands in for Firebase Performance Monitoring's Trace (com.google.firebase:firebase-perf), which
// no registry here serves: a named trace that records its start and stop times, attributes and
// metrics in memory; nothing is uploaded.
package com.google.firebase.perf.metrics

/** A performance trace of the Firebase Performance SDK. */
class Trace internal constructor(val name: String) {
    private val attributes = LinkedHashMap<String, String>()
    private val metrics = LinkedHashMap<String, Long>()
    var startTimeMillis: Long = 0L
        private set
    var stopTimeMillis: Long = 0L
        private set

    /** Starts the trace once; a second start is ignored like in the SDK. */
    fun start() {
        if (startTimeMillis == 0L) startTimeMillis = System.currentTimeMillis()
    }

    /** Stops a started trace once; stopping an unstarted or stopped trace is ignored. */
    fun stop() {
        if (startTimeMillis != 0L && stopTimeMillis == 0L) stopTimeMillis = System.currentTimeMillis()
    }

    fun putAttribute(attribute: String, value: String) {
        if (stopTimeMillis == 0L) attributes[attribute] = value
    }

    fun getAttribute(attribute: String): String? = attributes[attribute]
    fun getAttributes(): Map<String, String> = attributes.toMap()

    fun incrementMetric(metricName: String, incrementBy: Long) {
        if (startTimeMillis != 0L && stopTimeMillis == 0L) metrics[metricName] = (metrics[metricName] ?: 0L) + incrementBy
    }

    fun getLongMetric(metricName: String): Long = metrics[metricName] ?: 0L
}
