/*
 * Callback that PermissionManager invokes when a permission's recorded status changes to a
 * different value.
 */
package app.permission;

import androidx.annotation.NonNull;

import com.urbanairship.permission.Permission;

public interface PermissionChangeListener {
    void onStatusChanged(@NonNull Permission permission);
}
