package startup

import timber.log.Timber

/**
 * Runs the app's start-up tasks, once, after every Koin module is loaded (HseApplication calls
 * start at the end of onCreate). The tasks run in the order the modules define them; one that
 * fails is logged and the others still run.
 */
class StartupInitializer(private val tasks: List<StartupTask>) {
    private var started = false

    fun start() {
        if (started) return
        started = true
        tasks.forEach { task ->
            runCatching { task.run() }.onFailure { Timber.e(it, "Start-up task ${task::class.simpleName} failed") }
        }
    }
}

/** One piece of work the app does when its process starts; modules bind these to StartupTask. */
fun interface StartupTask {
    fun run()
}
