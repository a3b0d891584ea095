package de.galronia.app.data.monitor

import android.app.Application
import android.content.Context
import com.google.firebase.perf.FirebasePerformance
import app.consent11.ConsentManager
import de.galronia.app.R
import de.galronia.app.data.common.datasource.FirebaseDataSource
import de.galronia.app.data.consent.model.ConsentServiceId
import de.galronia.app.data.tracking.personalization.PersonalizationDataSource
import de.galronia.app.domain.consent.model.ServiceConsent
import de.galronia.app.domain.monitor.domain.LogEntry
import de.galronia.app.domain.tracking.firebaseperformance.FirebaseTraceState
import de.galronia.app.domain.tracking.screen.Screen
import io.shipbook.shipbooksdk.Log
import io.shipbook.shipbooksdk.Models.Severity
import io.shipbook.shipbooksdk.ShipBook
import java.io.File
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.monitor.MonitorRepository
import timber.log.Timber
import app.data.preferences.SettingsStore
import app.tracing.ScreenTraceMapper

internal class MonitorRepositoryImpl(
  private val context: Context,
  private val preferencesDataSource: SettingsStore,
  private val firebaseDataSource: FirebaseDataSource,
  private val consentDataSource: ConsentManager,
  private val personalizationDataSource: PersonalizationDataSource,
  private val screenToTraceNameMapper: ScreenTraceMapper,
  private val ioDispatcher: CoroutineDispatcher,
) : MonitorRepository {
  /** holds all active loggers. */
  private val loggers = ConcurrentHashMap<String, Log>()

  override fun isEnabled(): Boolean =
    consentDataSource.isServiceAccepted(ConsentServiceId.STATISTICS)

  override fun setScreenName(loggerName: String) {
    ShipBook.addWrapperClass(loggerName)
  }

  override suspend fun saveLog(entry: LogEntry) {
    // When isLoading is false, the entry is dropped without switching dispatchers.
    if (!preferencesDataSource.isLoading) {
      return
    }

    withContext(ioDispatcher) {
      val userId = entry.userId
      // Only a non-blank user id replaces the session user. A null or blank id keeps whatever user
      // was set before.
      if (!userId.isNullOrBlank()) {
        ShipBook.registerUser(userId)
      }

      // A null tag and an empty tag share the same cached logger.
      val tag = entry.tag ?: ""
      var logger = loggers[tag]
      if (logger == null) {
        logger = Log(tag)
        // Keep the cache bounded by evicting a random logger.
        if (loggers.size >= 100) {
          val c: Collection<String> = loggers.keys
          val random = if (c.contains(tag)) tag else c.random()
          loggers.remove(random)
        }
        loggers[tag] = logger
      }

      // A level with no Severity falls back to Verbose rather than failing.
      val severity = Severity.fromPriority(entry.level) ?: Severity.Verbose
      val throwable = entry.throwable
      val lineNumber = entry.stackTraceElement?.lineNumber
      val className = entry.stackTraceElement?.className
      val methodName = entry.stackTraceElement?.methodName
      val fileName = entry.stackTraceElement?.fileName

      // An entry whose severity ordinal is above the logger's threshold is dropped here, before
      // any call stack or record is built.
      if (severity.ordinal > logger.severity.ordinal) {
        return@withContext entry
      }
      // A call stack is captured only when the severity ordinal is at or below logger.callStackSeverity. The new
      // Throwable records the stack at this point in the IO dispatcher.
      val callStack = if (severity.ordinal <= logger.callStackSeverity.ordinal) {
        Throwable().stackTrace.toList()
      } else {
        null
      }
      logger.message(
        severity,
        entry.msg,
        callStack,
        throwable,
        methodName,
        fileName,
        lineNumber,
        className,
        Date(),
      )
      entry
    }
  }

  override fun flush() {
    // The user is cleared, so the session goes on without a user.
    ShipBook.logout()
  }

  suspend fun applyConsents(consents: List<ServiceConsent>) {
    for ((serviceId, isAccepted) in consents) {
      // ShipBook
      if (serviceId.value == "jyoDHFCRh") {
        preferencesDataSource.setMuted(isAccepted)
        firebaseDataSource.logStateLoggingContributionConsent(isAccepted)
        if (isAccepted) {
          val appContext = context.applicationContext
          val application = appContext as? Application
          if (application != null) {
            try {
              val configFile = File(application.filesDir, "config.json")
              // A non-empty stored config.json takes precedence. An empty or missing file falls
              // back to the bundled raw config.
              val config = if (configFile.isFile && configFile.length() > 0L) {
                configFile.readText()
              } else {
                application.resources
                  .openRawResource(R.raw.config)
                  .bufferedReader()
                  .use { it.readText() }
              }
              ShipBook.start(application, "YOUR_SHIPBOOK_APP_ID", "YOUR_SHIPBOOK_APP_KEY", config)
            } catch (e: Throwable) {
              // A failed start is not propagated; it is logged and logging stays off.
              Timber.e(e, "Could not start ShipBook.")
              preferencesDataSource.setMuted(false)
            }
          }
        }
      } else if (serviceId.value == "hFLVABpNP") {
        // Personalization
        personalizationDataSource.setOptIn(isAccepted)
      }
    }
  }

  override suspend fun update(consents: List<ServiceConsent>) {
    runCatching { applyConsents(consents) }
      .onFailure { e ->
        if (e is CancellationException) throw e
        Timber.e(e, "Could not process the service consents: $consents")
      }
  }

  /**
   * Updates and handles the Firebase Trace based on the FirebaseTraceState.
   * @param state Represents the state of the trace.
   * @param e An optional error that will be logged in the trace.
   */
  fun updateFirebaseTrace(
    state: FirebaseTraceState,
    e: Throwable?,
  ) {
    when (state) {
      // Stop the trace started on INIT.
      FirebaseTraceState.SUCCESS -> {
        firebaseDataSource.trace?.stop()
      }

      FirebaseTraceState.INIT -> {
        // Ensure any previous trace is stopped
        firebaseDataSource.trace?.stop()
        val trace = FirebasePerformance.getInstance()
          .newTrace("pdp_load_and_render_state")
          .apply {
            start()
          }
        firebaseDataSource.trace = trace
      }

      FirebaseTraceState.FAILURE -> {
        if (e != null) {
          // With a null error, FAILURE leaves the current trace untouched.
          firebaseDataSource.trace?.let { trace ->
            try {
              trace.putAttribute("Error", e.message ?: e.toString())
            } finally {
              trace.stop()
            }
          }
        }
      }

      // START, STOP and ERROR leave the trace untouched.
      else -> Unit
    }
  }

  override suspend fun traceProductView(
    view: Screen.ProductView,
    state: FirebaseTraceState,
    error: Throwable?,
  ) {
    runCatching {
      screenToTraceNameMapper.map(view)
      updateFirebaseTrace(state, error)
    }.onFailure { e ->
      Timber.e(e, "Could not handle firebase monitoring trace.")
    }
  }
}
