// Stands in for Firebase Performance Monitoring's Trace (com.google.firebase:firebase-perf), which
// no registry here serves. Callers only hold a reference of this type.
package com.google.firebase.perf.metrics

/** A performance trace of the Firebase Performance SDK. */
class Trace
