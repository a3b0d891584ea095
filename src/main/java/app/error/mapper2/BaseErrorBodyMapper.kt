package app.error.mapper2

import app.mapper3.DefaultDispatcher
import app.util.collections.peekErrorBody
import com.google.gson.Gson
import com.ixbefen.domain.mapper.BaseMapper
import retrofit2.Response
import de.galronia.app.domain.error.Error
import logging.Logger2
import kotlin.reflect.KClass

abstract class BaseErrorBodyMapper<ErrorBodyModel : Any, ResultingError : Error>(
    private val converter: Gson,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<Response<*>, ResultingError>(defaultDispatcher) {

    /**
     * A non-null reference which tells which type the http error body refers to.
     */
    abstract val errorType: KClass<ErrorBodyModel>

    /**
     * Custom validation rule to ensure the error body is well formed or not
     */
    abstract fun matches(errorBody: ErrorBodyModel): Boolean

    /**
     * A function which creates a new Error from a given ErrorBodyModel
     */
    abstract fun toError(errorBody: ErrorBodyModel): ResultingError

    @Throws(IllegalArgumentException::class)
    override suspend fun mapItem(x: Response<*>): ResultingError {
        // Every failure, including the IllegalArgumentExceptions thrown below, is logged and then
        // rethrown unchanged.
        return try {
            // A null peeked body leaves nothing to parse, so the mapping fails.
            x.peekErrorBody()?.let { body ->
                val errorBody = parseErrorBody(body)
                // A body that parses but fails the subclass rule is rejected instead of being
                // turned into an error.
                if (matches(errorBody)) toError(errorBody)
                else throw IllegalArgumentException("The error body model $errorBody is not valid")

            } ?: throw IllegalArgumentException("A null response cannot be mapped into ${errorType.simpleName}")
        } catch (t: Throwable) {
            Logger2.error(t, "Couldn't complete the ${errorType.simpleName} mapping!")
            throw t
        }
    }

    @Throws(IllegalArgumentException::class)
    fun parseErrorBody(rawBody: String): ErrorBodyModel {
        // Blank bodies are rejected before conversion, so the converter never receives empty or
        // whitespace-only input.
        if (rawBody.isBlank()) {
            throw IllegalArgumentException("An empty response cannot be mapped into ${errorType.simpleName}")
        }
        return rawBody.convertBody(errorType)
            ?: throw IllegalArgumentException("Not a errorBodyModel! $rawBody")
    }

    // Using the converter to deserialize the answer into an ErrorBodyModel
    private fun <T : Any> String.convertBody(b: KClass<T>) = try {
        converter.fromJson(this, b.java) as T?
    } catch (t: Throwable) {
        // A conversion failure is logged and turned into null, which parseErrorBody reports as
        // IllegalArgumentException.
        Logger2.error(t, "Could not map from ${this} to ${b.simpleName}")
        null
    }
}
