package app.permission;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Delegate used by the {@link PermissionManager} to request and check a permission.
 */
public interface PermissionRequestHandler {

    /**
     * Checks a permission
     *
     * @param listener The listener to inform of the current status value.
     */
    void checkPermission(@NonNull final PermissionCheckListener listener);

    /**
     * Request a permission.
     *
     * @param context The application context.
     * @param listener The listener to inform of the request result.
     */
    void requestPermission(@NonNull Context context, @NonNull final PermissionRequestListener listener);
}
