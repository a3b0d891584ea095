/*
 * Tracks permission handlers, last known statuses and in-flight checks and requests.
 * checkPermissionFuture and requestPermission share getOrCreateFuture, which finds the handler
 * registered for a permission. It returns the future already stored for that handler or gets one
 * from a factory. The listener classes complete those futures, call notifyStatusChanged and remove
 * finished entries under the same map locks the callers hold.
 */
package app.permission;

import app.concurrent.ResultFuture;

import app.core.DelegateCallback;
import app.core.DelegateHandler;

import function.RequestFactory;

import remoteconfig.RemoteConfigDefaultsListener;

import requests.PermissionStatusRequest;

import util.ResultConsumer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.urbanairship.UALog;
import com.urbanairship.permission.Permission;
import com.urbanairship.permission.PermissionStatus;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manages runtime permission checking and prompting.
 */
public final class PermissionManager {
    /**
     * Maps each Permission to its PermissionRequestHandler; reads lock on this map itself.
     */
    public final HashMap requesters = new HashMap();
    /**
     * ResultConsumers handed the permission when a request made with notifyOnGrant ends GRANTED;
     * copy-on-write allows iteration without a lock.
     */
    public final CopyOnWriteArrayList permissionListeners = new CopyOnWriteArrayList();
    /**
     * Last status reported per permission, compared and replaced in notifyStatusChanged.
     */
    public final HashMap statuses = new HashMap();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList changeListeners = new CopyOnWriteArrayList();
    /**
     * In-flight request and check futures are keyed by handler, not by Permission, and each map is
     * locked on itself.
     */
    public final HashMap requestFutures = new HashMap();
    public final HashMap checkFutures = new HashMap();
    public final Context context;

    public PermissionManager(@NonNull Application application) {
        this.context = application.getApplicationContext();
    }

    @NonNull
    public final ResultFuture<PermissionStatus> checkPermissionFuture(@NonNull Permission permission) {
        UALog.d("Checking permission for %s", permission);

        synchronized (checkFutures) {
            return getOrCreateFuture(permission, checkFutures, new RemoteConfigDefaultsListener(this, permission));
        }
    }

    public final void checkPermissionStatus(
            @NonNull Permission permission,
            @NonNull ResultConsumer<PermissionStatus> callback
    ) {
        checkPermissionFuture(permission).addCallback(new DelegateHandler(callback));
    }

    @NonNull
    public final Set<Permission> getRegisteredPermissions() {
        synchronized (requesters) {
            // HashMap.keySet is a live view, so the lock covers only obtaining it; later iteration
            // reads the map unlocked.
            return requesters.keySet();
        }
    }

    /**
     * Callers hold the lock of the map they pass. The factory is used when no handler is
     * registered or the handler has no stored future. It receives the handler, which may be null,
     * and its result is returned unchanged.
     */
    public final ResultFuture getOrCreateFuture(Permission permission, HashMap futures, RequestFactory factory) {
        PermissionRequestHandler requester;
        ResultFuture future;

        synchronized (requesters) {
            requester = (PermissionRequestHandler) requesters.get(permission);
        }
        if (requester != null) {
            future = (ResultFuture) futures.get(requester);
            if (future != null) {
                return future;
            }
        }

        return (ResultFuture) factory.apply(requester);
    }

    public final void requestPermission(
            @NonNull Permission permission,
            boolean notifyOnGrant,
            @NonNull ResultConsumer<PermissionRequestResult> callback
    ) {
        UALog.d("Requesting permission for %s", permission);
        ResultFuture future;
        synchronized (requestFutures) {
            future = getOrCreateFuture(permission, requestFutures, new PermissionStatusRequest(this, permission));
            if (notifyOnGrant) {
                // Added inside the lock, right after the future is obtained, so the grant callback
                // sits on the same future as the caller's callback below.
                future.addCallback(new PermissionCheckCallback(this, permission));
            }
        }
        future.addCallback(new DelegateCallback(callback));
    }

    public final void notifyStatusChanged(@NonNull Permission permission, @NonNull PermissionStatus status) {
        // Listeners fire only when an earlier status exists and differs. With nothing stored,
        // GRANTED is just recorded; a later DENIED then notifies every change listener and
        // replaces it.
        PermissionStatus oldStatus = (PermissionStatus) statuses.get(permission);
        if (oldStatus != null && oldStatus != status) {
            for (PermissionChangeListener listener : (CopyOnWriteArrayList<PermissionChangeListener>) changeListeners) {
                listener.onStatusChanged(permission);
            }
        }

        statuses.put(permission, status);
    }
}
