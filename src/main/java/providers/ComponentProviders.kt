package providers

import app.di6.AppComponent
import javax.inject.Provider

/** The providers of the application component's bindings. */
object ComponentProviders {
    /**
     * The provider of binding [id]: it builds the object through the component's switching
     * provider on the first get and returns that same object on every later get.
     */
    fun <T> create(component: AppComponent, id: Int): Provider<T> {
        val switchingProvider = AppComponent.SwitchingProvider<T>(component, id)
        return object : Provider<T> {
            private val instance by lazy { switchingProvider.get() }
            override fun get(): T = instance
        }
    }
}
