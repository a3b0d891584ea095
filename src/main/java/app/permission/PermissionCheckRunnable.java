/*
 * Runnable that starts one permission check. run asks the handler to check and gives it a
 * PermissionCheckListener bound to the same future, handler, manager and permission. The handler's
 * answer then completes that future and clears the handler's checkFutures entry.
 */
package app.permission;

import app.concurrent.ResultFuture;

import com.urbanairship.permission.Permission;

public final class PermissionCheckRunnable implements Runnable {
    public final PermissionManager manager;
    public final PermissionRequestHandler listener;
    public final Permission permission;
    public final ResultFuture resultFuture;

    public PermissionCheckRunnable(ResultFuture resultFuture, PermissionRequestHandler listener, PermissionManager manager, Permission permission) {
        this.manager = manager;
        this.listener = listener;
        this.permission = permission;
        this.resultFuture = resultFuture;
    }

    @Override
    public final void run() {
        listener.checkPermission(new PermissionCheckListener(
                this.resultFuture,
                this.listener,
                this.manager,
                this.permission
        ));
    }
}
