/*
 * Keeps app settings and flags in SharedPreferences and exposes them as getters, setters and
 * coroutine flows. Writes go through the inherited putValue and putAll helpers. Reads go through
 * readPreference, which picks a typed getter from the reified type and gives null for a missing
 * key. getPreferenceAsFlow turns one key into a flow of its current value and each later change;
 * the consent StateFlow is built on it in this class's scope, and two Boolean flows are derived
 * from that StateFlow. pause clears both preference files and then writes back a chosen set of
 * keys.
 */
package app.data.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import annotations.Serializer
import de.galronia.app.data.consent.model.UserConsents
import de.galronia.app.data.dynamiccontent.model.ContentfulEnvironment
import de.galronia.app.data.preferences.BooleanKeys
import de.galronia.app.data.preferences.IntKeys
import de.galronia.app.data.preferences.LongKeys
import de.galronia.app.data.preferences.AnalyticsCollectionAvailabilityCollector
import de.galronia.app.data.preferences.MarketingCollectionAvailabilityCollector
import de.galronia.app.data.preferences.StringKeys
import de.galronia.app.data.preferences.WishListMigratedProducer
import preferences.PreferencesProvider
import de.galronia.app.domain.dynamiccontent.model.DynamicContentEnvironment
import logging.Logger
import app.tracking.common.trimAndCollapseSpaces
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * The first SharedPreferences backs every read, write and listener here; shopPreferences is
 * touched only by pause, which empties it.
 */
