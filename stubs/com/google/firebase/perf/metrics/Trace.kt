// Stand-in for Firebase Performance Monitoring's com.google.firebase.perf.metrics.Trace
// (firebase-perf is not served by Maven Central). Only the type is used by the app.
package com.google.firebase.perf.metrics

class Trace
