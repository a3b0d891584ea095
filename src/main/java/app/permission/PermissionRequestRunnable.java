/*
 * Runnable that starts one permission request. run passes the handler the manager's application
 * context and a PermissionRequestListener bound to the same future, handler, manager and
 * permission. The handler's reported result then completes that future and frees the handler's
 * requestFutures entry.
 */
package app.permission;

import app.concurrent.ResultFuture;

import com.urbanairship.permission.Permission;

public final class PermissionRequestRunnable implements Runnable {
    public final PermissionManager manager;
    public final PermissionRequestHandler listener;
    public final Permission permission;
    public final ResultFuture resultFuture;

    public PermissionRequestRunnable(ResultFuture resultFuture, PermissionRequestHandler listener, PermissionManager manager, Permission permission) {
        this.manager = manager;
        this.listener = listener;
        this.permission = permission;
        this.resultFuture = resultFuture;
    }

    @Override
    public final void run() {
        listener.requestPermission(manager.context, new PermissionRequestListener(
                this.resultFuture,
                this.listener,
                this.manager,
                this.permission
        ));
    }
}
