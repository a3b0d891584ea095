package app.error.mapper2

import app.mapper3.DefaultDispatcher
import app.reflect.property.ReflectMember
import errorbody.peekErrorBody
import com.ixbefen.domain.mapper.BaseMapper
import api.ApiResponse
import de.galronia.app.domain.error.Error
import jvmmapping.mapToJvm
import logging.Logger2
import reporting.ErrorReporter

abstract class BaseErrorBodyMapper<ErrorBodyModel, ResultingError : Error>(
    private val converter: ErrorReporter,
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<ApiResponse<*>, ResultingError>(defaultDispatcher) {

    /**
     * A non-null reference which tells which type the http error body refers to.
     */
    abstract fun errorType(): ReflectMember<ErrorBodyModel>

    /**
     * Custom validation rule to ensure the error body is well formed or not
     */
    abstract fun isValidErrorBody(body: ErrorBodyModel): Boolean

    /**
     * A function which creates a new Error from a given ErrorBodyModel
     */
    abstract fun toError(body: ErrorBodyModel): ResultingError

    @Throws(IllegalArgumentException::class)
    override suspend fun mapItem(x: ApiResponse<*>): ResultingError {
        // Every failure, including the IllegalArgumentExceptions thrown below, is logged and then
        // rethrown unchanged.
        return try {
            // A null peeked body leaves nothing to parse, so the mapping fails.
            peekErrorBody(x)?.let { body ->
                val errorBody = parseErrorBody(body)
                // A body that parses but fails the subclass rule is rejected instead of being
                // turned into an error.
                if (isValidErrorBody(errorBody)) toError(errorBody)
                else throw IllegalArgumentException("The error body model $errorBody is not valid")

            } ?: throw IllegalArgumentException("A null response cannot be mapped into ${errorType().description}")
        } catch (t: Throwable) {
            Logger2.Default.error(t, "Couldn't complete the ${errorType().description} mapping!")
            throw t
        }
    }

    @Throws(IllegalArgumentException::class)
    fun parseErrorBody(rawBody: String): ErrorBodyModel {
        // Blank bodies are rejected before conversion, so the converter never receives empty or
        // whitespace-only input.
        if (rawBody.isBlank()) {
            throw IllegalArgumentException("An empty response cannot be mapped into ${errorType().description}")
        }
        return rawBody.convertBody(errorType())
            ?: throw IllegalArgumentException("Not a errorBodyModel! $rawBody")
    }

    // Using the converter to deserialize the answer into an ErrorBodyModel
    private fun <T> String.convertBody(b: ReflectMember<T>) = try {
        converter.convert(b.mapToJvm(), this) as T?
    } catch (t: Throwable) {
        // A conversion failure is logged and turned into null, which parseErrorBody reports as
        // IllegalArgumentException.
        Logger2.Default.error(t, "Could not map from ${this} to ${b.description}")
        null
    }
}
