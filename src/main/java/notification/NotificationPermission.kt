package notification

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Whether the app may post notifications (the runtime grant from API 33, the app's switch below). */
fun Context.hasNotificationPermission(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()
