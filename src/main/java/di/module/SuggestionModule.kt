package di.module

import de.galronia.search.suggestion.data.mapper.SuggestionItemMapperImpl
import dispatchers.defaultDispatcher
import org.koin.core.module.Module
import org.koin.dsl.module

val SuggestionModule: Module =
    module {
        // factory returns a new mapper on every get() call instead of sharing one.
        factory {
            SuggestionItemMapperImpl(
                imageMapper = get(),
                redirectMapper = get(),
                defaultDispatcher = defaultDispatcher(),
            )
        }
    }
