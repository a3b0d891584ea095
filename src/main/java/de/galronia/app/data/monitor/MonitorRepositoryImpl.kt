package de.galronia.app.data.monitor

import Lq.d_2
import Lq.e_2
import Oq.k_2
import Oq.l_2
import Oq.p_2
import android.app.Application
import android.content.Context
import android.content.Intent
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
import io.shipbook.shipbooksdk.Models.Severity
import io.shipbook.shipbooksdk.Networking.SessionManager
import java.io.File
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import monitor.MonitorRepository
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
  private val loggers = ConcurrentHashMap<String, d_2>()

  override val isEnabled: Boolean
    get() = consentDataSource.isServiceAccepted(ConsentServiceId.STATISTICS)

  override fun setScreenName(loggerName: String) {
    l_2.r.add(loggerName)
  }

  override suspend fun saveLog(entry: LogEntry) {
    // When isLoading is false, the entry is dropped without switching dispatchers.
    if (!preferencesDataSource.isLoading) {
      return
    }

    withContext(ioDispatcher) {
      val userId = entry.userId
      // Only a non-blank user id replaces the session user. A null or blank id keeps whatever user
      // was set before. The user broadcast goes out only once SessionManager.b() is available.
      if (!userId.isNullOrBlank()) {
        SessionManager.i = p_2(userId, null, null, null, null, null)
        if (SessionManager.b() != null) {
          val appContext = SessionManager.a()!!
          B2.a_2.a(appContext).c(Intent("io.shipbook.ShipBookSDK.user"))
        }
      }

      // A null tag and an empty tag share the same cached logger.
      val tag = entry.tag ?: ""
      var logger = loggers[tag]
      if (logger == null) {
        logger = d_2(tag)
        // Keep the cache bounded by evicting a random logger.
        if (loggers.size >= 100) {
          val c: Collection<String> = loggers.keys
          val random = if (c.contains(tag)) tag else c.random()
          loggers.remove(random)
        }
        loggers[tag] = logger
      }

      // A level with no mapping in Severity.i falls back to Verbose rather than failing.
      val severity = Severity.i[entry.level] ?: Severity.Verbose
      val throwable = entry.throwable
      val lineNumber = entry.stackTraceElement?.lineNumber
      val className = entry.stackTraceElement?.className
      val methodName = entry.stackTraceElement?.methodName
      val fileName = entry.stackTraceElement?.fileName

      // An entry whose severity ordinal is above the logger's threshold c is dropped here, before
      // any call stack or record is built.
      if (severity.ordinal > logger.c.ordinal) {
        return@withContext entry
      }
      // A call stack is captured only when the severity ordinal is at or below logger.d. The new
      // Throwable records the stack at this point in the IO dispatcher.
      val callStack = if (severity.ordinal <= logger.d.ordinal) {
        Qq.c_2.a(Throwable().stackTrace)
      } else {
        null
      }
      e_2.d(
        l_2(
          severity,
          entry.msg,
          logger.a,
          callStack,
          throwable,
          methodName,
          fileName,
          lineNumber,
          className,
          null,
          0,
          Date(),
          Oq.d_2.b_2(0),
        ),
      )
      entry
    }
  }

  override fun flush() {
    // The user and e are cleared before h is rebuilt from b(), so the restarted session carries no
    // user.
    SessionManager.e = null
    SessionManager.i = null
    if (SessionManager.b() != null) {
      SessionManager.h = k_2(SessionManager.b()!!.a, SessionManager.b()!!.b)
    }
    SessionManager.c()
  }

  suspend fun applyConsents(consents: List<ServiceConsent>) {
    for ((serviceId, isAccepted) in consents) {
      // ShipBook
      if (serviceId == "jyoDHFCRh") {
        preferencesDataSource.setMuted(isAccepted)
        firebaseDataSource.logStateLoggingContributionConsent(isAccepted)
        if (isAccepted) {
          val appContext = context.applicationContext
          val application = appContext as? Application
          if (application != null) {
            // The callback holds a reference back to this repository.
            val callback = MonitoringPacketStatusHandler(monitorRepository = this)
            try {
              SessionManager.d = application
              SessionManager.j = File(SessionManager.a()?.filesDir, "config.json")
              // A non-empty stored config.json takes precedence. An empty or missing file falls
              // back to the bundled raw config.
              if (SessionManager.j!!.isFile && SessionManager.j!!.length() > 0L) {
                SessionManager.d(SessionManager.j!!.readText())
              } else {
                val config = SessionManager.a()!!.resources
                  .openRawResource(R.raw.config)
                  .bufferedReader()
                  .use { it.readText() }
                SessionManager.d(config)
              }
              SessionManager.g = "YOUR_SHIPBOOK_APP_KEY"
              SessionManager.f = callback
              SessionManager.h = k_2("YOUR_SHIPBOOK_APP_ID", "YOUR_SHIPBOOK_APP_KEY")
              SessionManager.c()
            } catch (e: Throwable) {
              // A failed start is not propagated; logging goes on without a session.
            }
          }
        }
      } else if (serviceId == "hFLVABpNP") {
        // Personalization
        personalizationDataSource.setOptIn(isAccepted)
      }
    }
  }

  override suspend fun processServiceConsentList(consents: List<ServiceConsent>) {
    runCatching { applyConsents(consents) }
      .onFailure { e ->
        gt.a_2.a.e(e, "Could not process the service consents: $consents")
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
            trace.start()
            try {
              trace.putAttribute("Error", e.message ?: e.toString())
              trace.stop()
            } finally {
              trace.stop()
            }
          }
        }
      }
    }
  }

  override suspend fun traceProductView(
    view: Screen.ProductView,
    state: FirebaseTraceState,
    error: Throwable?,
  ) {
    runCatching {
      screenToTraceNameMapper(view)
      updateFirebaseTrace(state, error)
    }.onFailure { e ->
      gt.a_2.a.e(e, "Could not handle firebase monitoring trace.")
    }
  }
}
