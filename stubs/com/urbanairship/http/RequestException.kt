// Stand-in for the Airship SDK's com.urbanairship.http.RequestException (urbanairship-core, not
// served by Maven Central).
package com.urbanairship.http

class RequestException(message: String?, cause: Throwable? = null) : Exception(message, cause)
