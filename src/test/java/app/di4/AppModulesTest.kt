package app.di4

import app.tallevik.TalleVik
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import qualifiers.ApplicationQualifiers
import startup.StartupInitializer
import stubs.backend.BackendStandIn

/** The module chain HseApplication loads at start, in its order, resolved from one Koin. */
@RunWith(RobolectricTestRunner::class)
class AppModulesTest {
    @Test
    fun startModulesResolveAndPointTheBackendConfigurationAtTheSetting() {
        val baseUrl = BackendStandIn.start()
        val koin = koinApplication { modules(ApplicationQualifiers.module) }.koin
        koin.loadModules(koin.get<List<Module>>(ApplicationQualifiers.moduleList))
        koin.loadModules(AppModules.modules)

        assertEquals(baseUrl, koin.get<TalleVik>().getBaseUrl())
        // Resolved last, as in HseApplication; it runs the StartupTasks the loaded modules define.
        koin.get<StartupInitializer>().start()
        koin.close()
    }
}
