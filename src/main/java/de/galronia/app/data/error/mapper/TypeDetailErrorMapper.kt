/*
 * Maps error bodies of the type-and-detail shape to domain Errors, picking the mapper whose code
 * matches the body's type. Gson and the dispatcher go to BaseErrorBodyMapper, and
 * TypeDetailErrorResponseBody is exposed as the errorType. Each subclass supplies an errorCode and
 * a toError.
 */
package de.galronia.app.data.error.mapper

import de.galronia.app.data.error.model.TypeDetailErrorResponseBody
import de.galronia.app.domain.error.Error
import app.mapper3.DefaultDispatcher
import kotlin.reflect.KClass
import app.error.mapper2.BaseErrorBodyMapper
import com.google.gson.Gson

abstract class TypeDetailErrorMapper(gson: Gson, defaultDispatcher: DefaultDispatcher) :
    BaseErrorBodyMapper<TypeDetailErrorResponseBody, Error>(gson, defaultDispatcher) {

    abstract val errorCode: String

    override val errorType: KClass<TypeDetailErrorResponseBody>
        get() = TypeDetailErrorResponseBody::class

    override fun matches(errorBody: TypeDetailErrorResponseBody): Boolean {
        // The match ignores case, so a body type of "basketnotfound" matches the code
        // "BasketNotFound".
        return errorCode.equals(errorBody.type, ignoreCase = true)
    }

    class BasketNotFoundMapper(
        gsonInstance: Gson,
        defaultDispatcher: DefaultDispatcher
    ) : TypeDetailErrorMapper(gsonInstance, defaultDispatcher) {
        override val errorCode = "BasketNotFound"
        override fun toError(errorBody: TypeDetailErrorResponseBody): Error {
            // Returns the same object for every match, and the body's message is dropped.
            return Error.Basket.RemoteBasketNotFoundException
        }
    }
}
