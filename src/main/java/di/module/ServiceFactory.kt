/*
 * Builds a Koin definition by hand: invoke switches on id, and id 0 constructs a
 * SuggestionItemMapperImpl whose two mappers are resolved from the scope by type and whose
 * dispatcher comes from defaultDispatcher.
 */
package di.module

import de.galronia.search.suggestion.data.mapper.SuggestionItemMapperImpl
import app.di5.defaultDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// id selects which definition this instance produces
class ServiceFactory(
    private val id: Int,
) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return when (id) {
            0 ->
                SuggestionItemMapperImpl(
                    suggestionItemImageMapper = scope.get(),
                    suggestionRedirectMapper = scope.get(),
                    defaultDispatcher = scope.defaultDispatcher(),
                )
            else -> true
        }
    }
}
