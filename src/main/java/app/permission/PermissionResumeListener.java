/*
 * Activity lifecycle hook that, on every activity resume, checks each registered permission again
 * and feeds the status to notifyStatusChanged. A status that differs from the stored one therefore
 * notifies the change listeners.
 */
package app.permission;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.urbanairship.permission.Permission;

import lifecycle.ActivityLifecycleAdapter;

public final class PermissionResumeListener extends ActivityLifecycleAdapter {
    public final PermissionManager manager;

    public PermissionResumeListener(PermissionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onActivityResumed(@NonNull Activity activity) {
        for (Permission permission : manager.getRegisteredPermissions()) {
            manager.checkPermissionStatus(permission, status -> manager.notifyStatusChanged(permission, status));
        }
    }
}
