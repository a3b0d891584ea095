/*
 * Sorts Retrofit HTTP failures by request kind, each subclass wrapping the failed Response for
 * matching with when.
 */
package de.galronia.app.data.renrezo.model

import retrofit2.Response
import retrofit2.HttpException

sealed class RenreZoHttpException : HttpException {
    data class Registration(val response: Response<*>) : RenreZoHttpException(response) {
        /**
         * Empty companion lets code add extension functions on Registration.Companion.
         */
        companion object
    }

    data class Confirmation(val response: Response<*>) : RenreZoHttpException(response)

    constructor() : super(null)
    constructor(response: Response<*>) : super(response)
}
