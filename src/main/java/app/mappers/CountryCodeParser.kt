package app.mappers

import android.content.Context
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.util.locale.CountryUiConfiguration
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class CountryCodeParser(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<String, CountryCodeRawValue>(defaultDispatcher) {

    /**
     * Tries an exact raw value first, then a localized label; if neither matches, the fallback's
     * NoSuchElementException is thrown.
     */
    override suspend fun mapItem(model: String): CountryCodeRawValue {
        var result: Result<CountryCodeRawValue> = try {
            // try to parse from CountryCodeRawValue (its raw value or its code, as addresses carry it)
            Result.success(CountryCodeRawValue.entries.first { it.rawValue == model || it.value == model })
        } catch (e: Throwable) {
            // a cancellation is rethrown when the coroutine is no longer active
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        val error = result.exceptionOrNull()
        // The first failure is discarded here. A label only matches in the locale the Context
        // currently resolves to.
        if (error != null) {
            if (error is CancellationException) coroutineContext.ensureActive()
            result = try {
                // try to parse from CountryUiConfiguration
                // translate label resource id to string and compare
                val configuration = CountryUiConfiguration.values().first {
                    context.getString(it.labelResId) == model
                }
                Result.success(CountryCodeRawValue.fromRawValue(configuration.rawValue))
            } catch (e: Throwable) {
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
        }
        // Cancellation of this coroutine wins; any other stored failure is rethrown by getOrThrow.
        if (result.isFailure && result.exceptionOrNull() is CancellationException) {
            coroutineContext.ensureActive()
        }
        return result.getOrThrow()
    }
}