class PreferencesDataSourceImpl(
  ioDispatcher: CoroutineDispatcher,
  val sharedPreferences: SharedPreferences,
  val shopPreferences: SharedPreferences,
) : SharedPreferencesHelper(),
  SettingsStore {
  /**
   * Hosts the eager collection behind checkoutState; nothing in this class cancels it, so that
   * collection lasts as long as the scope.
   */
  val scope = CoroutineScope(ioDispatcher)

  override val preferences: SharedPreferences
    get() = sharedPreferences

  private fun write(key: PreferenceKey, value: Any) = putValue(key, value)

  /**
   * The list is copied into an ArrayList first; pairs can carry null values, as pause produces for
   * keys that were not stored.
   */
  private fun writeAll(values: List<Pair<PreferenceKey, Any?>>) = putAll(ArrayList(values))

  /** The stored value of [key] now and after every change of it; a missing key gives no value. */
  private inline fun <reified T : Any> getPreferenceAsFlow(key: PreferenceKey): Flow<T> = callbackFlow {
    // The listener fires for writes to any key, so only the watched key is read again; a read that
    // gives null sends nothing.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
      if (changed == key.key) readPreference<T>(key.key, null)?.let { trySend(it) }
    }
    // registered before the first read, so a write in between is not lost
    sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    // Initial emission; while the key is absent the flow stays silent until the first write to it.
    readPreference<T>(key.key, null)?.let { trySend(it) }
    // Suspends the producer until the collector cancels, and only then removes the listener, so
    // each collection holds one registration.
    awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
  }

  /**
   * Reads a stored value of type [T], falling back to [default] for the typed getter.
   * Returns null if the key is missing or the stored value is not a [T].
   */
  private inline fun <reified T : Any> readPreference(key: String, default: T?): T? {
    // The contains check comes first, so a missing key gives null rather than the typed getter's
    // default; callers supply their fallback with an elvis instead.
    val value: Any? =
      if (sharedPreferences.contains(key)) {
        // T is reified, so its class is known at each call site; any type not listed, such as
        // Double, goes to else and reads as null.
        when (T::class) {
          String::class -> sharedPreferences.getString(key, default as? String)
          Boolean::class -> sharedPreferences.getBoolean(key, default as? Boolean ?: false)
          Float::class -> sharedPreferences.getFloat(key, default as? Float ?: 0.0F)
          Int::class -> sharedPreferences.getInt(key, default as? Int ?: 0)
          Long::class -> sharedPreferences.getLong(key, default as? Long ?: 0L)
          Set::class -> sharedPreferences.getStringSet(key, default.toStringSet())
          else -> null
        }
      } else {
        null
      }
    // Example: readPreference<Int>("prefOrderCount", 0) gives 5 when 5 is stored; when the key is
    // absent it gives null, and count turns that into 0.
    return value as? T
  }

  override fun setLastSyncTime(timeInMillis: Long) {
    write(LongKeys.KEY_SESSION_COUNT, timeInMillis)
  }

  override fun setTrackingEnabled(enabled: Boolean) {
    write(BooleanKeys.KEY_IS_USER_DETAILS_TRACKING_ENABLED, enabled)
  }

  override fun setTitle(countryCode: String) {
    write(StringKeys.KEY_SHOP, countryCode)
  }

  /**
   * One StateFlow in `scope`, built on first access and collecting from then on (its readers take
   * `value`: the consents last stored). It holds NotAvailable until the stored string arrives.
   */
  override val checkoutState: StateFlow<UserConsents> by lazy {
      // lazy is synchronized by default, so concurrent first reads still build one flow and start
      // one eager collection.
      getPreferenceAsFlow<String>(StringKeys.KEY_USER_CONSENTS)
        .map { value ->
          // The sentinel and malformed JSON both read as NotAvailable; a bad value is logged.
          if (value == "USER_CONSENTS_EMPTY_VALUE") UserConsents.NotAvailable
          else runCatching { Json.decodeFromString(UserConsents.Available.serializer(), value) }
            .onFailure { Logger.e(it, "Couldn't convert into ${UserConsents.Available::class.simpleName}") }
            .getOrDefault(UserConsents.NotAvailable)
        }
        .stateIn(
          scope = scope,
          started = SharingStarted.Eagerly,
          initialValue = UserConsents.NotAvailable,
        )
  }

  /**
   * Each collection starts a new flow that hands its own collector to
   * AnalyticsCollectionAvailabilityCollector, reading the one shared StateFlow rather than adding
   * a preference listener.
   */
  override val checkoutConsents: Flow<Boolean>
    get() = flow { checkoutState.collect(AnalyticsCollectionAvailabilityCollector(this)) }

  override fun setMuted(muted: Boolean) {
    write(BooleanKeys.KEY_CRASH_REPORTING_ENABLED, muted)
    // The logging consent is answered, so isLoading follows it from now on
    write(BooleanKeys.KEY_IS_APP_FIRST_START_SINCE_214003, false)
  }

  override fun setShouldUpdateSessionCount(shouldUpdate: Boolean) {
    write(BooleanKeys.KEY_SHOULD_UPDATE_SESSION_COUNT, shouldUpdate)
  }

  override fun resume() = write(BooleanKeys.KEY_IS_NOTIFICATION_PERMISSION_REQUEST_ENABLED, false)

  override fun start() = write(BooleanKeys.KEY_IS_IN_APP_RATING_FLOW_ALREADY_LAUNCHED, true)

  override fun setCaptionsEnabled(enabled: Boolean) {
    write(BooleanKeys.KEY_IS_USER_REDIRECT_TO_NOTIFICATION_SETTINGS, enabled)
  }

  /**
   * The "DE" passed in is never used for an absent key because of the contains gate; the elvis
   * supplies it.
   */
  override val sessionId: String
    get() = readPreference("hseKeyPrefSelectedShop", "DE") ?: "DE"

  override fun clearSession() {
    write(BooleanKeys.KEY_IS_WISH_LIST_NOTIFICATION_DIALOG_SHOWN, true)
  }

  /**
   * Unlike observeState, this gives no value until the key has been written, then the current
   * value and each change.
   */
  override fun observeEvents(): Flow<Boolean> =
    getPreferenceAsFlow<Boolean>(BooleanKeys.KEY_IS_TEST_MODE_FOR_PLACE_ORDERS_ENABLED)

  // The stored flag, or false when it was never written (a new install), then each change
  override fun observeState(): Flow<Boolean> = callbackFlow {
    // Listener registration and closing are left to WishListMigratedProducer, which gets a
    // provider wrapping sharedPreferences and is invoked with this producer scope.
    WishListMigratedProducer(object : PreferencesProvider { override val preferences = sharedPreferences })(this)
  }

  override val count: Int
    get() = readPreference("prefOrderCount", 0) ?: 0

  override fun stop() = write(BooleanKeys.KEY_IS_EVENT_TRACKING_DEFERRED, false)

  /**
   * timestamp reads 0 when absent, so with no stored value the first call writes 1 through
   * setLastSyncTime.
   */
  override fun reset() = setLastSyncTime(timestamp + 1)

  override fun expand() = write(BooleanKeys.KEY_CROSS_TRACKING_FETCHED, true)

  /**
   * Each value is read before the clear, because afterwards every key would be gone.
   */
  override fun pause() {
    // The shop file is emptied completely; none of its keys are restored.
    shopPreferences.edit { clear() }
    // Reset the preferences but keep the string and boolean keys, the counters and the version code
    val stringValues =
      StringKeys.entries.map { Pair<PreferenceKey, Any?>(it, readPreference<String>(it.key, null)) }
    // Keys that were absent come back as pairs with null values and are passed to writeAll like
    // the rest.
    val booleanValues =
      BooleanKeys.entries.map { Pair<PreferenceKey, Any?>(it, readPreference<Boolean>(it.key, null)) }
    val lastSyncTime = readPreference<Long>("hseKeyCategoryTreeLastModified", null)
    val orderCount = readPreference<Int>("prefOrderCount", null)
    val sessionCount = readPreference<Long>("currentSessionCount", null)
    // Defaults to 0, so a version code is written back even when none was stored.
    val versionCode = readPreference("current_version_code", 0) ?: 0
    sharedPreferences.edit { clear() }
    writeAll(stringValues)
    writeAll(booleanValues)
    // The long and int values are written back only when they were present before the clear.
    lastSyncTime?.also { write(LongKeys.KEY_CATEGORY_TREE_LAST_MODIFIED, it) }
    orderCount?.also { write(IntKeys.KEY_ORDER_COUNT, it) }
    sessionCount?.also { write(LongKeys.KEY_SESSION_COUNT, it) }
    write(IntKeys.KEY_CURRENT_VERSION_CODE, versionCode)
  }

  override val timestamp: Long
    get() = readPreference("currentSessionCount", 0L) ?: 0L

  /**
   * Unlike the other getters, no fallback is given, so callers see null when nothing is stored.
   */
  override val duration: Long?
    get() = readPreference<Long>("recommendations_expiration_date_millis", null)

  override fun setFullscreen(fullscreen: Boolean) = write(BooleanKeys.KEY_TEASER_IS_SWIPE_UP_ANIMATION_VIEW_VISIBLE, fullscreen)

  override fun setAutoplay(autoplay: Boolean) =
    write(BooleanKeys.KEY_IS_TEST_MODE_FOR_PLACE_ORDERS_ENABLED, autoplay)

  override val contentfulEnvironment: ContentfulEnvironment
    get() {
      val storedValue = readPreference<String>("dynamic_content_environment", null)
      // Example: " Develop" becomes "Develop" and matches Develop in lower case; "QA" gives
      // Other("QA") with its case kept, since only the comparison lowercases; a blank or absent
      // value gives Master.
      val env = storedValue?.trimAndCollapseSpaces()?.takeIf { it.isNotEmpty() } ?: "master"
      return when (env.lowercase()) {
        "master" -> ContentfulEnvironment.Master
        "develop" -> ContentfulEnvironment.Develop
        else -> ContentfulEnvironment.Other(env)
      }
    }

  override fun setContentEnvironment(environment: DynamicContentEnvironment) = write(
    StringKeys.KEY_DYNAMIC_CONTENT_ENVIRONMENT,
    environment.key,
  )

  /** This installation's id, made once (header x-correlationid). */
  override val userId: String
    get() = getOrCreateStringValue(StringKeys.KEY_INSTALLATION_ID)

  /**
   * False when the key was never written.
   */
  override val isConsentGiven: Boolean
    get() = readPreference("shouldUpdateSessionCount", false) ?: false

  /**
   * Encoding can fail; failure is logged and a sentinel is written in place of the JSON.
   */
  override suspend fun applyConsents(consent: UserConsents.Available) {
    val result: Result<JsonElement> =
      try {
        Result.success(Json.encodeToJsonElement(UserConsents.Available.serializer(), consent))
      } catch (e: Throwable) {
        // ensureActive rethrows only if this coroutine was cancelled; a CancellationException
        // thrown by the encoder while the coroutine is active is kept as a failure.
        if (e is CancellationException) currentCoroutineContext().ensureActive()
        Result.failure(e)
      }
    result.exceptionOrNull()?.let {
      if (it is CancellationException) currentCoroutineContext().ensureActive()
      Logger.e(it, "Couldn't convert from ${UserConsents.Available::class.simpleName}")
    }
    // On failure the sentinel is stored, which checkoutState reads as NotAvailable, so a failed
    // encode replaces any earlier stored consents.
    write(
      StringKeys.KEY_USER_CONSENTS,
      result.getOrNull()?.toString() ?: "USER_CONSENTS_EMPTY_VALUE",
    )
  }

  override val title: String
    get() = getOrCreateStringValue(StringKeys.KEY_GUEST_USER_ID)

  /**
   * A fresh UUID is made on every call but stored only when the key is absent; the returned value
   * is read back, so after the first call the stored id is returned and the new one is discarded.
   */
  fun getOrCreateStringValue(keys: StringKeys): String {
    val newValue = UUID.randomUUID().toString()
    val key = keys.key
    if (!sharedPreferences.contains(key)) {
      write(keys, newValue)
    }
    return readPreference(key, newValue) ?: newValue
  }

  override val isError: Boolean
    get() = readPreference("isUserRedirectToNotificationSettings", false) ?: false

  override val isReady: Boolean
    get() = readPreference("isWishListMigrated", false) ?: false

  /**
   * Presence alone counts: any stored value under the key, even an empty one, gives true.
   */
  override val isFinished: Boolean
    get() = sharedPreferences.contains("hseKeyPrefSelectedShop")

  override val isExpanded: Boolean
    get() = readPreference("areWishlistNotificationsEnabled", false) ?: false

  /**
   * Defaults to true when the key was never written, unlike most flags here.
   */
  override val isInitialized: Boolean
    get() = readPreference("isNotificationPermissionRequestEnabled", true) ?: true

  @get:Serializer
  override val isLoading: Boolean
    get() {
      // Example: with the first-start flag absent it reads true and isLoading is false; once that
      // flag reads false, isLoading returns the crash-reporting flag, true if absent.
      val isAppFirstStartSince214003 =
        readPreference("is_app_first_start_since_214003", true) ?: true
      return if (isAppFirstStartSince214003) {
        false
      } else {
        readPreference("prefCrashReportingEnabled", true) ?: true
      }
    }

  override val preferencesValue: SharedPreferences
    get() = sharedPreferences

  /**
   * Only the key's presence is checked, so a stored false still counts as true.
   */
  override val isActive: Boolean
    get() = sharedPreferences.contains("crossTrackingFetched")

  override val isPlaying: Boolean
    get() = readPreference("isUserDetailsTracked", false) ?: false

  override val hasNext: Boolean
    get() = readPreference("prefDidRateApp", false) ?: false

  override val isBuffering: Boolean
    get() = readPreference("areNotificationsEnabled", false) ?: false

  override val isSeeking: Boolean
    get() = readPreference("isWishListNotificationDialogShown", false) ?: false

  override val isSubscribed: Boolean
    get() = readPreference(
      "prefIsAppRatingFlowAlreadyLaunched",
      false,
    ) ?: false

  /**
   * Defaults to true when the key was never written.
   */
  override val isFullscreen: Boolean
    get() = readPreference("isEventTrackingDeferred", true) ?: true

  override val isCaptionsEnabled: Boolean
    get() = readPreference("isSwipeUpAnimationViewVisible", false) ?: false

  override fun setPosition(position: Int) = write(IntKeys.KEY_ORDER_COUNT, position)

  override fun setShuffle(isShuffle: Boolean) = write(
    BooleanKeys.KEY_ARE_WISH_LIST_NOTIFICATIONS_ENABLED,
    isShuffle,
  )

  override fun setControlsVisible(visible: Boolean) = write(BooleanKeys.KEY_IS_WISH_LIST_MIGRATED, visible)

  override fun setSearchQuery(sessionId: String) = write(StringKeys.KEY_RECOMMENDATIONS_SESSION_ID, sessionId)

  override fun setMediaDuration(duration: Long) =
    write(LongKeys.KEY_RECOMMENDATIONS_SESSION_ID_EXPIRATION_DATE_MILLIS, duration)

  /**
   * Stores a fixed value rather than one taken from the build; pause keeps the version code key
   * across its clear.
   */
  override fun hide() = write(IntKeys.KEY_CURRENT_VERSION_CODE, 333021)

  override val recommendationsSessionId: String?
    get() = readPreference<String>("recommendations_session_id", null)

  override fun dismiss() = write(BooleanKeys.KEY_DID_RATE_APP, true)

  override fun setRepeat(repeat: Boolean) = write(BooleanKeys.KEY_ARE_NOTIFICATIONS_ENABLED, repeat)

  /**
   * Same shape as checkoutConsents, but the MarketingCollectionAvailabilityCollector gets the
   * collector; both read the one shared StateFlow, so more collectors add no preference listeners.
   */
  override val recentsUseCase: Flow<Boolean>
    get() = flow { checkoutState.collect(MarketingCollectionAvailabilityCollector(this)) }
}
