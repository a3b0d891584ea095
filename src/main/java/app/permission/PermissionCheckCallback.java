/*
 * Object with two roles whose casts depend on what was captured. fetch treats owner as a
 * DatabaseHolder and request as a QueryRequest, while onResult treats them as a PermissionManager
 * and a Permission. An instance built for one role throws ClassCastException if used in the other.
 * PermissionManager.requestPermission builds it with itself and a Permission, so there only
 * onResult applies.
 */
package app.permission;

import app.concurrent.ResultCallback;

import com.urbanairship.permission.Permission;
import com.urbanairship.permission.PermissionStatus;

import java.util.concurrent.CopyOnWriteArrayList;

import query.QueryRequest;

import storage.DatabaseHolder;

import sync.CallbackContainer;

import util.ResultConsumer;

public final class PermissionCheckCallback implements CallbackContainer.ResultSource, ResultCallback {
    public final Object owner;
    public final Object request;

    public PermissionCheckCallback(Object owner, Object request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public Object fetch() {
        return ((DatabaseHolder) owner).database.query(
                (QueryRequest) request
        );
    }

    @Override
    public void onResult(Object result) {
        PermissionManager manager = (PermissionManager) owner;
        Permission permission = (Permission) request;
        PermissionRequestResult statusResult = (PermissionRequestResult) result;
        // A null result, or any status other than GRANTED such as DENIED, ends here without
        // notifying anyone.
        if (statusResult != null && statusResult.status == PermissionStatus.GRANTED) {
            for (ResultConsumer listener : (CopyOnWriteArrayList<ResultConsumer>) manager.permissionListeners) {
                listener.accept(permission);
            }
        }
    }
}
