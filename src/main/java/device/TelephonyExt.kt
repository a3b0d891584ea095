package device

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether this device can place calls (the "call us" links). Used by
 * the "waiting for e-mail" model mapper.
 */
fun Context.isTelephonyEnabled(): Boolean = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
