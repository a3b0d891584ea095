/*
 * Receives the outcome a handler reports for a permission request and settles it. The status
 * inside the result goes to notifyStatusChanged and the full result completes the shared future.
 * The handler's requestFutures entry is then removed under that map's lock, so a later
 * requestPermission call starts a new request.
 */
package app.permission;

import app.concurrent.ResultFuture;

import com.urbanairship.UALog;
import com.urbanairship.permission.Permission;

import util.ResultConsumer;

/**
 * Resolves a permission request with the manager.
 */
public final class PermissionRequestListener implements ResultConsumer {
    public final PermissionManager manager;
    public final Permission permission;
    public final ResultFuture resultFuture;
    public final PermissionRequestHandler listener;

    public PermissionRequestListener(ResultFuture resultFuture, PermissionRequestHandler listener, PermissionManager manager, Permission permission) {
        this.manager = manager;
        this.permission = permission;
        this.resultFuture = resultFuture;
        this.listener = listener;
    }

    @Override
    public final void accept(Object result) {
        PermissionRequestResult requestResult = (PermissionRequestResult) result;
        UALog.d("Permission %s request result: %s", permission, requestResult);
        // The result must be non-null, since its status is read before the future is completed.
        manager.notifyStatusChanged(permission, requestResult.status);
        resultFuture.setResult(requestResult);
        synchronized (manager.requestFutures) {
            manager.requestFutures.remove(listener);
        }
    }
}
