/*
 * Application entry point that starts Koin, plants the logging tree, configures the chat URL
 * provider and runs the startup initializer, in an order where each step resolves dependencies
 * registered by an earlier one. It also tracks the current and previous screen orientation, and a
 * process lifecycle observer signals the view model's basket channel whenever the app comes to the
 * foreground.
 */
package de.galronia.app

import android.content.res.Configuration
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.viewModelScope
import app.di6.BaseApplication
import app.di6.InitializationExceptionHandler
import com.ixbefen.chat.corelib.ui.util.ChatUrlProvider
import de.galronia.app.util.MonitorTree
import app.di4.AppModules
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import qualifiers.ApplicationQualifiers
import app.ui.AppContextHolder
import startup.StartupInitializer
import timber.log.Timber

class HseApplication : BaseApplication(), KoinComponent {
    val startupInitializer: StartupInitializer by inject()
    val applicationViewModel: ApplicationViewModel by inject()

    internal lateinit var chatUrlProvider: ChatUrlProvider

    /**
     * Both orientation fields start as portrait and are overwritten with the real value in
     * onCreate.
     */
    internal var orientation = Configuration.ORIENTATION_PORTRAIT
    // Orientation before the last configuration change
    internal var previousOrientation = Configuration.ORIENTATION_PORTRAIT

    /**
     * The old value moves into previousOrientation before the new one is stored, so a
     * portrait-to-landscape rotation leaves previous as portrait and orientation as landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        previousOrientation = orientation
        orientation = newConfig.orientation
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()

        orientation = resources.configuration.orientation
        previousOrientation = resources.configuration.orientation

        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        val koinApplication = startKoin {
            androidContext(this@HseApplication)
            androidLogger()
            modules(ApplicationQualifiers.module)
        }
        // This can only be resolved after startKoin, because the list comes from the qualifier
        // module registered there; MonitorTree below also needs these modules to be loaded.
        val moduleList: List<Module> by inject(ApplicationQualifiers.moduleList)
        koinApplication.koin.loadModules(moduleList)
        val monitorTree: MonitorTree by inject()
        Timber.plant(monitorTree)

        AppContextHolder.appContext = applicationContext
        val urlProvider = chatUrlProvider
        urlProvider.initialize(
            InitializationExceptionHandler(CoroutineExceptionHandler),
            // Settings: the local backend stand-in sets these properties to its own addresses.
            apiBaseUrl = System.getProperty("backend.host.url") ?: "https://www.shop.example/",
            socketUrl = System.getProperty("backend.socket.url") ?: "wss://edge.ivschat.eu-west-1.amazonaws.com",
        )

        loadKoinModules(AppModules.modules)

        // This is the first access to the lazily injected startupInitializer, so it is resolved
        // only after the app modules are loaded.
        startupInitializer.start()
    }
    inner class AppLifecycleObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            // Coming back to the foreground makes previous and current orientation equal, so a
            // stay in the background is not seen as a rotation.
            previousOrientation = orientation
            val viewModel = applicationViewModel
            // Send may suspend until the channel is read, so it runs in the view model scope and
            // not directly in the callback.
            viewModel.viewModelScope.launch {
                viewModel.basketItemsChannel.send(Unit)
            }
        }
        override fun onResume(owner: LifecycleOwner) {}
        override fun onStop(owner: LifecycleOwner) {}
        override fun onDestroy(owner: LifecycleOwner) {}
    }

}
