/*
 * Receives the status a PermissionRequestHandler reports for a check and finishes that check. It
 * records the status on the manager and completes the shared ResultFuture. It then drops the
 * handler's entry from checkFutures, so a later checkPermissionFuture call does not reuse this
 * finished check.
 */
package app.permission;

import app.concurrent.ResultFuture;

import com.urbanairship.UALog;
import com.urbanairship.permission.Permission;
import com.urbanairship.permission.PermissionStatus;

import util.ResultConsumer;

/**
 * Resolves a permission status check with the manager.
 */
public final class PermissionCheckListener implements ResultConsumer {
    public final PermissionManager manager;
    public final Permission permission;
    public final ResultFuture resultFuture;
    public final PermissionRequestHandler listener;

    public PermissionCheckListener(ResultFuture resultFuture, PermissionRequestHandler listener, PermissionManager manager, Permission permission) {
        this.manager = manager;
        this.permission = permission;
        this.resultFuture = resultFuture;
        this.listener = listener;
    }

    @Override
    public final void accept(Object result) {
        PermissionStatus status = (PermissionStatus) result;
        UALog.d("Check permission %s status result: %s", permission, status);
        manager.notifyStatusChanged(permission, status);
        // The future is completed before the map entry is removed under the map's lock; in
        // between, a lookup in checkFutures can still find this already completed future.
        resultFuture.setResult(status);
        synchronized (manager.checkFutures) {
            manager.checkFutures.remove(listener);
        }
    }
}
