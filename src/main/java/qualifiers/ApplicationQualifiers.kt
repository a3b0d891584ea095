package qualifiers

import app.di4.appModules
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module
import startup.StartupInitializer

object ApplicationQualifiers {
    /** Names the list of modules HseApplication loads right after Koin starts. */
    val moduleList: Qualifier = named("moduleList")

    /**
     * The module Koin starts with: the module list above and the start-up initializer, which runs
     * every StartupTask the loaded modules define.
     */
    val module: Module = module {
        single<List<Module>>(moduleList) { appModules }
        single { StartupInitializer(getAll()) }
    }
}
