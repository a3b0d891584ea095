/*
 * Reads typed configuration values by key from a native object through a handle, with one lock
 * serialising every read against release.
 */
package com.amazonaws.ivs.broadcast;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceConfigPropertyHolder {
    private long mHandle;
    private final Object mLock = new Object();

    /**
     * No other Java class can call this constructor.
     */
    private DeviceConfigPropertyHolder(long handle) {
        this.mHandle = handle;
    }

    public Boolean getBooleanValue(@NonNull String key) {
        synchronized (mLock) {
            // After release, the read passes handle 0 to native code.
            return getBooleanValueImpl(mHandle, key);
        }
    }

    public Double getNumberValue(@NonNull String key) {
        synchronized (mLock) {
            return getNumberValueImpl(mHandle, key);
        }
    }

    public String getStringValue(@NonNull String key) {
        synchronized (mLock) {
            return getStringValueImpl(mHandle, key);
        }
    }

    public JSONObject getJsonObjectValue(@NonNull String key) throws JSONException {
        // A missing string gives null rather than an exception, while a present but malformed
        // string throws JSONException from the JSONObject constructor.
        final String stringValue = getStringValue(key);
        if (stringValue == null) {
            return null;
        }
        return new JSONObject(stringValue);
    }

    public long getHandle() {
        return mHandle;
    }

    public void release() {
        synchronized (mLock) {
            // Repeat calls are harmless: the handle is zeroed under the lock, so a second call
            // returns early.
            if (mHandle == 0) {
                return;
            }
            releaseImpl(mHandle);
            mHandle = 0;
        }
    }

    private native Boolean getBooleanValueImpl(long handle, @NonNull String key);
    private native Double getNumberValueImpl(long handle, @NonNull String key);
    private native String getStringValueImpl(long handle, @NonNull String key);
    private native void releaseImpl(long handle);
}
