package de.galronia.app.domain.cohort.model

/**
 * The personalisation cohorts the app reacts to; [value] is the alias the backend and the local
 * store use. Customers in the SCOM cohort start on the streams tab.
 */
enum class CohortAlias(val value: String) {
    SCOM("scom")
}
