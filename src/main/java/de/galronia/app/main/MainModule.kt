package de.galronia.app.main

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The main screen's view model; the activity passes itself as its context. What it takes comes
 * from the domain and data modules.
 */
val mainModule: Module = module {
    viewModel { params ->
        MainViewModel(
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            activityContext = params.get(),
        )
    }
}
