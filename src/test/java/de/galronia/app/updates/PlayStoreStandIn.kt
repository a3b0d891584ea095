package de.galronia.app.updates

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The store's stand-in for in-app updates (the store is a host program that Robolectric lacks): Play's own
 * testing class FakeAppUpdateManager, put in place of the AppUpdateManager that mainModule binds, as the
 * backend stand-in is put in place: by the start and the tests, never by the app's own code.
 */
object PlayStoreStandIn {
    /** Publishes an update of [type] (IMMEDIATE or FLEXIBLE) at the Remote Config stand-in, a flexible one for every session. */
    fun publishUpdateType(type: String) =
        FirebaseRemoteConfig.RemoteTemplate.publish(mapOf("update_type" to type, "frequency_cap" to "1"))

    /**
     * After the application started: the stand-in, offering an update of [versionCode], replaces the store in Koin;
     * the app's remote config (defaults, then fetch and activate on the main looper) is up before the update check reads it.
     */
    fun start(versionCode: Int = 2): FakeAppUpdateManager {
        val store = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply { setUpdateAvailable(versionCode) }
        loadKoinModules(module { single<AppUpdateManager> { store } })
        GlobalContext.get().get<remoteconfig.ConfigStore>()
        ShadowLooper.idleMainLooper()
        return store
    }
}
