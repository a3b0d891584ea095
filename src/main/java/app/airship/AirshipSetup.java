package app.airship;

import android.content.Context;

import androidx.annotation.NonNull;

import contacts.ButtonStyle;

import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

/**
 * Autopilot.d always runs first; UAirship.j is called only when UAirship.v or UAirship.w is true.
 */
public final class AirshipSetup {
    public static void initialize(@NonNull Context context, String apiKey) {
        Autopilot.d(context);
        if (UAirship.v || UAirship.w) {
            UAirship.j(new ButtonStyle(apiKey));
        }
    }
}
