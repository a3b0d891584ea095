package app.airship;

import android.content.Context;

import androidx.annotation.NonNull;

import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;
import com.urbanairship.push.fcm.FcmPushProvider;

/**
 * Autopilot.automaticTakeOff always runs first; the token goes to Airship only when it is flying
 * or taking off.
 */
public final class AirshipSetup {
    public static void initialize(@NonNull Context context, String apiKey) {
        Autopilot.automaticTakeOff(context);
        if (UAirship.isFlying() || UAirship.isTakingOff()) {
            UAirship.shared(airship -> airship.getPushManager().onTokenChanged(FcmPushProvider.class, apiKey));
        }
    }
}
