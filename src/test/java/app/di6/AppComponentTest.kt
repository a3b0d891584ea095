package app.di6

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import providers.ComponentProviders

/** The application component BaseApplication builds (HseApplication's injector). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppComponentTest.ComponentApplication::class)
class AppComponentTest {
    /** A BaseApplication that only builds its component (HseApplication's onCreate also starts Koin). */
    class ComponentApplication : BaseApplication() {
        override fun onCreate() {}
    }

    @Test
    fun componentIsBuiltOnceAndResolvesTheChatChains() {
        val app = RuntimeEnvironment.getApplication() as ComponentApplication
        val component = app.get() as AppComponent
        assertSame(component, app.get())

        // One provider gives one object; the use case builds the live and the recorded chat chains.
        val useCase = component.getChatMessagesFlowUseCaseProvider.get()
        assertSame(useCase, component.getChatMessagesFlowUseCaseProvider.get())
        assertNotNull(component.setupChatUrlConfigurationUseCaseProvider.get())
        assertNotNull(component.connectivityHolderProvider.get())

        // An id without a branch in SwitchingProvider fails when it is first resolved.
        val unknown = ComponentProviders.create<Any>(component, 99)
        assertThrows(AssertionError::class.java) { unknown.get() }
    }
}
