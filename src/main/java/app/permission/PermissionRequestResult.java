/*
 * Immutable pair of the final permission status and a silent-denial flag, carried by a request's
 * future. toString prints both fields inside braces after the class name.
 */
package app.permission;

import androidx.annotation.NonNull;

import com.urbanairship.permission.PermissionStatus;

/**
 * Permission request result.
 */
public final class PermissionRequestResult {

    @NonNull
    public final PermissionStatus status;

    public final boolean silentlyDenied;

    public PermissionRequestResult(@NonNull PermissionStatus status, boolean silentlyDenied) {
        this.status = status;
        this.silentlyDenied = silentlyDenied;
    }

    @NonNull
    @Override
    public String toString() {
        return "PermissionRequestResult{" +
                "permissionStatus=" + status +
                ", isSilentlyDenied=" + silentlyDenied +
                '}';
    }
}
