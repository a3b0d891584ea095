package com.amazonaws.ivs.player;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for all IVS features.
 *
 * @param <Config> type which extends {@link IVSConfig} that is populated from client configuration.
 */
abstract class IVSFeature<Config extends IVSFeature.IVSConfig<Config>> implements Configurable {

    /**
     * Configuration for a feature. Type should be an implementation of interface pattern in subclass, e.g.:
     * <pre>
     * {@code class MyFeatureConfig extends IVSConfig<MyFeatureConfig> { ... } }
     * </pre>
     */
    public static abstract class IVSConfig<Impl extends IVSConfig<Impl>> implements ConfigurationParser.Encodable {
        /**
         * Unchecked cast. It holds only while each subclass passes itself as Impl, as in the
         * pattern above.
         */
        public Impl asImpl() {
            return (Impl) this;
        }

        @Override
        public JSONObject toJson() throws JSONException {
            return ConfigurationParser.createJsonFromConfiguration(asImpl());
        }

        @Override
        public void updateWithJson(JSONObject payload) throws JSONException {
            ConfigurationParser.updateConfigurationFromJson(payload, asImpl());
        }
    }

    /**
     * Error listener for reporting recoverable and non-recoverable errors.
     */
    public interface ErrorListener {
        void onError(Exception exception);
        void onRecoverableError(Exception exception);
    }

    /**
     * Event listener for reporting analytics events.
     */
    public interface EventListener {
        void onEvent(Object event);
    }

    final IVSConfig<Config> config;
    ErrorListener errorListener = null;
    EventListener eventListener = null;
    protected long nativeHandle = 0;
    final String key;
    private final Handler reporterHandler;
    /**
     * Features that implement Experimental start disabled; all others start enabled.
     */
    boolean isEnabled = !(this instanceof Experimental);
    /**
     * Constructor for generic {@link IVSFeature}.
     *
     * @param configKey string key used to look up the feature's configuration in the device config.
     *                  An empty key disables loading from the device config.
     * @param config    default configuration instance of the feature
     */
    public IVSFeature(String configKey, IVSConfig<Config> config) {
        // Listener callbacks are posted to the constructing thread's looper, or to the main looper
        // if that thread has none. They always run later, never inside the report call.
        if (Looper.myLooper() != null) {
            reporterHandler = new Handler(Looper.myLooper());
        } else {
            reporterHandler = new Handler(Looper.getMainLooper());
        }

        this.key = configKey;
        this.config = config;
    }

    /**
     * Performs default {@link IVSFeature} criteria loading and config override.
     *
     * @param properties device config properties holding the feature's criteria list.
     * @return payload used for override
     * @throws JSONException
     */
    public JSONObject overrideWithPayload(DeviceConfigPropertyHolder properties) throws JSONException {

        // Default behavior if empty key string:
        if (key.isEmpty()) {
            // With an empty key nothing is looked up and isEnabled is left as it is.
            return null;
        }

        // Default behavior if no SDK properties provided
        if (properties == null) {
            // Ensure default disabled
            isEnabled = false;
            // Every path below that finds no payload forces the feature off. Only a matching
            // payload can keep it on.
            return null;
        }

        JSONObject criteriaList = properties.getJsonObjectValue(key);

        if (criteriaList == null) {
            // Ensure default disabled
            isEnabled = false;
            return null;
        }

        // Subclasses supply the criteria. The default empty object is serialised as "{}".
        JSONObject criteria = getCriteriaForFeature();
        // Native matching of the criteria against the list. An empty string means no entry
        // matched.
        String payloadStr = getJsonPayloadFromCriteria(criteriaList.toString(), criteria.toString());
        if (payloadStr.isEmpty()) {
            // Ensure default disabled
            isEnabled = false;
            return null;
        }

        // A malformed payload throws JSONException here, before any override is applied.
        JSONObject payload = new JSONObject(payloadStr);
        // Use payload to override
        overrideWith(payload);

        return payload;
    }

    /**
     * Default implementation returns an empty {@link JSONObject}. Override to provide feature specific criteria.
     *
     * @return criteria object for feature, used to filter the config payload and obtain feature->config mapping.
     * @throws JSONException
     */
    public JSONObject getCriteriaForFeature() throws JSONException {
        return  new JSONObject();
    }

    /**
     * @param errorListener receiver for recoverable and non-recoverable errors
     */
    public void registerErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * @param eventListener analytics event receiver
     */
    public void registerEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Events are dropped when no listener is registered at the time of the call.
     */
    public void reportAnalyticsEvent(Object analyticsEvent) {
        final EventListener listener = eventListener;
        if (listener != null) {
            reporterHandler.post(() -> listener.onEvent(analyticsEvent));
        }
    }

    public void reportError(RuntimeException exception) {
        final ErrorListener listener = errorListener;
        if (listener != null) {
            // Errors go to onError. This class never calls onRecoverableError.
            reporterHandler.post(() -> listener.onError(exception));
        }
    }

    private native String getJsonPayloadFromCriteria(String filtering, String attributes);
}
