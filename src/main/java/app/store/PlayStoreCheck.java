package app.store;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

/**
 * Lightweight helper that checks whether the device has the Play Store (vending) or the legacy Market app installed.
 */
public final class PlayStoreCheck {
	/**
	 * Null until the first isPlayStoreInstalled call; afterwards that result is returned without
	 * asking PackageManager again.
	 */
	public static Boolean cachedStoreInstalled;
	public static Boolean cachedPlayFlag;


	public static boolean isPlayStoreInstalled(@NonNull final Context context) {
		if (cachedStoreInstalled == null) {
			boolean res;
			try {
				context.getPackageManager().getPackageInfo("com.android.vending", 0);
				res = true;
			} catch (PackageManager.NameNotFoundException e) {
				// The legacy Market package is looked up only when the Play Store package is
				// absent.
				try {
					context.getPackageManager().getPackageInfo("com.google.market", 0);
					res = true;
				} catch (PackageManager.NameNotFoundException ex) {
					res = false;
				}
			}
			PlayStoreCheck.cachedStoreInstalled = res;
		}
		return cachedStoreInstalled;
	}
}
